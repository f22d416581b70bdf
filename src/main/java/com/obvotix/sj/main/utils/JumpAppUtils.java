/*
 * Checks whether three map apps and WeChat are installed, converts coordinates between the two
 * offset systems named in the method names, and opens driving navigation in each map app through a
 * deep-link URI. Install checks look up package info through the App singleton, so App must
 * already be initialised. Each launcher builds a query string, wraps it in a VIEW intent pinned to
 * one package with setPackage, and starts it from the caller's Context. Only the Baidu launcher
 * converts its input points, through gaoDeToBaidu, before building its URI. Nothing in the
 * launchers checks that the target app is present.
 */
package com.obvotix.sj.main.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.amap.api.maps2d.model.LatLng;
import com.obvotix.sj.main.App;

import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

/**
 * @description:  调其他App的工具类
 */
public class JumpAppUtils {

    /**
     * These package names serve two purposes: isInstallPackage looks them up, and the launchers
     * pass them to setPackage so that only that app can resolve the intent.
     */
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String PN_TENCENT_MAP = "com.tencent.map";
    public static final String PN_WE_CHAT = "com.tencent.mm";


    public static boolean isGdMapInstalled() {
        return isInstallPackage(PN_GAODE_MAP);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstallPackage(PN_BAIDU_MAP);
    }

    public static boolean isTencentMapInstalled() {
        return isInstallPackage(PN_TENCENT_MAP);
    }

    public static boolean isWeChatInstalled() {
        return isInstallPackage(PN_WE_CHAT);
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that exception
     * is the only signal used for false. Flags 0 asks for no extra package details.
     */
    private static boolean isInstallPackage(String packageName) {
        try {
            App.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 百度转高德
     * lat,   纬度
     * lon<p>
     * 经度
     */
    public static double[] bdToGaoDe(double lat, double lon) {
        // The result holds latitude at index 0 and longitude at index 1, the same order as the
        // parameters.
        double[] gd_lat_lon = new double[2];
        // PI here is pi·3000/180, about 52.36, not pi itself. It only scales the angle fed to the
        // small sine and cosine correction terms.
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        // Removing the fixed offset first mirrors gaoDeToBaidu, which adds the same 0.0065/0.006
        // at the end.
        double x = lon - 0.0065, y = lat - 0.006;
        // The radial and angular corrections are subtracted here where gaoDeToBaidu adds them.
        // They are evaluated at the shifted point, so a round trip through both methods is close
        // to, but not exactly, the identity. Example: lon 116.4065, lat 39.906 gives x 116.4 and y
        // 39.9. Without corrections, z·cos θ and z·sin θ simply rebuild 116.4 and 39.9. The
        // corrections move the radius by at most 0.00002 and the angle by at most 0.000003 rad.
        double z = sqrt(x * x + y * y) - 0.00002 * sin(y * PI);
        double theta = atan2(y, x) - 0.000003 * cos(x * PI);
        // atan2 takes latitude as y and longitude as x, so sine yields latitude and cosine yields
        // longitude.
        gd_lat_lon[0] = z * sin(theta);
        gd_lat_lon[1] = z * cos(theta);
        return gd_lat_lon;
    }

    /**
     * 高德转百度
     */
    private static double[] gaoDeToBaidu(double lat, double lon) {
        // This conversion is private and is used only by openBaiDuNavi. Its input is not shifted;
        // the offset is added after the rotation instead.
        double[] bd_lat_lon = new double[2];
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = lon, y = lat;
        double z = sqrt(x * x + y * y) + 0.00002 * sin(y * PI);
        double theta = atan2(y, x) + 0.000003 * cos(x * PI);
        bd_lat_lon[0] = z * sin(theta) + 0.006;
        bd_lat_lon[1] = z * cos(theta) + 0.0065;
        return bd_lat_lon;
    }

    /**
     * 百度转高德
     *
     * @param bd02 百度坐标
     */
    public static LatLng BD09ToGCJ02(LatLng bd02) {
        // This is the same arithmetic as bdToGaoDe, but it uses Math.PI and takes and returns
        // LatLng objects instead of arrays.
        double x = bd02.longitude - 0.0065;
        double y = bd02.latitude - 0.006;
        double z = sqrt(x * x + y * y) -
                0.00002 * sin(y * (Math.PI * 3000 / 180));
        double theta = atan2(y, x) -
                0.000003 * cos(x * (Math.PI * 3000 / 180));
        double gg_lat = z * sin(theta);
        double gg_lng = z * cos(theta);
        return new LatLng(gg_lat, gg_lng);
    }

    /**
     * 高德纠正坐标转百度坐标测试
     *
     * @param gg 高德坐标
     */
    public static LatLng GCJ02ToBD09(LatLng gg) {
        // This mirrors gaoDeToBaidu on LatLng values: the corrections are added, then the fixed
        // offset is added last.
        double z = sqrt(gg.longitude * gg.longitude + gg.latitude * gg.latitude) +
                0.00002 * sin(gg.latitude * (Math.PI * 3000 / 180));
        double theta = atan2(gg.latitude, gg.longitude) +
                0.000003 * cos(gg.longitude * (Math.PI * 3000 / 180));
        double bd_lat = z * sin(theta) + 0.006;
        double bd_lng = z * cos(theta) + 0.0065;
        return new LatLng(bd_lat, bd_lng);
    }


    /**
     * 调用高德导航功能
     *
     * @param slat  起点纬度
     * @param slon  起点经度
     * @param sname 起点名称
     * @param dlat  终点纬度
     * @param dlon  终点经度
     * @param dname 终点名称
     */
    public static void openGaoDeNavi(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        StringBuilder mUrl = new StringBuilder();
        mUrl.append("amapuri://route/plan?");
        mUrl.append("sourceApplication=sampleapp");
        // A start latitude of exactly 0 means there is no start point. sname, slat and slon are
        // all left out, so slon is ignored even when it is non-zero.
        if (slat != 0) {
            // Names are appended exactly as given, with no URI encoding, before Uri.parse reads
            // the whole string.
            mUrl.append("&sname=").append(sname);
            mUrl.append("&slat=").append(slat);
            mUrl.append("&slon=").append(slon);
        }
        mUrl.append("&dlat=").append(dlat);
        mUrl.append("&dlon=").append(dlon);
        mUrl.append("&dname=").append(dname);
        mUrl.append("&dev=").append(0);
        mUrl.append("&t=").append(0);

        // An intent with VIEW plus setPackage resolves only inside that one app. startActivity
        // throws ActivityNotFoundException when no activity there handles it.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setPackage(PN_GAODE_MAP);
        intent.setData(Uri.parse(mUrl.toString()));
        context.startActivity(intent);

    }

    /**
     * 调用腾讯导航功能
     *
     * @param slat  起点纬度
     * @param slon  起点经度
     * @param sname 起点名称
     * @param dlat  终点纬度
     * @param dlon  终点经度
     * @param dname 终点名称
     */
    public static void openTencentMap(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        StringBuilder mUrl = new StringBuilder();
        mUrl.append("qqmap://map/routeplan?");
        mUrl.append("type=drive");
        mUrl.append("&policy=0");
        mUrl.append("&referer=YOUR_REFERER_KEY");
        if (slat != 0) {
            mUrl.append("&from=").append(sname);
            // Coordinates go in as "lat,lon" pairs, which is the same order used for tocoord
            // below.
            mUrl.append("&fromcoord=").append(slat).append(",").append(slon);
        }
        mUrl.append("&to=").append(dname);
        mUrl.append("&tocoord=").append(dlat).append(",").append(dlon);

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setPackage(PN_TENCENT_MAP);
        intent.setData(Uri.parse(mUrl.toString()));
        context.startActivity(intent);

    }

    /**
     * 调用百度导航功能
     *
     * @param slat  起点纬度
     * @param slon  起点经度
     * @param sname 起点名称
     * @param dlat  终点纬度
     * @param dlon  终点经度
     * @param dname 终点名称
     */
    public static void openBaiDuNavi(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        // Only this launcher converts its points. The same lat/lon that the Gaode and Tencent
        // launchers pass through unchanged goes through gaoDeToBaidu here, first for the
        // destination and then for the start.
        double[] end = gaoDeToBaidu(dlat,dlon);
        double elat=end[0];
        double elon=end[1];
        StringBuilder mUrl = new StringBuilder();
        mUrl.append("baidumap://map/direction?");
        mUrl.append("mode=driving");
        // The "&" is always appended. With no start point the query therefore reads
        // mode=driving&&destination=..., leaving an empty segment between the two ampersands.
        mUrl.append("&");
        if (slat != 0) {
            double[] start = gaoDeToBaidu(slat,slon);
            double slat2=start[0];
            double slon2=start[1];
            // Each point is encoded as latlng:lat,lon followed by |name: and the raw name.
            mUrl.append("origin=").append("latlng:").append(slat2).append(",").append(slon2).append("|name:").append(sname);
        }
        mUrl.append("&destination=").append("latlng:").append(elat).append(",").append(elon).append("|name:").append(dname);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setPackage(PN_BAIDU_MAP);
        intent.setData(Uri.parse(mUrl.toString()));
        context.startActivity(intent);

    }

    /**
     * 调用微信App，并进入
     */
    public static void openWeChat(Context context) {
        // getLaunchIntentForPackage returns null when the package has no launchable activity. The
        // result goes straight to startActivity without a check.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(PN_WE_CHAT);
        context.startActivity(intent);
    }

}
