/*
 * Shows one address as text and as a marker on a map view whose lifecycle calls are passed on by
 * hand. The routed extras arrive as strings before initView, which sets the address text. After
 * super.onCreate the map view is created, and showAddress parses the coordinates, places a marker
 * with an open info window and centres the camera there.
 */
package com.obvotix.sj.main;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.obvotix.sj.R;
import com.obvotix.sj.main.utils.MapToastUtil;

/**
 * Description ：查看地址
 * The project address of a post on the map: a marker at latitude / longitude (both handed over
 * as text) carrying the address, which is also written under the map. Coordinates that are
 * missing or not numbers leave the map without a marker and say so.
 */
public class MapActivity extends BaseActivity {

    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    /**
     * Also used as the marker title; when it is empty the marker shows a fixed label.
     */
    @Autowired(name = "address")
    String mAddress;
    /**
     * Latitude and longitude arrive as text and are parsed only in showAddress.
     */
    @Autowired(name = "latitude")
    String mLatitude;
    @Autowired(name = "longitude")
    String mLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_map);
        super.onCreate(savedInstanceState);
        // The map view needs its own onCreate before the map can take the marker.
        mapView.onCreate(savedInstanceState);
        // Runs once per creation; with unusable coordinates the map keeps its default view.
        showAddress();
    }

    @Override
    protected void initView() {
        // mAddress is already injected at this point; a missing extra shows empty text.
        tvAddress.setText(mAddress);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setStatusBar() {
        // Uses the same translucent status bar as the base default and adds white title text with
        // the screen title.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("查看地址");
    }

    private void showAddress() {
        double lat;
        double lng;
        try {
            // parseDouble throws NullPointerException for a missing extra and
            // NumberFormatException for text such as "" or "abc"; either way a message is shown
            // and the map gets no marker.
            lat = Double.parseDouble(mLatitude);
            lng = Double.parseDouble(mLongitude);
        } catch (NullPointerException | NumberFormatException e) {
            MapToastUtil.show(this, "暂无该地址的位置信息");
            return;
        }
        AMap aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        LatLng latLng = new LatLng(lat, lng);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title(TextUtils.isEmpty(mAddress) ? "项目地址" : mAddress);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(getResources(), R.mipmap.module_location_icon)));
        Marker marker = aMap.addMarker(markerOptions);
        // Opens the info window with the title at once, without waiting for a tap on the marker.
        marker.showInfoWindow();
        // Centres on the marker at zoom level 16, without animation.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view follows the activity's resume and pause, which it needs in order to draw
        // and to stop.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view store its own state in the bundle that it receives again in onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map view is released before the base class's onDestroy.
        mapView.onDestroy();
        super.onDestroy();
    }
}
