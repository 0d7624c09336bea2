package com.ralvevex.app7018.standin;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StandInGoogleMapTest {

  @Test
  public void mapFragmentHandsTheAppAWorkingMap() {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    SupportMapFragment fragment = new SupportMapFragment();
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    AtomicReference<GoogleMap> ready = new AtomicReference<>();
    fragment.getMapAsync(ready::set);
    shadowOf(Looper.getMainLooper()).idle();

    GoogleMap map = ready.get();
    assertNotNull(map);
    LatLng latLng = new LatLng(52.1, 4.3);
    map.addMarker(new MarkerOptions().position(latLng)
        .icon(BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))));
    map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18f));
    map.animateCamera(CameraUpdateFactory.newLatLng(latLng));
    assertNotNull(map.getCameraPosition());
  }

  @Test
  public void mapViewHandsTheAppAMap() {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    MapView mapView = new MapView(activity);
    mapView.onCreate(null);
    mapView.onResume();
    AtomicReference<GoogleMap> ready = new AtomicReference<>();
    mapView.getMapAsync(ready::set);
    shadowOf(Looper.getMainLooper()).idle();

    assertNotNull(ready.get());
  }
}
