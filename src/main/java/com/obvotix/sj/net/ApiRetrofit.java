/*
 * Builds one shared ApiService on first use and hands it out. Each request passes the token
 * interceptor, then the body logger, and then goes to the base URL read from resources when the
 * client is first built.
 */
package com.obvotix.sj.net;

import android.text.TextUtils;

import com.example.lib_net.HttpLog;
import com.obvotix.sj.R;
import com.obvotix.sj.main.App;
import com.orhanobut.hawk.Hawk;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one Retrofit client: Gson bodies, RxJava2 Observables, OkHttp with HttpLog as the
 * logger. The server address is the string resource base_url (res/values/net.xml).
 */
public class ApiRetrofit {
    /**
     * volatile lets the double-checked lock in getInstance() see a fully built instance from any
     * thread.
     */
    private static volatile ApiRetrofit instance;

    private final ApiService apiService;

    private ApiRetrofit() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLog());
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                // Most api/ calls carry no user of their own: the logged-in user's token goes in the
                // "token" header. Before login (no token stored) requests go out without it.
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // Read on every request rather than once, so a token saved or deleted at login
                    // or logout takes effect without rebuilding the client.
                    String token = Hawk.get("token");
                    if (!TextUtils.isEmpty(token)) {
                        // header() replaces any token header the call already set rather than
                        // adding a second one.
                        request = request.newBuilder().header("token", token).build();
                    }
                    return chain.proceed(request);
                })
                .addInterceptor(logging)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(App.getInstance().getString(R.string.base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    public static ApiRetrofit getInstance() {
        if (instance == null) {
            synchronized (ApiRetrofit.class) {
                if (instance == null) {
                    instance = new ApiRetrofit();
                }
            }
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
