/*
 * Wraps android.util.Log behind one shared switch. Every method returns without logging while
 * showLog is false, which is its default, so it must be set to true to see any output. Most
 * methods use DEFAULT_TAG and put an optional title in square brackets before the message. The
 * error variants that take a plain or titled message split long text into 4000-character pieces.
 */
package com.example.lib_utils.log;

import android.content.Context;
import android.util.Log;

/**
 * 日志管理类
 *
 */
public class LogUtils {

    /** 默认TAG名称 */
    public final static String DEFAULT_TAG = "debug";

    /** 是否显示/隐藏Log */
    public static boolean showLog = false;

    /**
     * Verbose
     * @param msg
     */
    public static void v(String msg) {
        // String.valueOf turns a null message into "null" instead of passing null to Log.
        if(showLog)Log.v(DEFAULT_TAG, String.valueOf(msg));
    }

    /**
     * Verbose
     */
    public static void v(String title, String msg) {
        // The titled variants concatenate directly, so a null title or message appears as "null"
        // inside the text.
        if(showLog)Log.v(DEFAULT_TAG, "[" + title + "]" + msg);
    }

    /**
     * Debug
     * @param msg
     */
    public static void d(String msg) {
        if(showLog)Log.d(DEFAULT_TAG, String.valueOf(msg));
    }

    /**
     * Debug
     * @param msg
     */
    public static void d(Context context, String msg) {
        // The tag is DEFAULT_TAG joined to the context's runtime class name with no separator.
        if(showLog)Log.d(DEFAULT_TAG+context.getClass().getSimpleName(), String.valueOf(msg));
    }

    /**
     * Info
     * @param msg
     */
    public static void i(String msg) {
        if(showLog)Log.i(DEFAULT_TAG, String.valueOf(msg));
    }

    /**
     * 只打印错误信息
     *
     * @param msg
     */
    public static void e(String msg) {
        if(!showLog){
            return;
        }
        // Messages over 4000 characters are logged in 4000-character slices, so a 9000-character
        // message gives pieces of 4000, 4000 and 1000. The last slice ends at the message length.
        if(msg != null && msg.length()>4000){
            for (int i = 0; i < msg.length(); i+=4000) {
                if(i+4000 < msg.length()){
                    Log.e(DEFAULT_TAG,msg.substring(i,i+4000));
                }else {
                    Log.e(DEFAULT_TAG,msg.substring(i,msg.length()));
                }
            }
        }else {
            // A null msg is logged as "null".
            Log.e(DEFAULT_TAG, String.valueOf(msg));
        }
    }
    /**
     * Uses the same splitting as e(String), but under its own fixed tag instead of DEFAULT_TAG.
     */
    public static void e2(String msg) {
        if(!showLog){
            return;
        }
        if(msg != null && msg.length()>4000){
            for (int i = 0; i < msg.length(); i+=4000) {
                if(i+4000 < msg.length()){
                    Log.e("com_obvotix_sj",msg.substring(i,i+4000));
                }else {
                    Log.e("com_obvotix_sj",msg.substring(i,msg.length()));
                }
            }
        }else {
            Log.e("com_obvotix_sj", String.valueOf(msg));
        }
    }

    public static void d(String title, String msg) {
        if(showLog)Log.d(DEFAULT_TAG, "[" + title + "]" + msg);
    }
    public static void i(String title, String msg) {
        if(showLog)Log.i(DEFAULT_TAG, "[" + title + "]" + msg);
    }

    /**
     * Accepts any object, and its toString is appended after the title.
     */
    public static void i(String title, Object msg) {
        if(showLog)Log.i(DEFAULT_TAG, "[" + title + "]" + msg);
    }

    /**
     * Warn
     * @param msg
     */
    public static void w(String title, String msg) {
        if(showLog)Log.w(DEFAULT_TAG, "[" + title + "]" + msg);
    }

    /**
     * Warn
     * @param msg
     */
    public static void w(String msg) {
        if(showLog)Log.w(DEFAULT_TAG, String.valueOf(msg));
    }

    /**
     * Error
     * @param msg
     */
    public static void e(String title, String msg) {
        if(!showLog){
            return;
        }
        // Each slice repeats the title prefix, so a titled chunk is longer than 4000 characters by
        // the length of that prefix.
        if(msg != null && msg.length()>4000){
            for (int i = 0; i < msg.length(); i+=4000) {
                if(i+4000 < msg.length()){
                    Log.e(DEFAULT_TAG, "[" + title + "]" + msg.substring(i,i+4000));
                }else {
                    Log.e(DEFAULT_TAG, "[" + title + "]" + msg.substring(i,msg.length()));
                }
            }
        }else {
            Log.e(DEFAULT_TAG, "[" + title + "]" + msg);
        }

    }

    /**
     * Debug
     * @param msg
     */
    public static void d(Class className,String msg) {
        // Uses the given class's simple name as the title.
        if(showLog)Log.d(DEFAULT_TAG, "[" + className.getSimpleName() + "]" + msg);
    }
    /**
     * Debug
     * @param msg
     */
    public static void d(Object className,String msg) {
        // Uses the runtime class of the given object as the title, not the object itself. A null
        // object throws NullPointerException when showLog is true.
        if(showLog)Log.d(DEFAULT_TAG, "[" + className.getClass().getSimpleName() + "]" + msg);
    }

    /**
     * Info
     * @param msg
     */
    public static void i(Object className,String msg) {
        if(showLog)Log.i(DEFAULT_TAG, "[" + className.getClass().getSimpleName() + "]" + msg);
    }

    /**
     * Error
     * @param e
     */
    public static void  e(Throwable e) {
        // Logs through Log.w with an empty message so the throwable's stack trace is printed.
        if(showLog)Log.w(DEFAULT_TAG, "", e);
    }

    /**
     * Warn
     * @param e
     */
    public static void w(Throwable e) {
        if(showLog)Log.w(DEFAULT_TAG, "", e);
    }
}
