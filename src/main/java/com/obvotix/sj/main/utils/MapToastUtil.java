/*
 * Shows long toasts and turns AMap result codes into readable failure messages. showerror matches
 * a code against a chain of checks. Each known code throws an AMapException carrying its text, and
 * the method's own catch turns that text into a toast plus a boxed block in the log. Codes that
 * match nothing fall through to a generic toast and log entry. The static initializer builds the
 * separator LINE once, and logError and printLog lay out their output at the LENGTH width.
 */
package com.obvotix.sj.main.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;

/**
  * @description: 地图工具type类
  */
public class MapToastUtil {

    /**
     * Every line written by print goes to the info log under this tag.
     */
    public static final String TAG = "AMAP_ERROR";
    static final String LINE_CHAR = "=";
    /**
     * LENGTH sets the width of the separator line and of each bordered row that printLog writes.
     */
    static final int LENGTH = 80;
    /**
     * The static block fills this once, at class load, with 80 "=" characters.
     */
    static String LINE;
    static final String BOARD_CHAR = "|";


    static {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            line.append(LINE_CHAR);
        }
        LINE = line.toString();
    }

    public static void show(Context context, String info) {
        Toast.makeText(context, info, Toast.LENGTH_LONG).show();
    }

    /**
     * This overload treats id as a string resource id rather than as text.
     */
    public static void show(Context context, int id) {
        Toast.makeText(context, id, Toast.LENGTH_LONG).show();
    }

    /**
     * Throwing is the way a message is selected: every known code throws, and the catch below
     * shows and logs the message with the original code. Example: rCode 1002 toasts the
     * key-invalid text and logs "错误码: 1002". rCode 9999 matches nothing and toasts "查询失败：9999".
     */
    public static void showerror(Context context, int rCode) {
        try {
            // Codes 2100, 2101, 4000 and 4001 are tested before the switches. They behave exactly
            // like switch cases.
            if (rCode == 2100) {
                throw new AMapException("找不到对应的userid信息,请检查您提供的userid是否存在");
            } else if (rCode == 2101) {
                throw new AMapException("App key未开通“附近”功能,请注册附近KEY");
            } else if (rCode == 4000) {
                throw new AMapException("短串分享认证失败");
            } else if (rCode == 4001) {
                throw new AMapException("短串请求失败");
            }

            //key错误 原因，只要是出于用户Key被禁用的一些情况
            switch (rCode) {
                case 1001:
                    throw new AMapException("用户签名未通过");
                case 1002:
                    throw new AMapException("用户key不正确或过期");
                case 1003:
                    throw new AMapException("请求服务不存在");
                case 1004:
                    throw new AMapException("访问已超出日访问量");
                case 1005:
                    throw new AMapException("用户访问过于频繁");
                case 1006:
                    throw new AMapException("用户IP无效");
                case 1007:
                    throw new AMapException("用户域名无效");
                case 1008:
                    throw new AMapException("用户MD5安全码未通过");
                case 1009:
                    throw new AMapException("请求key与绑定平台不符");
                case 1010:
                    throw new AMapException("IP访问超限");
                case 1011:
                    throw new AMapException("服务不支持https请求");
                case 1012:
                    throw new AMapException("权限不足，服务请求被拒绝");
                case 1013:
                    throw new AMapException("开发者删除了key，key被删除后无法正常使用");
                case 1100:
                    throw new AMapException("请求服务响应错误");
                case 1101:
                    throw new AMapException("引擎返回数据异常");
                case 1102:
                    throw new AMapException("服务端请求链接超时");
                case 1103:
                    throw new AMapException("读取服务结果超时");
                case 1200:
                    throw new AMapException("请求参数非法");
                case 1201:
                    throw new AMapException("缺少必填参数");
                case 1202:
                    throw new AMapException("请求协议非法");
                case 1203:
                    throw new AMapException("其他未知错误");

            }
                    //请求restapi或其他网络超时等问题
            switch (rCode) {
                // 1805 has no case here, so that code takes the generic path at the end.
                case 1800:
                    throw new AMapException("没有对应的错误");
                case 1801:
                    throw new AMapException("协议解析错误 - ProtocolException");
                case 1802:
                    throw new AMapException("socket 连接超时 - SocketTimeoutException");
                case 1803:
                    throw new AMapException("url异常 - MalformedURLException");
                case 1804:
                    throw new AMapException("未知主机 - UnKnowHostException");
                case 1806:
                    throw new AMapException("http或socket连接失败 - ConnectionException");
            }

                //服务器或网络问题
            switch (rCode) {
                case 1900:
                    throw new AMapException("未知错误");
                case 1901:
                    throw new AMapException("无效的参数 - IllegalArgumentException");
                case 1902:
                    throw new AMapException("IO 操作异常 - IOException");
                case 1903:
                    throw new AMapException("空指针异常 - NullPointException");
            }

            // 云图相关问题
            switch (rCode) {
                case 2000:
                    throw new AMapException("tableID格式不正确不存在");
                case 2001:
                    throw new AMapException("ID不存在");
                case 2002:
                    throw new AMapException("服务器维护中");
                case 2003:
                    throw new AMapException("key对应的tableID不存在");
            }

            //附近相关
            switch (rCode) {
                case 2200:
                    throw new AMapException("已开启自动上传");
                case 2201:
                    throw new AMapException("USERID非法");
                case 2202:
                    throw new AMapException("NearbyInfo对象为空");
                case 2203:
                    throw new AMapException("两次单次上传的间隔低于7秒");
                case 2204:
                    throw new AMapException("Point为空，或与前次上传的相同");
            }

            //路径规划
            switch (rCode) {
                case 3000:
                    throw new AMapException("规划点（包括起点、终点、途经点）不在中国陆地范围内");
                case 3001:
                    throw new AMapException("规划点（起点、终点、途经点）附近搜不到路");
                case 3002:
                    throw new AMapException("路线计算失败，通常是由于道路连通关系导致");
                case 3003:
                    throw new AMapException("起点终点距离过长");
            }

            // This is reached only when no branch has thrown, meaning the code is unknown.
            Toast.makeText(context,
                    "查询失败：" + rCode,
                    Toast.LENGTH_LONG).show();
            logError("查询失败", rCode);

        } catch (Exception ex) {
            Toast.makeText(context,
                    ex.getMessage(),
                    Toast.LENGTH_LONG).show();
            logError(ex.getMessage(), rCode);
        }
    }

    /**
     * The log block is written in a fixed order: separator, heading, separator, message, code,
     * blank row, lookup hint, separator.
     */
    private static void logError(String msg, int rCode) {
        print(LINE);
        print("                                   错误信息                                     " );
        print(LINE);
        print(msg);
        print("错误码: "+rCode);
        print("                                                                               " );
        print("如果需要更多信息，请根据错误码到以下地址进行查询");
        print("  http://lbs.amap.com/api/android-sdk/guide/map-tools/error-code/");
        print("如若仍无法解决问题，请将全部log信息提交到工单系统，多谢合作");
        print(LINE);
    }

    /**
     * Text shorter than 78 characters (LENGTH-2) is padded with spaces between two "|" to make
     * exactly 80 characters. Longer text prints its first 78 characters boxed and recurses on the
     * rest. Example: a 100-character string gives one full row, then 22 characters plus 56 spaces.
     * Exactly 78 characters gives a full row followed by an all-space row, because the empty
     * remainder recurses.
     */
    private static void printLog(String info) {
        if (info.length() < LENGTH - 2) {
            StringBuilder sb = new StringBuilder();
            sb.append(BOARD_CHAR).append(info);
            for (int i = 0; i < LENGTH - 2 - info.length(); i++) {
                sb.append(" ");
            }
            sb.append(BOARD_CHAR);
            print(sb.toString());
        } else {
            String prefix = info.substring(0, LENGTH - 2);
            print(BOARD_CHAR + prefix + BOARD_CHAR);
            printLog(info.substring(LENGTH - 2));
        }
    }

    /**
     * All output is sent at info level under TAG.
     */
    private static void print(String info) {
        Log.i(TAG, info);
    }
}
