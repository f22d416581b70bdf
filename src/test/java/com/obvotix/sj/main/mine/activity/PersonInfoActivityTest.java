/*
 * Covers the personal-info screen: its nick row leads to the nick editor, and its portrait row
 * leads through the picture picker to an upload. open waits until the screen shows the user's
 * phone, which marks its data as loaded, and every test starts from it. Nick changes are checked
 * in the store and then on the info screen after a pause and resume. The portrait test hands the
 * picker a crop result by hand and follows it to the upload record and the image view.
 */
package com.obvotix.sj.main.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.luck.picture.lib.PictureSelectorWeChatStyleActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.server.Png;
import com.obvotix.sj.server.Store;
import com.obvotix.sj.server.User;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Personal info (/app/person_info): the nick (/app/modify_nick) and the portrait (picked, cropped, uploaded). */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static PersonInfoActivity open(User me) {
        PersonInfoActivity info = Driver.open("/app/person_info");
        // The phone text appears only once the info request has answered, so the other fields can
        // be read after this.
        Driver.await(() -> me.phone.equals(text(info, R.id.tv_phone)));
        return info;
    }

    private static ModifyNickActivity openModifyNick(PersonInfoActivity info, String nick) {
        info.findViewById(R.id.rl_nick).performClick();
        ModifyNickActivity modify = Driver.started();
        // The editor opens with the current nick already filled in.
        assertEquals(nick, text(modify, R.id.et_nick));
        return modify;
    }

    @Test
    public void aChangedNickIsStoredAndShownBackOnTheInfoScreen() {
        User me = Driver.login();
        PersonInfoActivity info = open(me);
        assertEquals(me.nick, text(info, R.id.tv_nick));
        ModifyNickActivity modify = openModifyNick(info, me.nick);
        ((EditText) modify.findViewById(R.id.et_nick)).setText("  木匠老李 ");
        modify.findViewById(R.id.tv_sure).performClick();

        Driver.await(modify::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        synchronized (Driver.store()) {
            // The leading and trailing spaces typed above are trimmed before the nick is stored.
            assertEquals("木匠老李", me.nick);
        }
        // Pausing and resuming the info screen makes it load again, so the new nick can appear
        // without reopening the screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(info);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(info);
        Driver.await(() -> "木匠老李".equals(text(info, R.id.tv_nick)));
    }

    @Test
    public void anEmptyOrOverlongNickIsRefused() {
        User me = Driver.login();
        ModifyNickActivity modify = openModifyNick(open(me), me.nick);
        // The delete icon empties the field.
        modify.findViewById(R.id.iv_delete).performClick();
        assertEquals("", text(modify, R.id.et_nick));
        // Settles the screen before the next tap, which could otherwise be dropped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) modify.findViewById(R.id.et_nick)).setText("   ");
        // A nick of only spaces counts as empty, and the refusal is read at once, with no wait.
        modify.findViewById(R.id.tv_sure).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        // The text set below has seventeen characters, one more than the sixteen allowed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) modify.findViewById(R.id.et_nick)).setText("一二三四五六七八九十一二三四五六七");
        modify.findViewById(R.id.tv_sure).performClick();
        // This refusal arrives later, so the test waits for it.
        Driver.await(() -> "昵称不能超过16个字".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modify.isFinishing());
        synchronized (Driver.store()) {
            // The nick is still the initial one, which the test expects to begin with 用户.
            assertTrue(me.nick.startsWith("用户"));
        }
    }

    /**
     * The portrait row opens PictureSelector's picker (permissions granted by the user). Its grid cannot show a
     * photo here (see the report: recyclerview 1.1.0 lacks getAbsoluteAdapterPosition, which the picker calls), so
     * the photo arrives as the cropper's answer to the picker: onActivityResult(UCrop.REQUEST_CROP, RESULT_OK) with
     * the file Uri of the cropped image and the picked original, as UCrop hands it back.
     */
    @Test
    public void aPickedAndCroppedPhotoIsUploadedAndBecomesThePortrait() throws Exception {
        User me = Driver.login();
        PersonInfoActivity info = open(me);
        // Granting the storage and phone-state permissions first lets the row open the picker
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        info.findViewById(R.id.rl_portrait).performClick();
        PictureSelectorWeChatStyleActivity picker = Driver.started();

        File dir = RuntimeEnvironment.getApplication().getExternalCacheDir();
        File photo = new File(dir, "portrait_" + me.id + ".png");
        File cropped = new File(dir, "portrait_" + me.id + "_crop.png");
        // The original and the cropped file get different sizes, 64 and 40, so the width checked
        // at the end tells which of them became the portrait.
        Files.write(photo.toPath(), Png.solid(64, 64, 0x3366CC));
        Files.write(cropped.toPath(), Png.solid(40, 40, 0x3366CC));
        // The picked original is described by its path, real path, MIME type and the image choose
        // model.
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getAbsolutePath());
        picked.setRealPath(photo.getAbsolutePath());
        picked.setMimeType("image/png");
        picked.setChooseModel(PictureMimeType.ofImage());
        // The crop answer carries the cropped file's Uri under UCrop's output key and the original
        // under selectList.
        Intent crop = new Intent()
                .putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped))
                .putParcelableArrayListExtra("selectList", new ArrayList<>(Collections.singletonList(picked)));
        // onActivityResult is protected on Activity, so it is called here through reflection.
        ReflectionHelpers.callInstanceMethod(picker, "onActivityResult", ClassParameter.from(int.class, UCrop.REQUEST_CROP),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, crop));

        // The upload is complete once the store records a portrait for the user. The portrait is
        // read under the store's lock.
        Driver.await(() -> {
            synchronized (Driver.store()) {
                return me.portrait != null;
            }
        });
        assertTrue(picker.isFinishing());
        // The text after the portrait URL's last slash is the key of the upload in the store.
        Store.Upload up = Driver.store().upload(me.portrait.substring(me.portrait.lastIndexOf('/') + 1));
        assertEquals(cropped.getName(), up.originalName);
        // The name and the bytes both match the cropped file, so the crop was uploaded and not the
        // original.
        assertTrue(Arrays.equals(Files.readAllBytes(cropped.toPath()), up.bytes));
        ImageView portrait = info.findViewById(R.id.iv_portrait);
        // The image view loads on its own schedule, and a drawable 40 pixels wide is the cropped
        // image.
        Driver.await(() -> {
            Drawable d = portrait.getDrawable();
            return d != null && d.getIntrinsicWidth() == 40;
        });
    }
}
