// Stand-in for RxHttpUtils (com.allen.library), which no registry here serves: the file download, on OkHttp.
package com.allen.library;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RxHttpUtils {

    private static OkHttpClient sClient;

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    /** The body of a GET of fileUrl, fetched on an io thread; an HTTP error status is an error. */
    public static Observable<ResponseBody> downloadFile(final String fileUrl) {
        return Observable.fromCallable(() -> {
            Response response = client().newCall(new Request.Builder().url(fileUrl).build()).execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            return response.body();
        }).subscribeOn(Schedulers.io());
    }
}
