/* Stands in for ru.torlero.rxlocationmanager.RxLocationManager: one location fix from LocationManager as an rx.Observable. */
package ru.torlero.rxlocationmanager;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import rx.Observable;
import rx.subscriptions.Subscriptions;

public class RxLocationManager {
  private final LocationManager locationManager;

  public RxLocationManager(Context context) {
    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
  }

  public Observable<Location> requestLocation(final String provider) {
    return Observable.create(subscriber -> {
      final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
          locationManager.removeUpdates(this);
          subscriber.onNext(location);
          subscriber.onCompleted();
        }

        @Override
        public void onStatusChanged(String p, int status, Bundle extras) {}

        @Override
        public void onProviderEnabled(String p) {}

        @Override
        public void onProviderDisabled(String p) {
          locationManager.removeUpdates(this);
          subscriber.onError(new IllegalStateException("Location provider " + p + " is disabled"));
        }
      };
      Handler main = new Handler(Looper.getMainLooper());
      main.post(() -> {
        if (subscriber.isUnsubscribed()) {
          return;
        }
        try {
          if (!locationManager.isProviderEnabled(provider)) {
            listener.onProviderDisabled(provider);
            return;
          }
          locationManager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
          subscriber.onError(e);
        }
      });
      subscriber.add(Subscriptions.create(() -> main.post(() -> locationManager.removeUpdates(listener))));
    });
  }
}
