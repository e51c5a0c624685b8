/*
 * Receives location fixes and writes latitude and longitude as strings through
 * Bianqu.preferencesEditor.
 */
package com.lanvotra.bianqu.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.lanvotra.bianqu.Bianqu;

class LocationSaver implements LocationListener {
	
	final LocationTracker tracker;
	
	LocationSaver(LocationTracker tracker) {
		this.tracker = tracker;
	}
	
	@Override
	public void onLocationChanged(Location location) {
		String latitude = String.valueOf(location.getLatitude());
		String longitude = String.valueOf(location.getLongitude());
		Bianqu.preferencesEditor.putString("latitude", latitude);
		Bianqu.preferencesEditor.putString("longtitude", longitude);
		Bianqu.preferencesEditor.commit();
	}
	
	/**
	 * Provider and status changes are ignored; only new fixes are stored.
	 */
	@Override
	public void onProviderDisabled(String provider) {
		
	}
	
	@Override
	public void onProviderEnabled(String provider) {
		
	}
	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
	
}
