// Stand-in for RxHttpUtils (com.allen.library.download), which no registry here serves: writes the downloaded
// body to destFileDir/fileName and reports progress, the finished file and failures on the main thread.
package com.allen.library.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

public abstract class DownloadObserver implements Observer<ResponseBody> {

    private final String fileName;
    private final String destFileDir;

    public DownloadObserver(String fileName, String destFileDir) {
        this.fileName = fileName;
        this.destFileDir = destFileDir;
    }

    /** The request's tag. */
    protected abstract String setTag();

    protected abstract void onError(String errorMsg);

    /** Called as the bytes arrive; done is true once, when the whole file is written to filePath. */
    protected abstract void onSuccess(long bytesRead, long contentLength, float progress, boolean done, String filePath);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResponseBody body) {
        // runs on the download's io thread
        File dir = new File(destFileDir);
        File file = new File(dir, fileName);
        try (ResponseBody responseBody = body;
             InputStream in = responseBody.byteStream()) {
            if (!dir.exists() && !dir.mkdirs()) {
                throw new java.io.IOException("cannot create " + dir);
            }
            long total = responseBody.contentLength();
            long sum = 0;
            int lastPercent = -1;
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    sum += n;
                    int percent = total > 0 ? (int) (sum * 100 / total) : -1;
                    if (percent != lastPercent && sum != total) {
                        lastPercent = percent;
                        post(sum, total, false, file.getPath());
                    }
                }
                out.flush();
            }
            post(sum, total > 0 ? total : sum, true, file.getPath());
        } catch (Exception e) {
            final String msg = String.valueOf(e.getMessage());
            AndroidSchedulers.mainThread().scheduleDirect(() -> onError(msg));
        }
    }

    private void post(final long read, final long total, final boolean done, final String path) {
        final float progress = total > 0 ? read * 100f / total : 0f;
        AndroidSchedulers.mainThread().scheduleDirect(() -> onSuccess(read, total, progress, done, path));
    }

    @Override
    public void onError(Throwable e) {
        final String msg = String.valueOf(e.getMessage());
        AndroidSchedulers.mainThread().scheduleDirect(() -> onError(msg));
    }

    @Override
    public void onComplete() {
    }
}
