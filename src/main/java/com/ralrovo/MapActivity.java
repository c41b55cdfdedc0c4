/*
 * Shows a Baidu map with the device's own position and outlines a set of points fetched for an
 * entity name passed in the intent. initView reads that name, sets up the location client, draws
 * the first outline for the driver tag and starts Baidu track reporting for the same name.
 * Location fixes arrive through MyBDLocationListener, which moves the position marker and
 * recenters the map; the client is started and stopped with the screen's visibility. The driver
 * and car checkboxes pick which tag ("Y" or "Z") is sent when the point set is requested again,
 * and the map button both asks for a new fix and redraws the outline for the checked tag.
 * getPoints thins large point lists before they are drawn as a polygon.
 */
package com.ralrovo;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.LocationMode;
import com.baidu.trace.OnStartTraceListener;
import com.baidu.trace.OnStopTraceListener;
import com.baidu.trace.Trace;
import com.ralrovo.data.EntityPoints;
import com.ralrovo.data.LatLngXY;
import com.ralrovo.helper.AppConfig;
import com.ralrovo.helper.ToastHelper;
import com.obvabex.hnnet.HN_Interface;
import com.obvabex.hnnet.HN_Request;
import com.obvabex.hnview.HN_BaseActivity;
import com.obvabex.zytransport.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MapActivity extends HN_BaseActivity {
    String TAG = "maptrace";
    ImageButton mBackImage;
    MapView mMapView;
    BaiduMap mBaiduMap;
    ImageView mCheckDriverImage, mCheckCarImage;
    LinearLayout mCheckDriverLayout, mCheckCarLayout;
    Button mMapBtn;
    public LocationClient mLocationClient = null;
    BDLocationListener mBDListener = new MyBDLocationListener();
    BitmapDescriptor mCurrentMarker;
    MyLocationConfiguration.LocationMode mLocationMode = MyLocationConfiguration.LocationMode.NORMAL;
    /**
     * Entity name read from the intent in initView; used both as the track entity and as the key
     * for the point request.
     */
    String mEntityNameStr = "";
    Trace mLBSTrace = null;
    long mServerId = AppConfig.BAIDU_SERVER_ID;
    LBSTraceClient mLBSTraceClient = null;
    OnStartTraceListener mOnStartTraceListener;
    OnStopTraceListener mStopTraceListener;
    @Override
    protected void init() {
        // Sets the layout that initView looks up views from, so this has to run before initView.
        setContentView(R.layout.activity_map);
    }

    @Override
    protected void initView() {
        // The launching intent must carry extras with an "entityName" string.
        mEntityNameStr = getIntent().getExtras().getString("entityName");

        mBackImage = findViewById(R.id.back);
        mBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mMapView = findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(mBDListener);
        mCheckDriverLayout = findViewById(R.id.driverCheckLayout);
        mCheckCarLayout = findViewById(R.id.carCheckLayout);
        mCheckDriverImage = findViewById(R.id.driverCheckImage);
        mCheckCarImage = findViewById(R.id.carCheckImage);
        mCheckDriverLayout.setOnClickListener(this);
        mCheckCarLayout.setOnClickListener(this);
        // Driver starts selected, matching the "Y" tag used for the first request below; the
        // selected flags, not the images, are what onClick and checkDriverOrCar read.
        mCheckDriverImage.setSelected(true);
        mCheckCarImage.setSelected(false);
        mMapBtn = findViewById(R.id.bmapBtn);
        mMapBtn.setOnClickListener(this);

        // Options are set on the client here, before onStart calls start, as the client requires.
        initLocation();
        showEntityPoints(mEntityNameStr, "Y");
        updateLBS(mEntityNameStr);
    }

    private void initLocation() {
        //设置定位参数
        LocationClientOption locationOption = new LocationClientOption();
        //设置定位模式 高精度，低功耗， 仅设备
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置返回定位结果坐标系
        locationOption.setCoorType("bd09ll");
        //设置扫描间隔，单位是毫秒 当<1000(1s)时，定时定位无效
        int span = 300000;
        locationOption.setScanSpan(span);
        //设置是否要地址信息，默认为不要地址信息
        locationOption.setIsNeedAddress(true);
        //设置是否使用gps
        locationOption.setOpenGps(true);
        //设置是否当gps有效时按照1S/1次频率输出GPS结果
        locationOption.setLocationNotify(true);
        //设置是否需要位置语义化结果，可以在BDLocation. getLocationDescribe里得到.结果类似"在北京天安门附近"
        locationOption.setIsNeedLocationDescribe(true);
        //设置是否需要当前位置附近的POI列表
        locationOption.setIsNeedLocationPoiList(true);
        //设置stop时是否杀死定位进程
        locationOption.setIgnoreKillProcess(false);
        //是否收集CRASH信息，默认收集
        locationOption.SetIgnoreCacheException(false);
        //是否需要过滤gps仿真结果，默认需要
        locationOption.setEnableSimulateGps(false);
        mLocationClient.setLocOption(locationOption);
        //为客户端设置定位参数，客户端需在调用 start 方法之前调用此方法。(但可以多次调用)

        mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_openmap_focuse_mark);
        // Normal mode with direction shown and no custom marker bitmap, so the map's default
        // position icon is used.
        MyLocationConfiguration config = new MyLocationConfiguration(
                mLocationMode, true, null);
        mBaiduMap.setMyLocationConfigeration(config);
        mBaiduMap.setMyLocationEnabled(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void flushData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The client is started here using the options set in initLocation during initView, and
        // stopped in onStop while the screen is not shown.
        mLocationClient.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLocationClient.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView must receive the activity's resume, pause and destroy calls; it is not
        // lifecycle-aware on its own.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener and stops tracking before the map view is destroyed, so no late
        // fix reaches a destroyed map.
        mLocationClient.unRegisterLocationListener(mBDListener);
        stopTrace();
        mMapView.onDestroy();
    }

    public void updateLBS(String entityNameStr) {
        // Order matters: startTrace hands both the Trace and the client to startTrace on the
        // client, so both must exist first.
        initTrace(entityNameStr);
        initTraceClient();
        startTrace();
    }

    /*实例化轨迹服务
        name：设备标识，设备的唯一性
     */
    public void initTrace(String name) {
        // Created only once; later calls with another name keep the first name.
        if (mLBSTrace == null) {
            mLBSTrace = new Trace(this.getApplicationContext(), mServerId, name, 2);
        }
    }

    public void initTraceClient() {
        if (mLBSTraceClient == null) {
            mLBSTraceClient = new LBSTraceClient(this.getApplicationContext());
            mLBSTraceClient.setInterval(10, 30);
            mLBSTraceClient.setLocationMode(LocationMode.High_Accuracy);
            mLBSTraceClient.setProtocolType(1);
        }
    }

    public void startTrace() {
        // The listener doubles as a started flag, so tracking is started at most once per activity
        // instance; the callbacks only log.
        if (mOnStartTraceListener == null) {
            mOnStartTraceListener = new OnStartTraceListener() {
                public void onTraceCallback(int status, String message) {
                    Log.i(TAG, "onTraceCallback: " + message);
                }

                public void onTracePushCallback(byte type, String message) {
                    Log.i(TAG, "onTracePushCallback: " + message);
                }
            };
            mLBSTraceClient.startTrace(mLBSTrace, mOnStartTraceListener);
        }

    }

    public void stopTrace() {
        // Same guard as startTrace, so stop is sent at most once; it relies on updateLBS having
        // created the client and Trace in initView.
        if (mStopTraceListener == null) {
            mStopTraceListener = new OnStopTraceListener() {
                public void onStopTraceSuccess() {

                }

                public void onStopTraceFailed(int code, String message) {

                }
            };
            mLBSTraceClient.stopTrace(mLBSTrace, mStopTraceListener);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bmapBtn:
                //定位，发起定位请求
                startPosition();

                // Redraws for whichever checkbox is selected: driver sends tag "Y", car sends tag
                // "Z".
                if (mCheckDriverImage.isSelected()){
                    showEntityPoints(mEntityNameStr, "Y");
                }else{
                    showEntityPoints(mEntityNameStr, "Z");
                }

                break;
            case R.id.driverCheckLayout:
                checkDriverOrCar(true);
                break;
            case R.id.carCheckLayout:
                checkDriverOrCar(false);
                break;
        }
    }

    public void startPosition() {
        mLocationClient.requestLocation();
    }

    public void checkDriverOrCar(boolean isCheckDriver) {
        if (isCheckDriver) {
            // Acts only when switching; tapping the already-selected box neither changes the
            // images nor refetches the points.
            if (!mCheckDriverImage.isSelected()) {
                mCheckDriverImage.setImageResource(R.drawable.check_box_checked);
                mCheckCarImage.setImageResource(R.drawable.check_box_uncheck);
                mCheckDriverImage.setSelected(true);
                mCheckCarImage.setSelected(false);
                showEntityPoints(mEntityNameStr, "Y");
            }
        } else {
            if (!mCheckCarImage.isSelected()) {
                mCheckDriverImage.setImageResource(R.drawable.check_box_uncheck);
                mCheckCarImage.setImageResource(R.drawable.check_box_checked);
                mCheckDriverImage.setSelected(false);
                mCheckCarImage.setSelected(true);
                showEntityPoints(mEntityNameStr, "Z");
            }
        }
    }

    public void showEntityPoints(String entityName, String tagStr) {
        // Request body is a JSON object with the entity name and tag; the response is parsed into
        // EntityPoints and passed in as the model.
        hashMap = new HashMap<>();
        hashMap.put("entityName", entityName);
        hashMap.put("tag", tagStr);
        HN_Request.post_json(-1, new HN_Interface.IF_Request() {
            @Override
            public void requestSucceed(int what, String data, Object model) {
                EntityPoints entityPoints = (EntityPoints) model;
                // 初始化点
                mBaiduMap.clear();
                List<LatLng> toPoints = getPoints(entityPoints.getData());
                Log.i(TAG, "requestSucceed: " + toPoints.size());
                // Three points or fewer are not drawn; the map stays cleared.
                if(toPoints.size()<=3) return;
                // Outline width 5 in semi-transparent red (alpha 0x55); a fill color of 0 leaves
                // the inside transparent.
                OverlayOptions ooPolygon = new PolygonOptions().points(toPoints).stroke(new Stroke(5, 0x55FF0000)).fillColor(0);
                mBaiduMap.addOverlay(ooPolygon);
            }

            @Override
            public void requestFailed(int what, String error) {
                ToastHelper.showToast(AppConfig.ERROR_NETWORK);
            }
        }, this, AppConfig.urlEntityPointsByTag, new JSONObject(hashMap).toString(), EntityPoints.class, true);
    }

    public List<LatLng> getPoints(List<LatLngXY> latLngXYS) {
        int range = 0;
        // Lists over 1000 points are sampled every (size/1000 + 1)th point starting at index 0,
        // which keeps the result at 1000 points or fewer. For 2500 points, range is 2 and step is
        // 3, keeping indices 0, 3, ..., 2499, or 834 points; exactly 1000 points are all kept.
        if(latLngXYS.size()>1000){
            range = latLngXYS.size() / 1000;
        }
        List<LatLng> toPoints = new ArrayList<>();
        if (range > 0) {//需要采点
            int step = range + 1;
            int currentOutIndex = 0;
            for (int index = 0; index < latLngXYS.size(); index++) {
                if (index == currentOutIndex) {
                    // Y is used as latitude and X as longitude; both are parsed from strings, and
                    // a non-numeric value throws NumberFormatException.
                    LatLng point = new LatLng(Double.parseDouble(latLngXYS.get(index).getY()), Double.parseDouble(latLngXYS.get(index).getX()));
                    toPoints.add(point);
                    currentOutIndex = index + step;
                }
            }
        } else {//不需要采点
            for (LatLngXY latLngXY : latLngXYS) {
                LatLng point = new LatLng(Double.parseDouble(latLngXY.getY()), Double.parseDouble(latLngXY.getX()));
                toPoints.add(point);
            }
        }
        return toPoints;
    }

    @Override
    public void permissionSucceed() {

    }

    @Override
    public void permissionFailed() {

    }

    @Override
    public void requestSucceed(int what, String data, Object model) {

    }

    @Override
    public void requestFailed(int what, String error) {

    }

    //实现BDLocationListener接口,BDLocationListener为结果监听接口，异步获取定位结果
    public class MyBDLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes can arrive after teardown has begun, so a null location or map view is
            // ignored.
            if (location == null || mMapView == null)
                return;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(0).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);

            LatLng ll = new LatLng(location.getLatitude(),
                    location.getLongitude());

            MapStatus.Builder builder = new MapStatus.Builder();
            // Every fix recenters at zoom 18, so a user's pan or zoom is replaced when the next
            // fix arrives.
            builder.target(ll).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                    .newMapStatus(builder.build()));
            Log.i(TAG, "onReceiveLocation: " + location.getLocType());

        }

        public void onConnectHotSpotMessage(String message, int type) {

        }
    }

}
