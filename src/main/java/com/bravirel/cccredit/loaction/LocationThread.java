/*
 * Runs location work on its own HandlerThread: public methods only post message codes, so the
 * location client is created, started, stopped and released on that thread. The first request
 * posts START_LOCATION to build and configure the client, and every request then posts
 * REQUEST_OR_DELIVER, which either hands back a stored fix or starts the client. Each fix is
 * stored, copied as JSON into app preferences and given to the current callback, after which the
 * client stops. RELEASE stops the client and quits the looper.
 */
package com.bravirel.cccredit.loaction;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bravirel.android.core.PrefStore;
import com.bravirel.android.http.HttpConfig;

/**
 * 在独立线程中处理定位请求，定位客户端在首次请求时初始化
 */
public class LocationThread extends HandlerThread {
	private LocationHandler handler;
	private boolean locating = false;

	public LocationThread() {
		super("LOCATION_THREAD");
	}

	/**
	 * 设置回调并请求定位
	 *
	 * @param callback
	 */
	public void requestLocation(LocationCallback callback) {
		if (handler == null) {
			// getLooper needs the thread to be started, which LocationManager does before calling
			// this.
			handler = new LocationHandler(getLooper());
		}

		handler.setCallback(callback);
		sendLocationRequest();
	}

	private void sendLocationRequest() {
		if (handler == null)
			return;
		// locating is never reset, so START_LOCATION is posted only once per thread.
		if (!locating) {  //locating标识是否已初始化定位客户端
			locating = true;
			// Both messages go to the same queue, so the client is configured before
			// REQUEST_OR_DELIVER tries to start it.
			handler.sendEmptyMessage(LocationHandler.START_LOCATION);
		}
		handler.sendEmptyMessage(LocationHandler.REQUEST_OR_DELIVER);
	}

	public void stopLocating() {
		if (handler == null)
			return;
		handler.sendEmptyMessage(LocationHandler.STOP_LOCATION);
	}

	public void release() {
		if (handler == null)
			return;
		handler.sendEmptyMessage(LocationHandler.RELEASE);
	}

	public void setCallback(LocationCallback callback) {
		if (handler != null) {
			handler.setCallback(callback);
		}
	}

	public static interface LocationCallback {
		void onLocated(LatLong latLong);
	}

	private static class LocationHandler extends Handler {

		/**
		 * Message codes; handleMessage ignores any other value.
		 */
		public static final int START_LOCATION = 1000;
		public static final int REQUEST_OR_DELIVER = 1001;
		public static final int STOP_LOCATION = 1002;
		public static final int RELEASE = 1003;

		/**
		 * Volatile because callers set it from other threads while deliverResult reads it on the
		 * handler thread.
		 */
		private volatile LocationCallback callback;
		/**
		 * Latest fix; it is never cleared, so once set, later requests get it again without
		 * restarting the client.
		 */
		private LatLong latLong;

		public LocationClient client = null;
		public BDLocationListener listener = new LocationReceiver();

		public LocationHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case START_LOCATION:
					client = new LocationClient(HttpConfig.appContext);  //声明LocationClient类
					client.registerLocationListener(listener);     //注册监听函数

					LocationClientOption option = new LocationClientOption();

					option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //可选，设置定位模式
					//高精度模式: GPS+NET+WIFI
					//低功耗: 只有NET+WIFI
					//仅设备 只有GPS
					option.setScanSpan(1000);  //间隔1s
					option.setIsNeedAddress(true);   //可选，设置是否需要地址信息，默认不需要
					option.setOpenGps(false);  //可选，不强制使用Gps
					option.setLocationNotify(true);   //可选，设置是否当gps有效时按照1S/1次频率输出定位结果
					option.setNeedNetwork(true);   //可选，设置是否需要网络
					client.setLocOption(option);

					break;
				case REQUEST_OR_DELIVER:
					requestOrDeliver();
					break;
				case STOP_LOCATION:
					stopClient();
					break;
				case RELEASE:
					// Without a client the looper is not quit, so the thread keeps running.
					if (client != null) {
						client.stop();
						client = null;
						Looper looper = Looper.myLooper();
						if (looper != null) {
							looper.quit();
						}
					}
					break;
			}
		}


		public class LocationReceiver implements BDLocationListener {

			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null) {
					latLong = new LatLong(location.getLatitude(), location.getLongitude()); //获取经纬度信息
					// Latitude, longitude and address are written as quoted strings by plain
					// concatenation; a missing address becomes the text null.
					String locationJson = "{\"lat\":\"" + location.getLatitude() +
							"\",\"lon\":\"" + location.getLongitude() +
							"\",\"address\":\"" + location.getAddrStr() + "\"}";
					PrefStore.getApp().put("location_json_str", locationJson);
					// A latitude other than Double.MIN_VALUE is enough to mark the fix as
					// successful.
					latLong.isSuccess = location.getLocType() == BDLocation.TypeGpsLocation ||
							location.getLocType() == BDLocation.TypeGpsLocation ||
							location.getLocType() == BDLocation.TypeGpsLocation || location.getLatitude() != Double.MIN_VALUE;
					deliverResult();
				}
			}
		}

		//下一次是请求定位还是发送结果
		public void requestOrDeliver() {
			// With a stored fix the answer is immediate; otherwise the client started at
			// START_LOCATION time begins locating and the answer comes through LocationReceiver.
			if (latLong != null) {
				deliverResult();
			} else {
				client.start();
			}
		}

		public void stopClient() {
			if (client != null) {
				client.stop();
			}
		}

		//已有定位结果时，通知callback回调
		private void deliverResult() {
			// Without a callback, the fix is kept for the next request and the client keeps
			// running.
			// Read once: release() may clear the field from the main thread meanwhile.
			LocationCallback callback = this.callback;
			if (callback != null && latLong != null) {
				callback.onLocated(latLong);
				//回调后停止client
				stopClient();
			}
		}

		public void setCallback(LocationCallback callback) {
			this.callback = callback;
		}
	}


}
