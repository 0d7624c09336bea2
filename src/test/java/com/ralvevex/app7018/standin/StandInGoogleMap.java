/* Stands in for Google Maps rendering, which needs Google Play services and so cannot run under Robolectric:
   the map factories and the GoogleMap handed to the app get delegates that record nothing and draw nothing. */
package com.ralvevex.app7018.standin;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import java.lang.reflect.Proxy;

public final class StandInGoogleMap {
  /**
   * Static, so only the first create call installs the factory delegates and later calls just
   * build a new GoogleMap.
   */
  private static boolean factoriesReady;

  private StandInGoogleMap() {}

  public static GoogleMap create() {
    if (!factoriesReady) {
      CameraUpdateFactory.zza(delegate(ICameraUpdateFactoryDelegate.class));
      BitmapDescriptorFactory.zza(delegate(zze.class));
      factoriesReady = true;
    }
    return new GoogleMap(delegate(IGoogleMapDelegate.class));
  }

  private static <T> T delegate(Class<T> type) {
    // Each proxy answers a call from the method's return type alone, whatever the arguments.
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
      Class<?> result = method.getReturnType();
      if (result == CameraPosition.class) {
        // The camera position is at 0,0 with zoom, tilt and bearing all 0.
        return new CameraPosition(new LatLng(0, 0), 0, 0, 0);
      }
      // Holds for any return type an ObjectWrapper fits, Object included; the wrapper holds the
      // method's name.
      if (result.isAssignableFrom(ObjectWrapper.class)) {
        return ObjectWrapper.wrap(method.getName());
      }
      if (result == boolean.class) {
        return false;
      }
      if (result == int.class) {
        return 0;
      }
      if (result == float.class) {
        return 0f;
      }
      if (result == double.class) {
        return 0d;
      }
      if (result == long.class) {
        return 0L;
      }
      // toString gives the interface's simple name; void methods and every other object type get
      // null.
      return method.getName().equals("toString") ? type.getSimpleName() : null;
    }));
  }
}
