/*
 * Prepares the application for each Robolectric test before the app's own onCreate runs. It writes
 * ARouter's route cache from the class path and resets static state left by earlier tests through
 * reflection. It also installs a per-test main-thread scheduler for RxAndroid and destroys ARouter
 * so super.onCreate initialises it again. All of this must come before super.onCreate, which is
 * where ARouter.init reads the cache. routeClasses scans class-path directories and jars for the
 * generated route classes, and MainOfOneTest wraps the main looper's scheduler.
 */
package com.obvotix.sj.main;

import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;
import com.example.lib_utils.app.FastClickUtil;

import butterknife.internal.DebouncingOnClickListener;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.reflect.Field;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;

/**
 * The host's part of the start under Robolectric (Robolectric uses Test + the manifest's application class).
 * ARouter finds its route tables by scanning dex files, which the JVM has not; on a device it then caches
 * the class names in SharedPreferences "SP_AROUTER_CACHE". This gives it that cache, listed from the class
 * path, before App.onCreate calls ARouter.init. It also undoes what one test's static state would do to the next.
 */
public class TestApp extends App {

    /**
     * The package of the generated route classes. Both the scanned resource path and the cached
     * class names come from it.
     */
    static final String ROUTES = "com.alibaba.android.arouter.routes";

    /** The main-thread scheduler of the running test. */
    private static MainOfOneTest main;

    @Override
    public void onCreate() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The version name and code are stored with the route set under ARouter's own cache
            // keys. commit writes synchronously, so the cache is in place before super.onCreate.
            getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit()
                    .putStringSet(Consts.AROUTER_SP_KEY_MAP, routeClasses())
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .commit();
        } catch (Exception e) {
            // A cache that cannot be built stops start-up instead of leaving ARouter without
            // routes.
            throw new IllegalStateException(e);
        }
        // ButterKnife's click debounce is static and re-enabled by a main-looper task that the end of a test drops,
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // Setting it to true here means the first click of this test is handled.
            enabled.setBoolean(null, true);
            // the app's own fast-click guard remembers the last click on a clock that restarts with each test,
            Field lastClick = FastClickUtil.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            // Zero makes any click of this test count as far from the last one.
            lastClick.setLong(null, 0);
            // and screens of earlier tests, never destroyed, would still be subscribed to the default EventBus
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            // With the field null, EventBus.getDefault builds a new bus, so the old subscribers
            // are dropped.
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Answers to an earlier test's requests that arrive after it ended would run that test's callbacks in
        // this one (a late "登录已失效" opening the login screen here): each test observes on its own scheduler.
        if (main != null) {
            // Tasks of the earlier test still queued on the main looper now see ended and skip
            // their work.
            main.ended = true;
        }
        MainOfOneTest current = new MainOfOneTest();
        main = current;
        // The handler ignores the default scheduler and returns this test's one, so
        // AndroidSchedulers.mainThread() resolves to it.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> current);
        // ARouter keeps static state across the tests of one sandbox: make init run again.
        try {
            // destroy throws InitException when init has not yet run in this sandbox.
            ARouter.getInstance().destroy();
        } catch (InitException notInitialisedYet) {
            // first use in this sandbox
        }
        // Runs last, so App.onCreate sees the cache, the fresh bus and the new scheduler.
        super.onCreate();
    }

    /** AndroidSchedulers.mainThread() for one test: what comes due after the test ended is dropped. */
    static final class MainOfOneTest extends Scheduler {
        /**
         * Built on the main looper, so tasks still run on the Robolectric main thread when it is
         * idled.
         */
        private final Scheduler looper = AndroidSchedulers.from(Looper.getMainLooper());
        /**
         * volatile, so a write is seen by whichever thread later runs a wrapped task.
         */
        volatile boolean ended;

        @Override
        public Worker createWorker() {
            Worker worker = looper.createWorker();
            return new Worker() {
                @Override
                public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                    // ended is checked when the task comes due, not when it is scheduled, so work
                    // queued during a test but due after its end is skipped. The Disposable
                    // returned is the looper worker's, so cancelling still works.
                    return worker.schedule(() -> {
                        if (!ended) {
                            run.run();
                        }
                    }, delay, unit);
                }

                @Override
                public void dispose() {
                    worker.dispose();
                }

                @Override
                public boolean isDisposed() {
                    return worker.isDisposed();
                }
            };
        }
    }

    /** Names of the ARouter$$* route classes on the class path (directories and jars). */
    static Set<String> routeClasses() throws Exception {
        // For example, com.alibaba.android.arouter.routes becomes
        // com/alibaba/android/arouter/routes, the resource path looked up on every class-path
        // entry.
        String dir = ROUTES.replace('.', '/');
        Set<String> out = new TreeSet<>();
        // One URL comes back per class-path entry holding that package, so both app and library
        // route classes are found.
        Enumeration<URL> urls = TestApp.class.getClassLoader().getResources(dir);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                // listFiles gives null when the path is not a readable directory, and that entry
                // then adds nothing.
                File[] files = new File(url.toURI()).listFiles();
                if (files != null) {
                    for (File f : files) add(out, f.getName());
                }
            } else if ("jar".equals(url.getProtocol())) {
                Enumeration<JarEntry> e = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                while (e.hasMoreElements()) {
                    String n = e.nextElement().getName();
                    // Keeps only direct children of the package: the name must start with the
                    // directory and contain no further slash, so subpackages are skipped.
                    if (n.startsWith(dir + "/") && n.indexOf('/', dir.length() + 1) < 0) {
                        add(out, n.substring(dir.length() + 1));
                    }
                }
            }
        }
        // The TreeSet sorts the names and collapses a class found in several entries into one.
        return out;
    }

    private static void add(Set<String> out, String fileName) {
        // Example: ARouter$$Group$$app.class becomes
        // com.alibaba.android.arouter.routes.ARouter$$Group$$app. Files without the prefix or the
        // .class suffix are ignored.
        if (fileName.startsWith("ARouter$$") && fileName.endsWith(".class")) {
            out.add(ROUTES + "." + fileName.substring(0, fileName.length() - ".class".length()));
        }
    }
}
