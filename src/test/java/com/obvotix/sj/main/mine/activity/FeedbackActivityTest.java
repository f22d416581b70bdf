/*
 * Tests the feedback screen. open waits until the feedback-type tags have loaded. One test picks a
 * type, enters text and adds a gallery photo. It answers the ACTION_PICK intent with a PNG written
 * to the cache dir, then compares the uploaded bytes with that file. The other test checks the
 * validation order: text length is checked first and type second, and nothing reaches the server.
 */
package com.obvotix.sj.main.mine.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.example.lib_widget.image.sel.ImageSelView;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.server.Png;
import com.obvotix.sj.server.Server2Endpoints;
import com.obvotix.sj.server.Store;
import com.obvotix.sj.server.Tables;
import com.obvotix.sj.server.User;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** 意见反馈 (/app/feedback, from settings): a type, the text and a photo from the gallery (TakePhoto). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * Finds the first view containing the text and clicks its nearest ancestor that has a click
     * listener; throws if the text is absent.
     */
    private static void tap(View root, String text) {
        ArrayList<View> out = new ArrayList<>();
        root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        View v = out.get(0);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The 新功能建议 tag appearing marks the type list as loaded.
     */
    private static FeedbackActivity open() {
        FeedbackActivity feedback = Driver.open("/app/feedback");
        View types = feedback.findViewById(R.id.tf_feedback_type);
        Driver.await(() -> {
            ArrayList<View> out = new ArrayList<>();
            types.findViewsWithText(out, "新功能建议", View.FIND_VIEWS_WITH_TEXT);
            return !out.isEmpty();
        });
        return feedback;
    }

    /**
     * Counts this user's stored feedback rows while holding the store's monitor.
     */
    private static int feedbacksOf(User me) {
        Tables t = Server2Endpoints.tables(Driver.server());
        synchronized (Driver.store()) {
            return (int) t.feedbacks.stream().filter(f -> f.userId == me.id).count();
        }
    }

    @Test
    public void aTypeTextAndGalleryPhotoAreStored() throws Exception {
        User me = Driver.login();
        FeedbackActivity feedback = open();
        // 体验问题 is stored as type 2, as asserted below.
        tap(feedback.findViewById(R.id.tf_feedback_type), "体验问题");
        ((EditText) feedback.findViewById(R.id.et_content)).setText("列表加载太慢了");

        // Both storage permissions are granted first, so picking from the gallery is not held up
        // by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        feedback.findViewById(R.id.sel_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment menu = (DialogFragment) feedback.getSupportFragmentManager().findFragmentByTag("BottomMenuDialog");
        tap(menu.getDialog().getWindow().getDecorView(), "相册");
        // Robolectric records the gallery intent instead of launching it, which lets the test
        // supply the result.
        ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "feedback_" + me.id + ".png");
        // A 32x32 solid PNG gives known bytes for the byte-for-byte comparison after upload.
        Files.write(photo.toPath(), Png.solid(32, 32, 0xCC3333));
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ImageSelView photos = feedback.findViewById(R.id.image_sel_view);
        // The selector holds one image once the picked file has been processed.
        Driver.await(() -> photos.getImgUris().size() == 1);

        shadowOf(Looper.getMainLooper()).idle();
        feedback.findViewById(R.id.tv_sure).performClick();
        Driver.await(feedback::isFinishing);
        Tables.Feedback stored;
        synchronized (Driver.store()) {
            // findFirst().get() throws if the submit stored no feedback.
            stored = Server2Endpoints.tables(Driver.server()).feedbacks.stream().filter(f -> f.userId == me.id).findFirst().get();
        }
        assertEquals(2, stored.type);
        assertEquals("列表加载太慢了", stored.content);
        // The stored picture URL's last path segment names the upload in the store.
        Store.Upload up = Driver.store().upload(stored.pictures.substring(stored.pictures.lastIndexOf('/') + 1));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), up.bytes);
    }

    @Test
    public void noTextOrNoTypeIsStopped() {
        User me = Driver.login();
        FeedbackActivity feedback = open();
        // Empty text is refused before the missing type is reported.
        feedback.findViewById(R.id.tv_sure).performClick();
        assertEquals("反馈内容不能少于2个字！", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("  很好 ");
        shadowOf(Looper.getMainLooper()).idle();
        feedback.findViewById(R.id.tv_sure).performClick();
        assertEquals("反馈内容不能少于2个字！", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望增加夜间模式");
        shadowOf(Looper.getMainLooper()).idle();
        feedback.findViewById(R.id.tv_sure).performClick();
        // With valid text, the missing type is reported next.
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(feedback.isFinishing());
        assertEquals(0, feedbacksOf(me));
    }
}
