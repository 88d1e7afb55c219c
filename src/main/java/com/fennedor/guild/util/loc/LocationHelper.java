/*
 * Keeps one shared location client that answers a request either from a fix less than 5 s old or
 * by queueing the listener and running a single fetch. The client's callback turns a result that
 * has a usable city into a Location. Otherwise it retries up to three times and then reports
 * failure. Both outcomes go through afterReceiveLocation, which empties the queue. mIsFetching
 * makes later requests join the fetch already running instead of starting another.
 */
package com.fennedor.guild.util.loc;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.feximin.neodb.utils.SingletonUtil;
import com.fennedor.guild.App;

import java.util.ArrayList;
import java.util.List;

public class LocationHelper {

    /**
     * Cache window in milliseconds, measured from mLastFetchTime, which is set only after a
     * successful fix.
     */
    private static final int MAX_DURATION = 5000;
    /**
     * Retries after the first failed callback, so a fetch gets up to four results (the first try
     * plus three retries) before listeners are told it failed.
     */
    private static final byte MAX_REFETCH_COUNT = 3;

    LocationClient mClient;
    byte mRefetchCount;
    long mLastFetchTime;
    private Location mCurrentLocation;
    /**
     * True from the first queued request until afterReceiveLocation runs.
     */
    private boolean mIsFetching;
    /**
     * Listeners waiting on the fetch in progress; each is called once and then dropped.
     */
    private List<OnFetchLocationListener> mListenerList = new ArrayList<>();

    private LocationHelper() {
        mClient = new LocationClient(App.getInstance());
        mClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                String city = location != null ? location.getCity() : null;
                // A result counts only when it has a non-empty city that is not the text "null";
                // anything else goes to the retry branch.
                if (location != null && !TextUtils.isEmpty(city) && !city.equals("null")) {
                    Location mLocation = new Location();
                    mLocation.latitude = location.getLatitude();
                    mLocation.longitude = location.getLongitude();
                    mLocation.province = location.getProvince();
                    mLocation.city = location.getCity();
                    mLocation.street = location.getStreet();
                    mLocation.streetNumber = location.getStreetNumber();
                    mLocation.addrStr = location.getAddrStr();
                    mLocation.district = location.getDistrict();
                    // Display name is city and district joined by a space, e.g. city "A" and
                    // district "B" give "A B".
                    mLocation.name = mLocation.city + " " + mLocation.district;

                    // The selected fields start equal to the detected ones.
                    mLocation.selectedLatitude = mLocation.latitude;
                    mLocation.selectedLongitude = mLocation.longitude;
                    mLocation.selectedName = mLocation.name;
                    mLocation.selectedAddrStr = mLocation.addrStr;
                    afterReceiveLocation(mLocation);
                    // Set after the listeners run, so a request made inside a callback still sees
                    // the previous time and may start a new fetch.
                    mLastFetchTime = System.currentTimeMillis();
                } else if (mRefetchCount < MAX_REFETCH_COUNT) {
                    mRefetchCount++;
                    // Retries on the already started client; the counter is reset only in
                    // afterReceiveLocation.
                    mClient.requestLocation();
                } else {
                    afterReceiveLocation(null);
                }
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型
        option.setScanSpan(0);//可选，设置发起定位请求的间隔，需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息
        option.setAddrType("all");
        option.setProdName("bj_chengmi_fennedor");
        mClient.setLocOption(option);
    }

    public static LocationHelper getInstance() {
        return SingletonUtil.getInstance(LocationHelper.class);
    }

    /**
     * Every queued listener gets exactly one callback; the queue is emptied, the client stopped
     * and the retry count reset before the callbacks run.
     */
    public void afterReceiveLocation(Location location) {
        // Works from a copy, and the list and flag are reset before the callbacks run. A listener
        // that calls requestLocation again is therefore queued for a new fetch rather than added
        // to the list being looped over.
        List<OnFetchLocationListener> listeners = new ArrayList<>(mListenerList);
        mClient.stop();
        mRefetchCount = 0;
        mIsFetching = false;
        mListenerList.clear();
        if (location == null) {
            for (OnFetchLocationListener l : listeners) {
                if (l != null) {
                    l.onFetchLocationFailed();
                }
            }
        } else {
            for (OnFetchLocationListener l : listeners) {
                if (l != null) {
                    l.onFetchLocation(location);
                }
            }
            // Cached only on success; a failed fetch leaves the previous location in place.
            mCurrentLocation = location;
        }
    }

    public void requestLocation(OnFetchLocationListener listener) {
        if (listener != null) {
            // A recent fix is delivered at once on the caller's thread, and the listener is never
            // queued.
            if (System.currentTimeMillis() - mLastFetchTime < MAX_DURATION && mCurrentLocation != null) {
                listener.onFetchLocation(mCurrentLocation);
            } else {
                mListenerList.add(listener);
                // Only the first waiting listener triggers a fetch; the others just wait in the
                // list.
                if (!mIsFetching) {
                    mIsFetching = true;
                    if (!mClient.isStarted()) {
                        mClient.start();
                    }
                    mClient.requestLocation();
                }
            }
        }
    }

    /**
     * Each queued request receives exactly one of these two calls.
     */
    public interface OnFetchLocationListener {
        void onFetchLocation(Location location);

        void onFetchLocationFailed();
    }

}
