/*
 * Process-wide singleton created on first getInstance call. It owns at most one LocationThread and
 * holds the last successfully located city, read once from app preferences at construction.
 * requestLocation starts the thread on first use; release shuts it down and drops it, so the next
 * request builds a new one.
 */
package com.bravirel.cccredit.loaction;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.bravirel.android.core.PrefStore;
import com.bravirel.cccredit.utils.DimenUtils;

public class LocationManager {
	private LocationThread thread;
	static LocationManager instance;
	public Cities.City cachedCity;

	private LocationManager(){
		cachedCity = loadCachedCity();
	}

	private Cities.City loadCachedCity(){
		Cities.City city = null;
		// A missing or empty value, or JSON that fails to parse, leaves cachedCity null because
		// the exception is swallowed.
		String json = PrefStore.getApp().getString("location_suc_city");
		if(!TextUtils.isEmpty(json)){
			try {
				city = (Cities.City) DimenUtils.fromJson(json,new TypeToken<Cities.City>(){}.getType());
			}catch (Exception e){}
		}
		return city;
	}

	public static LocationManager getInstance(){
		if (instance == null)
			instance = new LocationManager();
		return instance;
	}

	public void requestLocation(LocationThread.LocationCallback callback){
		if (thread == null){
			thread = new LocationThread();
			// The thread is started before requestLocation because its handler is built on the
			// thread's looper, which exists only once the thread runs.
			thread.start();
		}
		thread.requestLocation(callback);
	}

	public void stopLocating(){
		thread.stopLocating();
	}

	public void release(){
		if (thread != null){
			// The callback is cleared first so a fix still waiting in the queue is not handed to a
			// released caller.
			thread.setCallback(null);
			thread.stopLocating();
			thread.release();
			thread = null;
		}
	}
}
