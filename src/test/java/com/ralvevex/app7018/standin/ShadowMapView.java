/* Stands in for the map that MapView loads from Google Play services (see StandInGoogleMap). */
package com.ralvevex.app7018.standin;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(MapView.class)
public class ShadowMapView extends ShadowViewGroup {

  @Implementation
  protected void getMapAsync(OnMapReadyCallback callback) {
    // Posted rather than called at once, so the callback never runs inside getMapAsync; it runs
    // when the main looper is idled.
    new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(StandInGoogleMap.create()));
  }
}
