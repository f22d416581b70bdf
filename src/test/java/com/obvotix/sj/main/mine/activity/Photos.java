/*
 * Helpers shared by the tests of the mine screens. They reach the server's tables, create a
 * logged-in user who settled in and passed review, and play the user's side of taps, bottom menus,
 * gallery picks and camera shots. The photo helpers follow a fixed order: grantStorage before the
 * screen asks, menu to choose 相册 or 拍照, then galleryPicks or cameraTakes to answer the intent the
 * screen started, and finally awaitTaken or awaitAnswered to wait for the result. Store reads take
 * the store's lock, as the tests' own reads do.
 */
package com.obvotix.sj.main.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.example.lib_net.observer.NetDialog;
import com.obvotix.sj.Driver;
import com.obvotix.sj.net.ApiRetrofit;
import com.obvotix.sj.server.Png;
import com.obvotix.sj.server.Server2Endpoints;
import com.obvotix.sj.server.Store;
import com.obvotix.sj.server.Tables;
import com.obvotix.sj.server.User;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the tests of the craftsman's own screens share: taps as a user makes them, photos picked from the
 * gallery or taken with the camera (the answer Android gives TakePhoto's startActivityForResult), and a logged-in
 * user whose craftsman card the reviewer passed.
 */
public final class Photos {

    /**
     * The class holds only static helpers and is never instantiated.
     */
    private Photos() {
    }

    public static Tables tables() {
        return Server2Endpoints.tables(Driver.server());
    }

    /** A new logged-in user who settled in through the app's own request and whose card passed review. */
    public static User craftsman(String nick) {
        User me = Driver.login();
        // Sent through the app's own Retrofit service, and blockingFirst waits for the single
        // answer, so the settle-in record exists before the review below. The three poster URLs
        // are joined with commas into one argument.
        int code = ApiRetrofit.getInstance().getApiService().applySettleIn("四川省成都市武侯区", "", nick + "的服务介绍",
                Store.fileUrl("poster_1.png") + "," + Store.fileUrl("poster_2.png") + "," + Store.fileUrl("poster_3.png"),
                "1", nick, me.idString(), me.phone, null, "101", "防水,砌墙", 0, null).blockingFirst().getCode();
        // A code of 0 is the success answer. Any other code fails the test here rather than later.
        assertEquals(0, code);
        // Passes the review directly in the server's tables, as a reviewer would.
        tables().reviewSettleIn(me.idString(), true, null);
        return me;
    }

    /** The logged-in user's real-name certification, sent through the app's own request and passed by the reviewer. */
    public static void realName(User me, String name) {
        // Follows the same pattern as craftsman: the app's request, answered in full by
        // blockingFirst, then the reviewer's pass in the tables.
        int code = ApiRetrofit.getInstance().getApiService().insertCertificateAutonym(name, "510104199001011234",
                Store.fileUrl("poster_1.png"), Store.fileUrl("poster_2.png"), me.idString()).blockingFirst().getCode();
        assertEquals(0, code);
        tables().reviewCertificate(me.idString(), 1, true, null);
    }

    /** A tap after the screen settled (ButterKnife drops a tap that follows another before that). */
    public static void tap(View v) {
        // Idling before the tap settles the screen, and idling after it lets the tap's own work
        // run before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the entry of a BottomMenuDialog (相册 / 拍照) that the screen shows. */
    public static void menu(FragmentActivity a, String item) {
        shadowOf(Looper.getMainLooper()).idle();
        // The menu is found by its fragment tag, and assertNotNull turns a missing menu into a
        // clear failure.
        DialogFragment menu = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("BottomMenuDialog");
        assertNotNull("no menu shown", menu);
        // Taps the first view in the dialog whose text contains the entry's label.
        tap(found(menu.getDialog().getWindow().getDecorView(), item).get(0));
    }

    /** An image file on the phone, as the gallery or the camera leaves one. */
    public static File image(String name) throws Exception {
        // System.nanoTime in the name keeps each call's file distinct, so several images in one
        // test do not overwrite each other.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + System.nanoTime() + ".png");
        Files.write(f.toPath(), Png.solid(8, 8, 0x3366CC));
        return f;
    }

    /**
     * The permissions a pick asks for, granted. FileProvider keeps its roots in a static cache: those of an
     * earlier test (its own storage directories) are dropped, so the camera's file URI is made for this one.
     */
    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        try {
            // sCache is a private static field, so it is reached through reflection. Any failure
            // to reach it fails the test as an AssertionError.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The gallery answers the screen's pick with a file of the phone. */
    public static void galleryPicks(Activity a, File file) {
        // Takes the screen's next started-for-result intent. Each call consumes one, so the screen
        // must have made its request before this.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("no gallery was opened", asked);
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        // The OK answer carries the file as a file Uri in its data.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The camera writes its photo where the screen asked and answers OK. */
    public static void cameraTakes(Activity a) throws Exception {
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("no camera was opened", asked);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        // The screen passes the URI the camera must write to in EXTRA_OUTPUT.
        Uri out = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the app's FileProvider URI (update_file_paths: "external" is external storage); the camera fills that file
        assertEquals("external", out.getPathSegments().get(0));
        // Strips the leading /external to find the file below external storage. For example, a URI
        // path of /external/a/b.png maps to a/b.png under that directory.
        File file = new File(Environment.getExternalStorageDirectory(), out.getPath().substring("/external".length()));
        Files.write(file.toPath(), Png.solid(8, 8, 0xCC6633));
        // The result carries no data, because the photo is already in the file.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, null);
    }

    /** Waits until the screen has its answers: no request's loading dialog (NetDialog) is showing any more. */
    public static void awaitAnswered() {
        Driver.await(() -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                // A NetDialog that is still showing means a request is still in flight.
                if (d instanceof NetDialog && d.isShowing()) return false;
            }
            return true;
        });
    }

    /** Waits until TakePhoto has compressed the photo and handed it to the screen (its progress dialog closed). */
    @SuppressWarnings("deprecation")
    public static void awaitTaken() {
        Driver.await(() -> {
            // done records that a ProgressDialog was shown at all, and compressing records whether
            // one is still open. The shown dialogs include closed ones, so requiring done keeps
            // the wait from passing before compression starts.
            boolean compressing = false, done = false;
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof ProgressDialog) {
                    done = true;
                    compressing |= d.isShowing();
                }
            }
            return done && !compressing;
        });
    }

    /** How many files the user uploaded to the stand-in. */
    public static int uploads(User me) {
        synchronized (Driver.store()) {
            int n = 0;
            // Uploads with no owner are skipped, and the rest count when their owner is this user.
            for (Store.Upload u : Driver.store().uploads.values()) if (u.ownerId != null && u.ownerId == me.id) n++;
            return n;
        }
    }

    public static ArrayList<View> found(View root, String text) {
        ArrayList<View> out = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects every view under root whose text contains the given
        // string.
        root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        return out;
    }

    public static String text(View v) {
        // The view must be a TextView, or the cast fails with a ClassCastException.
        return ((TextView) v).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }
}
