/*
 * Tests the edit-recruitment screen against the server reached through Driver. Each test creates
 * and approves a post with PostForm.myPost, then opens the screen by route with that post
 * serialized as InviteInformationBean JSON. Assertions read the server's Tables.Recruit object
 * directly, under the store's lock. One test edits every field and checks the saved values and
 * upload size; the other walks through the refusals for empty text and for a new phone's wrong
 * code before the right code is accepted.
 */
package com.obvotix.sj.main.send.activity;

import static com.obvotix.sj.main.send.activity.PostForm.confirm;
import static com.obvotix.sj.main.send.activity.PostForm.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.homepage.widget.SelectWorkerDialog;
import com.obvotix.sj.main.mine.bean.InviteInformationBean;
import com.obvotix.sj.server.Store;
import com.obvotix.sj.server.Tables;
import com.obvotix.sj.server.User;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 编辑招工 (reached by its route with the post as my posts hand it on): a saved edit; a new phone's code. */
@RunWith(RobolectricTestRunner.class)
public class EditRecruitmentActivityTest {

    @Before
    public void setUp() {
        // Grants location, storage and phone permissions and clears the static worker selection,
        // so the location screen, gallery and worker sheet start as on a first visit.
        PostForm.grantPermissions();
        SelectWorkerDialog.mSelectChildList.clear();
    }

    @Test
    public void anEditedPostIsSavedAndWaitsForReviewAgain() throws IOException {
        User me = Driver.login();
        Tables.Recruit post = PostForm.myPost(me, "招瓦工两名，贴砖三天", "101", "锦江区春熙路");
        EditRecruitmentActivity screen = open(post);
        // The bean carried no worker or contact name fields, so 瓦工 and the 李先生 contact that myPost
        // sent must come from the post the screen loads.
        assertEquals("瓦工", text(screen, R.id.tv_worker_name));
        assertEquals("李先生", text(screen, R.id.et_relation_people));

        ((EditText) screen.findViewById(R.id.et_title)).setText("急招贴砖师傅");
        ((EditText) screen.findViewById(R.id.et_content)).setText("招瓦工三名，贴砖五天，包午饭");
        // The assertion below expects 101,102: choosing 木工 adds to the loaded worker rather than
        // replacing it.
        PostForm.chooseWorker(screen, "木工");
        File photo = PostForm.pickPhoto(screen);
        PostForm.chooseAddress(screen, "成都市", "太古里");
        screen.findViewById(R.id.tv_confirm).performClick();
        Driver.await(screen::isFinishing);
        assertEquals("修改成功，正在审核", ShadowToast.getTextOfLatestToast());
        // Assertions read the server's objects inside the store's monitor so they see writes made
        // on the request thread.
        synchronized (Driver.store()) {
            assertEquals("急招贴砖师傅", post.title);
            assertEquals("招瓦工三名，贴砖五天，包午饭", post.introduction);
            assertEquals("101,102", post.workerId);
            assertEquals("太古里", post.address);
            // After a save the status is "1", the value a new post awaiting review has in the
            // release test.
            assertEquals("1", post.recruitStatus);
            // The upload is found by the URL the post now holds and compared only by size to the
            // picked file.
            Store.Upload upload = Driver.store().uploads.values().stream().filter(u -> u.url().equals(post.projectPictureUrl)).findFirst().get();
            assertEquals(Files.size(photo.toPath()), upload.bytes.length);
        }
    }

    @Test
    public void emptyTextIsStoppedAndANewPhoneNeedsItsRightCode() {
        User me = Driver.login();
        Tables.Recruit post = PostForm.myPost(me, "招水电工一名，改水路", "103", "武侯区");
        EditRecruitmentActivity screen = open(post);
        ((EditText) screen.findViewById(R.id.et_content)).setText("");
        // confirm also resets FastClickUtil, so the next tap is not dropped as too quick.
        confirm(screen, "请粘贴或输入发布招工信息");
        ((EditText) screen.findViewById(R.id.et_content)).setText("招水电工两名，改水路");

        String phone = Driver.newPhone();
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        // A phone other than the account's own shows the code row.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_code).getVisibility());
        confirm(screen, "请输入验证码");
        screen.findViewById(R.id.tv_get_code).performClick();
        // Waits until the server has issued a code for the phone and the get-code button is
        // disabled.
        Driver.await(() -> Driver.store().smsCode(phone, 8) != null && !screen.findViewById(R.id.tv_get_code).isEnabled());
        ((EditText) screen.findViewById(R.id.et_code)).setText("000000");
        confirm(screen, "验证码错误或已失效");
        // After the wrong code nothing was saved: the phone is still mine and the status is still
        // "3", the value the post had after approval in myPost.
        synchronized (Driver.store()) {
            assertEquals(me.phone, post.employmentPhone);
            assertEquals("3", post.recruitStatus);
        }

        ((EditText) screen.findViewById(R.id.et_code)).setText(Driver.store().smsCode(phone, 8));
        // The right code, read back from the server, lets the same save go through and the screen
        // finish.
        screen.findViewById(R.id.tv_confirm).performClick();
        Driver.await(screen::isFinishing);
        synchronized (Driver.store()) {
            assertEquals(phone, post.employmentPhone);
        }
        assertTrue(screen.isFinishing());
    }

    /** Opens the screen by its route with the post as my posts hand it on, once the post has loaded. */
    private static EditRecruitmentActivity open(Tables.Recruit post) {
        InviteInformationBean bean = new InviteInformationBean();
        bean.setEmploymentId(String.valueOf(post.id));
        bean.setTitle(post.title);
        bean.setIntroduction(post.introduction);
        bean.setEmploymentPhone(post.employmentPhone);
        bean.setEmploymentName(post.employmentName);
        bean.setRecruitStatus(post.recruitStatus);
        EditRecruitmentActivity screen = Driver.open(ARouter.getInstance().build("/app/send_edit_recruitment")
                .withString("inviteInfo", new Gson().toJson(bean)));
        // Waits for the address, which the route did not carry, so the screen has loaded the full
        // post before the test types.
        Driver.await(() -> post.address.equals(text(screen, R.id.et_address)));
        return screen;
    }
}
