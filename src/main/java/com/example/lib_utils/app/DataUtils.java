/*
 * Formats distances given in metres as short text in kilometres or metres.
 */
package com.example.lib_utils.app;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 数据转换
 */
public class DataUtils {

    private static final String Kilometer = "km";
    private static final String Meter = "m";

    /**
     * 转公里
     *
     * @param meter
     * @return
     */
    public static String covertDistance(float meter) {
        float kilometer = meter / 1000;
        String distance;
        try {
            // Rounds half up to two decimals, so 1234.5 m becomes 1.2345 km and then "1.23km". The
            // double value drops trailing zeros, so 1500 m gives "1.5km".
            BigDecimal bigDecimal = new BigDecimal(kilometer).setScale(2, BigDecimal.ROUND_HALF_UP);
            distance = bigDecimal.doubleValue() + Kilometer;
        } catch (Exception e) {
            // Reached when BigDecimal rejects the value, such as NaN or infinity, in which case
            // the raw float is printed.
            distance = kilometer + Kilometer;
        }

        return distance;
    }

    /**
     * 距离转换
     *
     * @param distance 大于10000m按整公里显示<br>
     *                 1000~10000m保留一位小数的公里<br>
     *                 100~1000m按50米取整<br>
     *                 其余按10米取整，最少10m
     * @return
     */
    public static String covertDistance(int distance) {
        String tempStr = "";
        // For example, 12345 gives "12km" by integer division, exactly 10000 gives "10.0km", 345
        // gives "300m", 45 gives "40m" and 5 gives "10m".
        if (distance > 10000) {
            tempStr = distance / 1000 + Kilometer;
        } else if (distance > 1000) {
            tempStr = new DecimalFormat("##0.0").format((float) distance / 1000) + Kilometer; //保留一位小数
        } else if (distance > 100) {
            tempStr = ((distance / 50) * 50) + Meter;
        } else {
            int tempInt = distance / 10 * 10;
            tempStr = (tempInt != 0 ? tempInt : 10) + Meter;
        }
        return tempStr;
    }
}
