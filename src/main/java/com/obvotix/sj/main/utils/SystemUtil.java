/*
 * Reads app metadata from the package manager.
 */
package com.obvotix.sj.main.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app.
 */
public class SystemUtil {

    /**
     * The manifest's android:versionName, or "" when the package cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            // Looks up this app's own package with no flags. A null versionName, which the
            // manifest may omit, becomes "" just as a failed lookup does.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
