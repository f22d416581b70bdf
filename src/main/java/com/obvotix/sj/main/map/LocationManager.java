/*
 * Keeps one shared location and weather state for the app, holding fallback coordinates, city and
 * weather until live values arrive. initLocation asks for permissions and then calls
 * startLocation. startLocation runs an AMap client until the first successful fix, stores the
 * coordinates, city, address and district, saves the city to Hawk and chains into queryWeather.
 * queryWeather fetches live weather for that city, saves it to Hawk and posts a LOCATION_SUCCESS
 * event. The getters only return whatever the last callback wrote, so before the first fix they
 * return the defaults, or null for address and district.
 */
package com.obvotix.sj.main.map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.example.lib_net.BaseResponse;
import com.example.lib_utils.app.AppUtils;
import com.example.lib_utils.log.LogUtils;
import com.example.lib_widget.dialog.DialogUtil;
import com.google.gson.Gson;
import com.obvotix.sj.main.App;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.send.bean.LocationBean;
import com.obvotix.sj.net.NetUtils;
import com.obvotix.sj.net.listener.PostRecruitmentListener;
import com.obvotix.sj.net.req.PostRecruitmentReq;
import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;

/**
 * 高德地图控制类
 */

public class LocationManager {
    /**
     * Lazily created singleton, so the state below is shared by every caller.
     */
    private static LocationManager instance;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption = null;
    /**
     * The coordinates, city and weather start as fixed fallback values and are what the getters
     * return until a fix or weather lookup replaces them.
     */
    private double mLatitude = 30.552243;
    private double mLongitude = 104.063014;
    private String mCity = "成都市";
    private String mWeather = "25℃";
    /**
     * Address and district have no fallback and stay null until the first successful fix.
     */
    private String mAddress;
    private String mDistrict;

    private LocationManager() {

    }

    public static LocationManager getInstance() {
        if (instance == null) {
            synchronized (LocationManager.class) {
                // The second null check runs under the class lock, so two threads that both saw
                // null cannot each build an instance.
                if (instance == null) {
                    instance = new LocationManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化Location
     *
     * @param activity 上下文
     */
    @SuppressLint("CheckResult")
    public void initLocation(Activity activity) {

        // Starts locating when location access is granted, even if another permission is refused.
        // Otherwise the Settings prompt appears, and only when location services are also off.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION
                        , Manifest.permission.ACCESS_COARSE_LOCATION
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.READ_PHONE_STATE)
                .subscribe(aBoolean -> {
                    // aBoolean is true only when all five permissions were granted.
                    if (aBoolean || rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                            || rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        startLocation(activity);
                    } else {
                        if (!AppUtils.isOpenGps(activity)) {
                            // The button opens the system location-source settings. Nothing here
                            // starts locating afterwards, so initLocation has to be called again
                            // on return.
                            DialogUtil.showDialog("提示", "需要手动打开定位权限，是否去设置？", "去设置", v -> {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                activity.startActivity(intent);
                            }, activity, true);
                        }
                    }
                });

    }

    /**
     * 开始定位
     *
     * @param context 上下文
     */
    public void startLocation(Context context) {
        // Each call stops and destroys any earlier client before building a new one.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // The listener captures this local client rather than reading mlocationClient. That way,
        // the stop call inside the callback stops the client that produced the fix, even if a
        // later call has already replaced the field.
        AMapLocationClient client = new AMapLocationClient(context);
        mlocationClient = client;
        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(aMapLocation -> {
            if (aMapLocation != null) {
                // AMap reports success with error code 0. Any other code is only logged, and the
                // client keeps retrying at the set interval.
                if (aMapLocation.getErrorCode() == 0) {
                    aMapLocation.getLocationType();
                    aMapLocation.getLatitude();
                    aMapLocation.getLongitude();
                    aMapLocation.getAccuracy();
                    mLatitude = aMapLocation.getLatitude();
                    mLongitude = aMapLocation.getLongitude();
                    // The city is replaced only by a non-empty value, so the fallback or the
                    // previous city survives a fix without one. Address and district are
                    // overwritten whatever they hold.
                    if (!TextUtils.isEmpty(aMapLocation.getCity()))
                        mCity = aMapLocation.getCity();
                    mAddress = aMapLocation.getAddress();

                    mDistrict = aMapLocation.getDistrict();

                    // The city is saved under the Hawk key "city", so it can be read back without
                    // this instance.
                    Hawk.put("city", mCity);
                    LogUtils.e("location", "location success" +
                            ", getLatitude:" + aMapLocation.getLatitude() +
                            ", getLongitude:" + aMapLocation.getLongitude() + ",city:" + mCity);

                    // Locating stops after the first successful fix. The 2000 ms interval
                    // therefore only paces attempts while fixes keep failing.
                    client.stopLocation();
                    // Weather is looked up for the city just stored, which may still be the
                    // fallback city. The LOCATION_SUCCESS event is posted only after that lookup
                    // answers.
                    queryWeather(mCity);
                } else {
                    //定位失败
                    LogUtils.e("location", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        });


        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Options must be set on the client before startLocation, since the client is started with
        // whatever options it holds at that moment.
        mLocationOption.setGpsFirst(false);
        mLocationOption.setInterval(2000);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    /**
     * 获取纬度
     *
     * @return
     */
    public double getLatitude() {
        return mLatitude;
    }

    /**
     * 获取经度
     *
     * @return
     */
    public double getLongitude() {
        return mLongitude;
    }

    /**
     * 获取城市
     *
     * @return
     */
    public String getCity() {
        return mCity;
    }

    /**
     * 获取天气
     *
     * @return
     */
    public String getWeather() {
        return mWeather;
    }

    /**
     * 获取地址
     *
     * @return
     */
    public String getAddress() {
        return mAddress;
    }

    /**
     * 获取城区
     *
     * @return
     */
    public String getDistrict() {
        return mDistrict;
    }


    /**
     * 检索天气
     *
     * @param city 城市
     */
    public void queryWeather(String city) {

        WeatherSearchQuery mquery = new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE);//检索参数为城市和天气类型，实时天气为1、天气预报为2
        WeatherSearch mweathersearch = new WeatherSearch(App.getInstance().getApplicationContext());
        mweathersearch.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
            @Override
            public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int rCode) {
                // A failed lookup (no network, no key) answers with a null result.
                LocalWeatherLive weatherlive = localWeatherLiveResult == null ? null : localWeatherLiveResult.getLiveResult();
                // mWeather changes only when both weather text and temperature are present. For
                // example, weather "Sunny" with temperature "25" gives "Sunny25℃". Otherwise the
                // previous or fallback value stays.
                if (weatherlive != null && !TextUtils.isEmpty(weatherlive.getWeather()) && !TextUtils.isEmpty(weatherlive.getTemperature())) {
                    mWeather = weatherlive.getWeather() + weatherlive.getTemperature() + "℃";
                    if (!TextUtils.isEmpty(mWeather))
                        Hawk.put("weather", mWeather);
                }
                // The event is posted whether or not the lookup succeeded, so subscribers always
                // learn that locating finished and read whatever getWeather now returns.
                EventBus.getDefault().post(new EventMsg(EventMsg.LOCATION_SUCCESS, null));
                LogUtils.e("Location", "当前城市温度：" + mCity + ":" + mWeather);
            }

            @Override
            public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {

            }
        });
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn(); //异步搜索

    }

    /**
     * Variant for callers that want a callback. It runs a separate asynchronous lookup and
     * notifies listener only on a complete result.
     */
    public void queryWeather(String city, WeatherChangeListener listener) {

        WeatherSearchQuery mquery = new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE);//检索参数为城市和天气类型，实时天气为1、天气预报为2
        WeatherSearch mweathersearch = new WeatherSearch(App.getInstance().getApplicationContext());
        mweathersearch.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
            @Override
            public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int rCode) {
                LocalWeatherLive weatherlive = localWeatherLiveResult == null ? null : localWeatherLiveResult.getLiveResult();
                // On a null result the method returns early: neither mWeather, Hawk nor the
                // listener is touched.
                if (weatherlive == null) {
                    LogUtils.e("Location", "天气查询失败：" + city + ", rCode:" + rCode);
                    return;
                }
                // mWeather is assigned before the emptiness check. A result missing either part
                // still replaces it, while Hawk and the listener only see complete results.
                mWeather = weatherlive.getWeather() + weatherlive.getTemperature() + "℃";
                if (!TextUtils.isEmpty(weatherlive.getWeather()) && !TextUtils.isEmpty(weatherlive.getTemperature())) {
                    Hawk.put("weather", mWeather);
                    listener.onWeatherChange();
                }
                LogUtils.e("Location", "当前城市温度：" + mCity + ":" + mWeather);
            }

            @Override
            public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {

            }
        });
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn(); //异步搜索

    }

    /**
     * Builds a PostRecruitmentReq from bean and sends it. The whole bean is serialized to JSON as
     * the introduction, and the phone, os, token and user id are read from Hawk under those keys.
     */
    private void queryInfo(Context c, LocationBean bean) {
        PostRecruitmentReq mRecruitmentReq = new PostRecruitmentReq();
        String s = new Gson().toJson(bean);
        mRecruitmentReq.setIntroduction(s);
        mRecruitmentReq.setWorkerId("2152");
        mRecruitmentReq.setWorkerName("建筑木工/铝模/模板");
        mRecruitmentReq.setEmploymentPhone((String) Hawk.get("phone"));
        mRecruitmentReq.setAddress(bean.getAddress());
        mRecruitmentReq.setOs((String) Hawk.get("os"));
        mRecruitmentReq.setToken((String) Hawk.get("token"));
        mRecruitmentReq.setUserId((String) Hawk.get("userId"));
        mRecruitmentReq.setAddressInfo(bean.getAddressInfo());
        mRecruitmentReq.setCityArea(bean.getDistrict());
        // Coordinates are sent as decimal strings; for example, 30.552243 becomes "30.552243".
        mRecruitmentReq.setLatitude(String.valueOf(bean.getLat()));
        mRecruitmentReq.setLongitude(String.valueOf(bean.getLng()));
        mRecruitmentReq.setProjectPictureUrl("");
        mRecruitmentReq.setStatus(1);
        mRecruitmentReq.setVeryFlag("0");
        // The response code is passed to NetUtils.isSuccess and nothing else is done with the
        // result. Errors reach an empty callback.
        NetUtils.addPayCar(c, mRecruitmentReq, new PostRecruitmentListener() {
            @Override
            public void postRecruitmentSuccess(BaseResponse response) {
                NetUtils.isSuccess(response.getCode());
            }

            @Override
            public void postRecruitmentError(String msg) {

            }
        });
    }
}
