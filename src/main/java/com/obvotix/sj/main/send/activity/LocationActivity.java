/*
 * Lets the user pick an address from nearby places or from search suggestions, showing the chosen
 * one as a marker on an AMap view. initData starts a location client, and the first non-null fix
 * builds the city, a distance origin, a keyword POI query and a 3000 m bound, then stops locating
 * and loads page 1. POI results and input-tip results both fill mDataList, select its first entry
 * and center the map on it; tapping a row moves the selection. Refresh and load-more page through
 * the POI query using currentPage, and confirming posts the selected entry on EventBus before
 * closing.
 */
package com.obvotix.sj.main.send.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.lib_utils.log.LogUtils;
import com.example.lib_utils.screen.KeyboardUtil;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.lib_widget.refresh.CustomClassicsFooter;
import com.example.lib_widget.refresh.CustomRefreshGrayHeader;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.google.gson.Gson;
import com.obvotix.sj.R;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.send.adapter.LocationAdapter;
import com.obvotix.sj.main.send.bean.LocationBean;
import com.obvotix.sj.main.utils.MapToastUtil;
import com.obvotix.sj.net.NetUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own listener for location fixes, input tips, search-box edits, POI results and the
 * refresh layout's refresh and load-more gestures.
 */
public class LocationActivity extends BaseActivity implements AMapLocationListener, Inputtips.InputtipsListener,
        TextWatcher, PoiSearch.OnPoiSearchListener, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.mapview)
    MapView mapview;

    private AMap aMap;
    private LocationAdapter mAdapter;
    private AMapLocationClientOption mLocationOption = null;
    private AMapLocationClient mLocationClient = null;
    /**
     * Origin for input-tip distances; set by getLocationResult from the fix or from the fallback
     * coordinates.
     */
    private DPoint mDPoint;
    /**
     * Replaced by getLocationResult before any POI query is built from it.
     */
    private String city = "成都";

    /**
     * Page that the next POI request asks for: reset to 1 on refresh, and advanced by
     * onPoiSearched only while more pages remain, so page 1 replaces the list and later pages
     * append to it.
     */
    private int currentPage = 1;
    /**
     * Backing list handed to the adapter; POI and input-tip results both write into it, and the
     * selected entry here is what confirm posts.
     */
    private List<LocationBean> mDataList = new ArrayList();

    /**
     * Built once by getLocationResult; while null, initPoisearch only ends the indicators, and
     * onPoiSearched drops results whose query is not equal to it.
     */
    private PoiSearch.Query query;
    private PoiSearch.SearchBound bound;

    /**
     * Point used for the marker and camera; each caller copies the selected entry's coordinates
     * here before calling initMapView.
     */
    private double latitude = 39.909604560497520;
    private double longitude = 116.397228240966800;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // mapview is used right after super.onCreate returns, so the bound view fields must be
        // filled by then; the layout is set first so those views exist.
        setContentView(R.layout.activity_location);
        super.onCreate(savedInstanceState);
        // MapView needs onCreate with the saved state before use; onResume, onPause,
        // onSaveInstanceState and onDestroy below forward the rest of its lifecycle.
        mapview.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        initLocation();
    }

    @Override
    protected void initView() {
        // Hidden only when a successful POI result arrives in onPoiSearched.
        showLoading();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list; setNewData later hands the adapter mDataList itself.
        mAdapter = new LocationAdapter(new ArrayList<>());
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEmptyView(NetUtils.setEmptyLayout(R.layout.module_empty_layout));
        // Marks only the tapped position as selected and copies its coordinates into latitude and
        // longitude; for example, tapping row 2 of 5 clears rows 0, 1, 3 and 4 and selects row 2.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.rl_item) {
                for (int i = 0; i < mDataList.size(); i++) {
                    LocationBean locationBean = mDataList.get(i);
                    if (position == i) {
                        locationBean.setSelect(true);
                        latitude = locationBean.getLat();
                        longitude = locationBean.getLng();
                    } else {
                        locationBean.setSelect(false);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                // Runs after the loop so the marker is drawn at the newly chosen coordinates.
                initMapView();


            }
        });

        refreshLayout.setRefreshHeader(new CustomRefreshGrayHeader(this));
        CustomClassicsFooter customClassicsFooter = new CustomClassicsFooter(this);
        customClassicsFooter.setArrowResource(R.mipmap.module_refresh_icon_down_gray);
        refreshLayout.setRefreshFooter(customClassicsFooter);
        // Both gestures call initPoisearch; refresh first resets currentPage to 1.
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);

        // Each edit reaches afterTextChanged, which either restores the nearby list or requests
        // tips.
        etSearchContent.addTextChangedListener(this);

    }

    /**
     * Fetches the AMap once and disables its zoom controls, then on every call clears all overlays
     * so only the new marker remains, and draws it at latitude and longitude.
     */
    private void initMapView() {
        if (aMap == null) {
            aMap = mapview.getMap();
            UiSettings mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);

        }
        aMap.clear();
        // 设置定位默认按钮是否显示
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // 设置显示定位层并可触发定位,默认是false
        aMap.setMyLocationEnabled(false);

        commitAddress(latitude, longitude);

    }


    /**
     * Adds a draggable marker at the point and animates the camera to it over 500 ms at zoom 18,
     * tilt 30 and bearing 0; the animation callbacks do nothing.
     */
    private void commitAddress(double lat, double lon) {
        LatLng latLng = new LatLng(lat, lon);

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.draggable(true);
        markerOptions.icon(
                BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(getResources(), R.mipmap.module_location_icon)));
        aMap.addMarker(markerOptions);

        CameraUpdate cameraPosition = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 30, 0));
        aMap.animateCamera(cameraPosition, 500, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The option object is created before the client because getOption fills mLocationOption in
     * place; the listener is set before startLocation so the first fix reaches onLocationChanged.
     */
    private void initLocation() {
        mLocationOption = new AMapLocationClientOption();
        mLocationClient = new AMapLocationClient(this);
        mLocationClient.setLocationOption(getOption());
        // 设置定位监听
        mLocationClient.setLocationListener(this);
        // 开始定位
        mLocationClient.startLocation();

    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getOption() {
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否GPS优先
        mLocationOption.setGpsFirst(true);
        // 设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(false);
        // 设置是否获取最近3s内精度最高的一次定位结果
        mLocationOption.setOnceLocationLatest(false);

        // Address data is needed because getLocationResult reads the fix's city and street.
        mLocationOption.setNeedAddress(true);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);

        // 1000 * 30 gives a 30000 ms network timeout.
        mLocationOption.setHttpTimeOut(1000 * 30);
        return mLocationOption;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("项目地址");
        hideTitleRootView();
    }

    @Override
    protected void setListener() {

    }

    /**
     * Back closes; clean empties the search box, which through afterTextChanged restores and
     * refreshes the nearby list; confirm posts the selected entry.
     */
    @OnClick({R.id.rl_back, R.id.iv_clean, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_clean:
                etSearchContent.setText("");
                break;
            case R.id.tv_sure:
                LocationBean result = null;
                // The first selected entry wins; with none selected the user gets a toast and the
                // screen stays open.
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mDataList.get(i).isSelect()) {
                        result = mDataList.get(i);
                        break;
                    }
                }
                if (result == null) {
                    showToast("请选择一个地址！");
                    return;
                }
                // Receivers pick the result up by the SEARCH_ADDRESS code together with the
                // LocationBean.
                EventBus.getDefault().post(new EventMsg(EventMsg.SEARCH_ADDRESS, result));
                finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        LogUtils.e("s--->" + s.toString());
        // An empty box returns to the nearby-POI list: refresh and load-more are re-enabled and
        // autoRefresh fires onRefresh, which reloads page 1.
        if (TextUtils.isEmpty(s)) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.autoRefresh();
            return;
        }
        // Each non-empty edit sends a new asynchronous tip request with the trimmed text; results
        // arrive in onGetInputtips.
        String keyWord = s.toString().trim();
        InputtipsQuery inputquery = new InputtipsQuery(keyWord, "");
        inputquery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(this, inputquery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    /**
     * A null result only shows a toast, so query and bound remain unset. In that case a later
     * refresh or load-more finds no query and only ends its indicator.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            getLocationResult(aMapLocation);
            // Locating stops after the first non-null fix, so only one fix is used even though the
            // option asks for continuous updates every 2000 ms.
            mLocationClient.stopLocation();
            // currentPage is still 1 here, so the first POI page is requested.
            initPoisearch(currentPage);

        } else {
            showToast(getString(R.string.location_error));
        }
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        List<LocationBean> tempList = new ArrayList<>();
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {//解析结果成功
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableRefresh(false);
            KeyboardUtil.hideKeyboard(this);
            mDataList.clear();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    // Tips without an adcode or without a point are skipped, so every row has
                    // coordinates.
                    if (!TextUtils.isEmpty(list.get(i).getAdcode())) {
                        LocationBean bean = new LocationBean();
                        String district = list.get(i).getDistrict();
                        bean.setAddress(list.get(i).getName());
                        // The detail line is the district followed by the address, e.g. district
                        // "X" and address "Y" give "XY".
                        bean.setAddressInfo(district + list.get(i).getAddress());
                        bean.setCityArea(district);
                        LatLonPoint point = list.get(i).getPoint();
                        if (point != null) {
                            double latitude = point.getLatitude();
                            double longitude = point.getLongitude();

                            DPoint dPoint = new DPoint(latitude, longitude);
                            // Straight-line distance from mDPoint to the tip, truncated to an int.
                            int dis = (int) CoordinateConverter.calculateLineDistance(mDPoint, dPoint);

                            bean.setDistance(dis);

                            bean.setLat(latitude);
                            bean.setLng(longitude);

                            tempList.add(bean);

                        }

                    }

                }
                mDataList.addAll(tempList);
                // The first tip becomes selected and the map centers on it, so confirm works
                // without a tap.
                if (mDataList.size() > 0) {
                    LocationBean locationBean = mDataList.get(0);
                    latitude = locationBean.getLat();
                    longitude = locationBean.getLng();
                    locationBean.setSelect(true);
                    initMapView();
                }
                // An empty list here shows the adapter's empty view.
                mAdapter.setNewData(this.mDataList);
            }

        } else {
            // On failure the current list stays as it was and only an error toast appears.
            MapToastUtil.showerror(LocationActivity.this, rCode);
        }
    }

    /**
     * Results are only applied when their query equals the current one, so a page from an older
     * query is ignored. An empty page, an older query or an error only ends the refresh or
     * load-more indicator.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        if (rcode == AMapException.CODE_AMAP_SUCCESS) {
            hideLoading();
            List<LocationBean> tempList = new ArrayList<>();
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(query)) {// 是否是同一条
                    List<PoiItem> poiItems = result.getPois();// 取得当前页的poiitem数据
                    if (poiItems != null && poiItems.size() > 0) {
                        for (int i = 0; i < poiItems.size(); i++) {
                            LocationBean bean = new LocationBean();
                            PoiItem poiItem = poiItems.get(i);

                            bean.setDistance(poiItem.getDistance());
                            bean.setAddress(poiItem.getTitle());
                            // The area line joins province, city and district names; the detail
                            // line adds the snippet after them.
                            bean.setCityArea(poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName());
                            bean.setAddressInfo(poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());

                            // Each item is serialized to JSON only for the log line below.
                            String info = new Gson().toJson(poiItem);
                            LogUtils.e("Location", "address:" + info);

                            bean.setLat(poiItem.getLatLonPoint().getLatitude());
                            bean.setLng(poiItem.getLatLonPoint().getLongitude());
                            tempList.add(bean);

                        }
                        // Page 1 replaces the list and ends the refresh indicator; later pages
                        // append and end the load-more indicator.
                        if (currentPage == 1) {
                            mDataList.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        mDataList.addAll(tempList);
                        // Only page 1 moves the selection and map, so loading more never changes
                        // what the user chose.
                        if (currentPage == 1 && mDataList.size() > 0) {
                            LocationBean locationBean = mDataList.get(0);
                            latitude = locationBean.getLat();
                            longitude = locationBean.getLng();
                            locationBean.setSelect(true);
                            initMapView();
                        }
                        mAdapter.setNewData(this.mDataList);
                        // Paging continues while pages remain after the current one. For example,
                        // with pageCount 3, pages 1 and 2 advance, and page 3 reports no more data.
                        if (result.getPageCount() > currentPage) {
                            currentPage += 1;
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        finishRefreshAndLoadMore();
                    }
                } else {
                    finishRefreshAndLoadMore();
                }
            } else {
                finishRefreshAndLoadMore();
                // Reached when the result or its query is null, which also gets a toast.
                showToast(R.string.no_location_result);
            }
        } else {
            finishRefreshAndLoadMore();
            MapToastUtil.showerror(LocationActivity.this, rcode);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rcode) {

    }

    /**
     * Ends both indicators because the callers do not track whether a refresh or a load-more is
     * running.
     */
    private void finishRefreshAndLoadMore() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Requests 20 POIs per page within the current 3000 m bound. Until getLocationResult has set
     * query and bound, it only ends the refresh or load-more indicator.
     */
    private void initPoisearch(int pageNum) {
        if (query == null) {
            finishRefreshAndLoadMore();
            return;
        }
        query.setPageSize(20);
        query.setPageNum(pageNum);
        // A new PoiSearch is made per request, while the shared query object is mutated with the
        // page number.
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.setBound(bound);
        poiSearch.searchPOIAsyn();
    }

    /**
     * Builds the distance origin, keyword query and 3000 m bound from a fix; a fix with an empty
     * city falls back to a fixed city and the same fixed coordinates latitude and longitude start
     * with, while still using the fix's street as keyword.
     */
    private void getLocationResult(AMapLocation aMapLocation) {

        String keyWord = "";
        if (TextUtils.isEmpty(aMapLocation.getCity())) {
            city = "北京";
            keyWord = aMapLocation.getStreet();

            mDPoint = new DPoint(39.909604560497520, 116.397228240966800);

            query = new PoiSearch.Query(keyWord, "", city);
            LatLonPoint point = new LatLonPoint(39.909604560497520, 116.397228240966800);
            bound = new PoiSearch.SearchBound(point, 3000);
        } else {
            city = aMapLocation.getCity();
            keyWord = aMapLocation.getStreet();
            double latitude = aMapLocation.getLatitude();
            double longitude = aMapLocation.getLongitude();
            mDPoint = new DPoint(latitude, longitude);
            query = new PoiSearch.Query(keyWord, "", city);
            LatLonPoint point = new LatLonPoint(latitude, longitude);
            bound = new PoiSearch.SearchBound(point, 3000);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // currentPage was already advanced by onPoiSearched past the last loaded page, so this
        // asks for the next one.
        initPoisearch(currentPage);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        currentPage = 1;
        initPoisearch(currentPage);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops updates when the screen is hidden; it is not restarted in onResume.
        mLocationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    @Override
    protected void onDestroy() {
        // The text watcher is removed before teardown so later text changes no longer call back
        // into this activity.
        mLocationClient.onDestroy();
        etSearchContent.removeTextChangedListener(this);
        mapview.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView must get resume and pause along with the activity.
        mapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapview.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets MapView store its own state in the same bundle that onCreate later passes back to
        // it.
        mapview.onSaveInstanceState(outState);
    }
}
