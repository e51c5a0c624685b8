/*
 * Keeps one process-wide tracker that registers a single shared LocationSaver for network location
 * updates.
 */
package com.lanvotra.bianqu.location;

import android.content.Context;
import android.location.LocationManager;

public class LocationTracker {
	
	private static Context context;
	
	private static LocationTracker instance;
	
	private static LocationSaver listener;
	
	LocationManager locationManager;
	
	private LocationTracker() {};
	
    /**
     * Only the first call stores its Context; the Context passed on any later call is ignored.
     */
    public static synchronized LocationTracker getInstance(Context cntxt) {

        if (instance == null) {
            synchronized (LocationTracker.class) {
                if (instance == null) {
                	instance = new LocationTracker();
                	context = cntxt;
                }
            }
        }
        return instance;
    }

    private synchronized LocationSaver getListener() {
        if (listener == null) {
            synchronized (LocationTracker.class) {
                if (listener == null) {
                	listener = new LocationSaver(this);
                }
            }
        }
        return listener;
    }
    
    public void startTracking() {
    	locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Asks for network-provider fixes at least 60000 ms (one minute) apart and after at least
        // 50 metres of movement. Each fix goes to the single shared listener.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000L, 50.0F, getListener());
    }
	
}
