/*
 * Installs a process-wide handler for uncaught exceptions. Once given a context, a crash makes it
 * ask AppManager to kill its activities, start WelcomeActivity in a new task and then kill the
 * current process, so the app restarts at its welcome screen. getInstance creates one shared
 * instance lazily. init must run before a crash, because the handler does nothing while no context
 * is stored. A helper turns a throwable into its printed stack trace text.
 */
package com.obvotix.sj.main.cash;

import android.content.Context;
import android.content.Intent;

import com.example.lib_utils.app.AppManager;
import com.obvotix.sj.main.login.WelcomeActivity;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public class AppExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Context used to launch the restart activity; null until init runs.
     */
    private Context mContext;
    private static AppExceptionHandler instance;

    private AppExceptionHandler() {
    }

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static AppExceptionHandler getInstance() {
        if (null == instance) {
            instance = new AppExceptionHandler();
        }
        return instance;
    }

    /**
     * Stores the context and registers this object as the default handler for every thread,
     * replacing any default handler set earlier.
     */
    public void init(Context context) {
        mContext = context;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Without a context the restart cannot be launched, so the handler returns without doing
        // anything.
        if (mContext == null) {
            return;
        }
        //关闭所有Activity
        AppManager.getInstance().killAllActivity();
        //重启应用
        Intent intent = new Intent(mContext,WelcomeActivity.class);
        // NEW_TASK is required because the start may come from a non-activity context, and the
        // activity stack has just been cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        // Ends the crashed process right after the restart is requested.
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    //获取异常的详细信息
    private static String getStackTraceString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        // Walks the whole cause chain, so an UnknownHostException at any depth yields an empty
        // string instead of a trace.
        for (Throwable tr = throwable; tr != null; tr = tr.getCause()) {
            if (tr instanceof UnknownHostException) {
                return "";
            }
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        return stringWriter.toString();
    }

}
