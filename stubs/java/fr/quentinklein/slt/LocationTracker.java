/*
 * Stand-in for Simple Location Tracker (fr.quentinklein.slt.LocationTracker), not served by any
 * registry. Written from this app's calls, not from the library's source.
 */
package fr.quentinklein.slt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Follows the device's location through Android's LocationManager with the chosen providers
 * (GPS, network, passive), and tells its listeners of each location found (first the newest
 * last-known one, then the updates). When none of the chosen GPS/network providers is on (or
 * the location permission is missing) the listeners get onProviderError.
 */
public class LocationTracker {

    public interface Listener {
        void onLocationFound(@NonNull Location location);

        void onProviderError(@NonNull ProviderError providerError);
    }

    private final long minTimeBetweenUpdates;
    private final float minDistanceBetweenUpdates;
    private final boolean shouldUseGPS;
    private final boolean shouldUseNetwork;
    private final boolean shouldUsePassive;

    private final Set<Listener> listeners = new LinkedHashSet<>();
    private LocationManager locationManager;
    private boolean listening;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            found(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
        }
    };

    public LocationTracker(long minTimeBetweenUpdates, float minDistanceBetweenUpdates,
                           boolean shouldUseGPS, boolean shouldUseNetwork, boolean shouldUsePassive) {
        this.minTimeBetweenUpdates = minTimeBetweenUpdates;
        this.minDistanceBetweenUpdates = minDistanceBetweenUpdates;
        this.shouldUseGPS = shouldUseGPS;
        this.shouldUseNetwork = shouldUseNetwork;
        this.shouldUsePassive = shouldUsePassive;
    }

    public LocationTracker(long minTimeBetweenUpdates, float minDistanceBetweenUpdates) {
        this(minTimeBetweenUpdates, minDistanceBetweenUpdates, true, true, true);
    }

    public boolean addListener(@NonNull Listener listener) {
        return listeners.add(listener);
    }

    public boolean isListening() {
        return listening;
    }

    /** Starts the updates (does nothing when already listening). Needs a location permission. */
    @SuppressLint("MissingPermission")
    public void startListening(@NonNull Context context) {
        if (listening) {
            return;
        }
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            error(new ProviderError(null, "No location service on this device"));
            return;
        }
        List<String> wanted = new ArrayList<>();
        if (shouldUseGPS) {
            wanted.add(LocationManager.GPS_PROVIDER);
        }
        if (shouldUseNetwork) {
            wanted.add(LocationManager.NETWORK_PROVIDER);
        }
        if (shouldUsePassive) {
            wanted.add(LocationManager.PASSIVE_PROVIDER);
        }
        List<String> available = locationManager.getAllProviders();
        boolean activeProviderOn = false;
        Location newest = null;
        try {
            for (String provider : wanted) {
                if (!available.contains(provider) || !locationManager.isProviderEnabled(provider)) {
                    continue;
                }
                locationManager.requestLocationUpdates(provider, minTimeBetweenUpdates,
                        minDistanceBetweenUpdates, updates, Looper.getMainLooper());
                listening = true;
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    activeProviderOn = true;
                }
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            }
        } catch (SecurityException e) {
            stopListening();
            error(new ProviderError(null, "No location permission: " + e.getMessage()));
            return;
        }
        if (!activeProviderOn && (shouldUseGPS || shouldUseNetwork)) {
            error(new ProviderError(shouldUseGPS ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER,
                    "No location provider is enabled"));
        }
        if (newest != null) {
            found(newest);
        }
    }

    /** Stops the updates; the listeners stay. */
    public void stopListening() {
        stopListening(false);
    }

    /** Stops the updates, and forgets the listeners too when clearListeners is true. */
    public void stopListening(boolean clearListeners) {
        if (locationManager != null) {
            locationManager.removeUpdates(updates);
        }
        listening = false;
        if (clearListeners) {
            listeners.clear();
        }
    }

    private void found(Location location) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onLocationFound(location);
        }
    }

    private void error(ProviderError error) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onProviderError(error);
        }
    }
}
