/*
 * Wraps Android's LocationManager so callers can read one cached fix. registerListener must run
 * first, because start does nothing while the listener is null. start picks the best enabled
 * provider for the chosen or default criteria, seeds lastLocation from that provider's last known
 * fix, then requests updates that the listener writes into lastLocation. stop and
 * setLocationOption end the request, and start must be called again to resume.
 */
package com.elnolin.org.main;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * 定位服务: asks Android's LocationManager for fixes on the provider that best fits the option
 * set, and keeps the last fix. Registered once at start-up (LoadActivity); restarted by the home
 * page's weather refresh.
 */
public class LocationService {

    /**
     * May be null if the system service is unavailable, which is why start and stop check it.
     */
    private final LocationManager locationManager;
    /**
     * Null until setLocationOption is called; start then falls back to
     * getDefaultLocationClientOption.
     */
    private Criteria option;
    private LocationListener listener;
    /**
     * Stays null until a last known fix or an update arrives, so getLastLocation can return null.
     */
    private Location lastLocation;
    /**
     * Keeps start from requesting updates twice and stop from removing a request that was never
     * made.
     */
    private boolean started = false;

    public LocationService(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Installs the listener that keeps the newest fix. */
    public boolean registerListener() {
        // A second call keeps the first listener and returns false. Creating the listener does not
        // request any updates; only start does.
        if (listener != null) {
            return false;
        }
        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                lastLocation = location;
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        return true;
    }

    public void unregisterListener() {
        // Stops first so the manager no longer holds the listener when it is dropped. After this,
        // start does nothing until registerListener runs again.
        stop();
        listener = null;
    }

    public boolean setLocationOption(Criteria option) {
        // Changing criteria while running ends the request without restarting it, so callers must
        // call start again for the new criteria to apply.
        if (started) {
            stop();
        }
        this.option = option;
        return true;
    }

    /** Network-level accuracy, low power: enough for the city-wide weather. */
    public Criteria getDefaultLocationClientOption() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        criteria.setCostAllowed(true);
        return criteria;
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    public void start() {
        if (locationManager == null || listener == null || started) {
            return;
        }
        Criteria criteria = option != null ? option : getDefaultLocationClientOption();
        // With enabledOnly set to true, this returns null when no enabled provider matches. start
        // then returns with started still false, so a later call can retry.
        String provider = locationManager.getBestProvider(criteria, true);
        if (provider == null) {
            return;
        }
        try {
            Location known = locationManager.getLastKnownLocation(provider);
            if (known != null) {
                lastLocation = known;
            }
            // Asks for updates at least 60 000 ms apart; a minimum distance of 0 means any
            // movement qualifies once that time has passed.
            locationManager.requestLocationUpdates(provider, 60 * 1000, 0, listener);
            // Set only after the request succeeds, so a SecurityException leaves started false and
            // a later start tries again.
            started = true;
        } catch (SecurityException e) {
            // Location permission not granted: no fixes.
        }
    }

    public void stop() {
        if (locationManager != null && listener != null && started) {
            locationManager.removeUpdates(listener);
        }
        // Reset unconditionally, so the next start is never blocked by a stale flag.
        started = false;
    }
}
