/* Stands in for Google Play services' availability check: this device has Play services. */
package com.ralvevex.app7018.standin;

import android.content.Context;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {

  @Implementation
  protected int isGooglePlayServicesAvailable(Context context) {
    // Always SUCCESS, whatever the context, so callers that check first go on to use Play
    // services.
    return ConnectionResult.SUCCESS;
  }
}
