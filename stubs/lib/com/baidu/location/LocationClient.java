/* Stand-in for the Baidu location SDK's LocationClient (a location service that can't run here): hands on
   to Android's LocationManager and, while started, delivers the device's last known location to the
   listener on the main thread, again every scan span (1000 ms or more) until stopped. */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BDLocationListener mListener;
    private LocationClientOption mOption;
    private boolean mStarted;
    private final Runnable mScan = new Runnable() {
        @Override
        public void run() {
            requestLocation();
        }
    };

    public LocationClient(Context context) {
        mContext = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListener = listener;
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        if (mListener == listener) {
            mListener = null;
        }
    }

    public void start() {
        mStarted = true;
        requestLocation();
    }

    /** No more fixes, neither the pending one nor the next scan's. */
    public void stop() {
        mStarted = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    /** Only while started: GPS first, else the network provider; no known location is delivered as null. */
    public void requestLocation() {
        if (!mStarted) {
            return;
        }
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        try {
            last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last == null) {
                last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            // No location permission: like no fix at all.
        }
        final BDLocation location = last == null ? null : new BDLocation(last);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onReceiveLocation(location);
                }
            }
        });
        mHandler.removeCallbacks(mScan);
        if (mOption != null && mOption.scanSpan >= 1000) {
            mHandler.postDelayed(mScan, mOption.scanSpan);
        }
    }
}
