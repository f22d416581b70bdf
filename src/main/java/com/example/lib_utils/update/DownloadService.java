/*
 * Started service that downloads an apk from the "url" extra into the app's download directory. It
 * posts one notification that shows an indeterminate bar while downloading and is replaced when
 * done. When DownloadUtils reports the saved path, it opens the system installer and stops itself
 * for that start id.
 */
package com.example.lib_utils.update;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.example.lib_net.download.DownloadUtils;

import java.io.File;

/**
 * 下载新版本 apk：通知栏显示下载中 / 下载完成，完成后打开安装界面。
 * 启动时 Intent 带 "url"。
 */
public class DownloadService extends Service {

    private static final String CHANNEL_ID = "app_update";
    /**
     * One fixed id, so the "done" notification replaces the "downloading" one.
     */
    private static final int NOTIFICATION_ID = 1001;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is null when the system restarts the service; with no url it stops this start
        // at once.
        String url = intent == null ? null : intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // getExternalFilesDir is null when external storage is unavailable, so internal files
        // storage is used instead.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getFilesDir();
        }
        notifyProgress("正在下载新版本…", true);
        // The service stops only in this callback, so it keeps running until the download reports
        // a file path.
        DownloadUtils.downloadFile(url, dir.getAbsolutePath() + File.separator, filePath -> {
            notifyProgress("下载完成", false);
            installApk(filePath);
            stopSelf(startId);
        });
        // NOT_STICKY keeps the system from restarting the service with a null intent after it is
        // killed.
        return START_NOT_STICKY;
    }

    private void notifyProgress(String text, boolean downloading) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Required on Android O and later before a notification can be posted on this channel;
            // creating an existing channel again does no harm.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(downloading ? android.R.drawable.stat_sys_download : android.R.drawable.stat_sys_download_done)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText(text)
                .setOngoing(downloading)
                .setAutoCancel(!downloading);
        if (downloading) {
            // A max of 0 with indeterminate true shows a busy bar with no percentage.
            builder.setProgress(0, 0, true);
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private void installApk(String filePath) {
        File apk = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needed because the activity is started from a service, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
