/*
 * Returns the external storage root path with a trailing separator, ready for a file name to be
 * appended.
 */
package com.example.lib_utils.file;

import android.os.Environment;

import java.io.File;

/**
 * 文件路径
 */
public class FileUtils {

    /**
     * 外部存储根目录，以分隔符结尾
     */
    public static String getAbsoluteStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }
}
