// Stand-in for the Baidu location SDK's LocationClient, which can't be had: it takes fixes from
// Android's LocationManager and hands them as BDLocation results to its listeners on the looper
// of the thread that made the client.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private volatile LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            deliver(bestLastKnownFix());
            // A listener may have stopped the client while it was being told.
            int span = option.scanSpan;
            if (started && span > 0) {
                handler.postDelayed(this, span);
            }
        }
    };

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (started && option.locationNotify && location != null) {
                deliver(location);
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Takes a copy of the option; a started client switches to it at once. */
    public void setLocOption(LocationClientOption option) {
        if (option == null) {
            return;
        }
        this.option = new LocationClientOption(option);
        if (started) {
            stop();
            start();
        }
    }

    /**
     * Asks the chosen providers for updates and posts a first result; while started, one more
     * follows every scan span.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        LocationClientOption current = option;
        for (String provider : providers(current)) {
            boolean isGps = LocationManager.GPS_PROVIDER.equals(provider);
            if (isGps && !current.openGps) {
                // Without openGps the GPS is not switched on; its last fix is still read.
                continue;
            }
            try {
                locationManager.requestLocationUpdates(provider, Math.max(current.scanSpan, 0), 0f, updates, handler.getLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // No location permission, or the device lacks this provider: it gives no updates.
            }
        }
        handler.post(scan);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
        locationManager.removeUpdates(updates);
    }

    /** The providers the option allows, GPS first; the only mode, Hight_Accuracy, allows both. */
    private static List<String> providers(LocationClientOption option) {
        List<String> result = new ArrayList<String>(2);
        result.add(LocationManager.GPS_PROVIDER);
        if (option.needNetwork) {
            result.add(LocationManager.NETWORK_PROVIDER);
        }
        return result;
    }

    /** The newest last-known fix among the allowed providers, or null if none has one. */
    private Location bestLastKnownFix() {
        Location best = null;
        for (String provider : providers(option)) {
            Location fix;
            try {
                fix = locationManager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                fix = null;
            }
            if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                best = fix;
            }
        }
        return best;
    }

    private void deliver(Location fix) {
        BDLocation result;
        if (fix == null) {
            result = new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE, Double.MIN_VALUE, null);
        } else {
            int type = LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                    ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
            String address = option.needAddress ? lookUpAddress(fix) : null;
            // Latitude and longitude are passed on as Android reports them. The Baidu SDK instead
            // gives coordinates in a Chinese system such as GCJ-02 or BD-09.
            result = new BDLocation(type, fix.getLatitude(), fix.getLongitude(), address);
        }
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(result);
        }
    }

    /** The address lines of the fix joined by spaces, or null when the Geocoder finds none. */
    @SuppressWarnings("deprecation")
    private String lookUpAddress(Location fix) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found == null || found.isEmpty()) {
                return null;
            }
            Address address = found.get(0);
            StringBuilder text = new StringBuilder();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(address.getAddressLine(i));
            }
            return text.length() > 0 ? text.toString() : null;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
