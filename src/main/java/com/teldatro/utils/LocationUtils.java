/*
 * Finds the device's location and answers only through EventBus. checkLocationService picks a
 * provider, asks for the location permissions through PermissionUtil, then uses the last known fix
 * or waits for one new fix. located then turns the fix into an address on a new thread and posts
 * it. Callers must subscribe to LocationChangeEvent to hear the result.
 */
package com.teldatro.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.teldatro.event.LocationChangeEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The device's location for a screen, answered by a LocationChangeEvent on EventBus.
 */
public class LocationUtils {

    /**
     * With the location service off, or the permission refused, posts type 1001. Otherwise posts
     * type 1002 with the last known fix (or the next one) and its address from the Geocoder.
     * The activity must be a ToolbarActivity, which asks for the permission.
     */
    public static void checkLocationService(final Activity activity) {
        final LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // The network provider is chosen before GPS; provider is null only when both are off.
        final String provider = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER
                : manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
        if (provider == null) {
            EventBus.getDefault().post(new LocationChangeEvent(LocationChangeEvent.TYPE_NO_LOCATION, null));
            return;
        }
        // Everything after this point runs in the permission callback, so the event may be posted
        // after checkLocationService has returned.
        PermissionUtil.requestPermission(activity, new PermissionUtil.PermissionListener() {
            @Override
            @SuppressWarnings("MissingPermission")
            public void onPermissionListener(boolean isAllow) {
                if (!isAllow) {
                    EventBus.getDefault().post(new LocationChangeEvent(LocationChangeEvent.TYPE_NO_LOCATION, null));
                    return;
                }
                // The provider's cached fix is used at once even if it is old; a new fix is waited
                // for only when there is none.
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    located(activity.getApplicationContext(), last);
                    return;
                }
                // requestSingleUpdate delivers one fix and then stops listening. The main looper
                // runs the callback whatever thread called this.
                manager.requestSingleUpdate(provider, new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        located(activity.getApplicationContext(), location);
                    }

                    // The interface requires these callbacks, and they take no action here.
                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                }, Looper.getMainLooper());
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The Geocoder may ask the network, so the address is looked up off the main thread. */
    private static void located(final Context context, final Location location) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The address stays "" when the Geocoder throws, finds nothing or gives no first
                // line, and the fix is posted anyway.
                String address = "";
                try {
                    // Locale.CHINA sets the language of the address; maxResults 1 asks for the
                    // single best match.
                    List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (found != null && !found.isEmpty() && found.get(0).getAddressLine(0) != null) {
                        address = found.get(0).getAddressLine(0);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // This posts from the worker thread, so subscribers that touch views need a
                // main-thread mode. DefLocation takes longitude before latitude.
                EventBus.getDefault().post(new LocationChangeEvent(LocationChangeEvent.TYPE_LOCATED,
                        new LocationChangeEvent.DefLocation(location.getLongitude(), location.getLatitude(), address)));
            }
        }).start();
    }
}
