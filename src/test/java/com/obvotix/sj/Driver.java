package com.obvotix.sj;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.lib_utils.encode.MD5Utils;
import com.google.gson.Gson;
import com.obvotix.sj.main.login.bean.UserInfoBean;
import com.obvotix.sj.server.AccountEndpoints;
import com.obvotix.sj.server.StandInServer;
import com.obvotix.sj.server.Store;
import com.obvotix.sj.server.User;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the tests share: the server stand-in (one per JVM, so every test takes new phone numbers), a user
 * logged in as LoginActivity leaves one, waiting for the app's network answers (they arrive on the main
 * looper), and opening screens the way the app does (ARouter) or following the one it started.
 */
public final class Driver {

    public static final String PASSWORD = "abc123";

    private static final AtomicInteger PHONES = new AtomicInteger(new Random().nextInt(80_000_000));

    private Driver() {
    }

    public static StandInServer server() {
        return StandInServer.start();
    }

    public static Store store() {
        return server().store();
    }

    /** A phone number no test has used in this JVM. */
    public static String newPhone() {
        return String.format("138%08d", PHONES.incrementAndGet());
    }

    /** A new user on the stand-in with password {@link #PASSWORD}, logged in: the Hawk keys LoginActivity stores. */
    public static User login() {
        User user;
        synchronized (store()) {
            user = store().addUser(newPhone());
            user.password = MD5Utils.stringToMD5(PASSWORD);
        }
        loginAs(user);
        return user;
    }

    /** An existing user of the stand-in, logged in as LoginActivity leaves him. */
    public static void loginAs(User user) {
        String token;
        synchronized (store()) {
            token = store().issueToken(user);
        }
        Gson gson = new Gson();
        UserInfoBean info = gson.fromJson(gson.toJson(AccountEndpoints.userInfo(user, token, false)), UserInfoBean.class);
        Hawk.put("token", info.getToken());
        Hawk.put("userId", info.getUserId());
        Hawk.put("phone", info.getUserPhone());
        Hawk.put("userInfo", info);
    }

    /** A request to the stand-in as the given user's app sends it (null: logged out); fails unless it succeeds. */
    public static void api(User as, String path, String... params) throws IOException {
        HttpUrl.Builder url = HttpUrl.get(StandInServer.BASE_URL + path).newBuilder();
        for (int i = 0; i < params.length; i += 2) url.addQueryParameter(params[i], params[i + 1]);
        Request.Builder request = new Request.Builder().url(url.build()).post(RequestBody.create(null, new byte[0]));
        if (as != null) request.header("token", store().tokenOf(as));
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            String body = response.body().string();
            assertTrue(body, body.startsWith("{\"code\":0,"));
        }
    }

    /** Runs the main looper until the condition holds (the app's requests answer on it); fails after 30 s (a loaded machine). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the screen did not get there in 30 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Navigates as the app does and returns the screen that opened. */
    public static <T extends Activity> T open(Postcard postcard) {
        server();
        postcard.navigation();
        return started();
    }

    public static <T extends Activity> T open(String path) {
        return open(ARouter.getInstance().build(path));
    }

    /** The screen turned (the system re-creates it from its saved state, as on a rotation); returns the new one. */
    public static <T extends Activity> T turn(T screen) {
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<T> controller = ReflectionHelpers.getField(shadowOf(screen), "controller");
        return controller.get();
    }

    /** The screen that the app started last, created as the system would; fails if none was started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T started() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
