/*
 * Downloads a file from a URL into a given directory, naming it after the last path segment of the
 * URL, and reports the saved path through a callback once the transfer finishes.
 */
package com.example.lib_net.download;

import com.allen.library.RxHttpUtils;
import com.allen.library.download.DownloadObserver;
import com.example.lib_utils.log.LogUtils;

/**
 * 下载工具类
 */
public class DownloadUtils {

    /**
     * 下载
     *
     * @param url      下载链接
     * @param destFileDir     目录
     * @param callBack 回调
     */
    public static void downloadFile(final String url, final String destFileDir, final OnDownloadCallBack callBack) {
        // 获取下载的文件名
        String fileName = url;
        try {
            // For example, a/b/x.apk gives x.apk; if the URL has no slash, lastIndexOf returns -1
            // and the whole URL is kept as the name.
            fileName = url.substring(url.lastIndexOf("/")+1);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // 下载
        reqRxDownload(url, fileName, destFileDir, callBack);
    }

    /**
     * 正常下载
     */
    private static void reqRxDownload(final String url, String fileName, String destFileDir, final OnDownloadCallBack callBack) {
        RxHttpUtils.downloadFile(url)
                .subscribe(new DownloadObserver(fileName, destFileDir) {
                    @Override
                    protected void onSuccess(long total, long current, float progress, boolean done, String filePath) {
                        // The observer reports progress repeatedly, so the callback fires only on
                        // the final report, with the saved path.
                        if (done) {
                            callBack.downloadComplete(filePath);
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        // Failures are only logged and the callback is not called.
                        LogUtils.e("Download", "onError:" + msg);
                    }

                    @Override
                    protected String setTag() {
                        return "download";
                    }
                });
    }



    public interface OnDownloadCallBack {
        void downloadComplete(String filePath);
    }
}
