/*
 * Exercises the post-a-job screen through the `PostForm` helpers. A full post is sent with worker,
 * text, photo, address and another phone's code; it is then checked in the store, in my posts as
 * under review, and on the home list once approved. Each missing field and a wrong code is refused
 * with its own message. A draft is kept on leaving and restored on the next visit, and an edit
 * from my posts changes the stored post and sends it back to review. Store reads hold the lock on
 * `Driver.store()`.
 */
package com.obvotix.sj.main.send.activity;

import static com.obvotix.sj.main.send.activity.PostForm.confirm;
import static com.obvotix.sj.main.send.activity.PostForm.found;
import static com.obvotix.sj.main.send.activity.PostForm.newest;
import static com.obvotix.sj.main.send.activity.PostForm.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.MainActivity;
import com.obvotix.sj.main.homepage.widget.SelectWorkerDialog;
import com.obvotix.sj.main.mine.activity.MineInviteInformationActivity;
import com.obvotix.sj.main.mine.activity.Photos;
import com.obvotix.sj.server.Server2Endpoints;
import com.obvotix.sj.server.Store;
import com.obvotix.sj.server.Tables;
import com.obvotix.sj.server.User;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 发布招工: a new post with all its parts, the checks before it is sent, the unfinished post kept, an edit. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseRecruitmentActivityTest {

    @Before
    public void setUp() {
        // Permissions are granted before each test so the photo and location pickers do not stop
        // on a prompt.
        PostForm.grantPermissions();
        // The chosen-worker list is a static field, so it is cleared to stop one test's choice
        // from leaking into the next.
        SelectWorkerDialog.mSelectChildList.clear();
        // Deleting the kept draft makes every test start from an empty form.
        Hawk.delete("release_cache");
    }

    @Test
    public void aPostIsStoredForReviewShowsInMyPostsAndOnceReviewedOnHome() throws IOException {
        User me = Driver.login();
        // Builds a city name no other run uses from the fresh phone's characters after index 7, so
        // the home list holds only this post.
        String city = "测" + Driver.newPhone().substring(7) + "市";
        String text = "急招木工两名，" + city + "工地，工期十天";
        ReleaseRecruitmentActivity screen = Driver.open("/app/send_release_recruitment");
        PostForm.chooseWorker(screen, "木工");
        ((EditText) screen.findViewById(R.id.et_content)).setText(text);
        File photo = PostForm.pickPhoto(screen);
        PostForm.chooseAddress(screen, city, "万达广场");
        // Picking a place from the address chooser fills the address field with the place's name.
        assertEquals("万达广场", text(screen, R.id.et_address));
        // another phone than the account's own needs its code
        String phone = Driver.newPhone();
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        // The code row appears as soon as the typed phone differs from the account's own.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_code).getVisibility());
        screen.findViewById(R.id.tv_get_code).performClick();
        // The code is read from the store only after the send request has recorded it.
        Driver.await(() -> Driver.store().smsCode(phone, 8) != null);
        ((EditText) screen.findViewById(R.id.et_code)).setText(Driver.store().smsCode(phone, 8));

        screen.findViewById(R.id.tv_confirm).performClick();
        // The screen closes itself only after the post is accepted.
        Driver.await(screen::isFinishing);
        Tables.Recruit post = newest(me);
        synchronized (Driver.store()) {
            assertEquals(text, post.introduction);
            assertEquals("木工", post.workerName);
            assertEquals("万达广场", post.address);
            // The stored area is the province, the chosen city and the district combined, so the
            // unique city sits between the fixed parts.
            assertEquals("四川省" + city + "锦江区", post.cityArea);
            assertEquals(phone, post.employmentPhone);
            assertEquals("1", post.recruitStatus);
            // Finds the upload whose URL the post points to; `get()` throws if the photo was never
            // uploaded.
            Store.Upload upload = Driver.store().uploads.values().stream().filter(u -> u.url().equals(post.projectPictureUrl)).findFirst().get();
            // The uploaded bytes must equal the picked file byte for byte.
            assertArrayEquals(Files.readAllBytes(photo.toPath()), upload.bytes);
        }
        // After sending, the app opens my posts, which `Driver.started` returns.
        MineInviteInformationActivity mine = Driver.started();
        RecyclerView rows = mine.findViewById(R.id.recyclerView);
        Driver.await(() -> rows.getChildCount() == 1 && rows.getChildAt(0).findViewById(R.id.tv_title) != null);
        assertEquals(post.title, text(rows.getChildAt(0), R.id.tv_title));
        // A fresh post is listed as 审核中 until it is reviewed.
        assertEquals("审核中", text(rows.getChildAt(0), R.id.tv_invite_type));

        // Approving the post through the server tables is what lets it reach the home list.
        Server2Endpoints.tables(Driver.server()).reviewRecruitment(String.valueOf(post.id), true, null);
        // The home list is filtered by the stored city, so the unique city is saved before
        // `MainActivity` opens.
        Hawk.put("city", city);
        MainActivity main = Driver.open("/app/MainActivity");
        Driver.await(() -> main.findViewById(R.id.rv_work_list) != null);
        RecyclerView home = main.findViewById(R.id.rv_work_list);
        BaseQuickAdapter<?, ?> homeRows = (BaseQuickAdapter<?, ?>) home.getAdapter();
        Driver.await(() -> homeRows.getData().size() == 1);
        // Header rows come before the data in the adapter, so scrolling to the header count brings
        // the first post into view.
        home.scrollToPosition(homeRows.getHeaderLayoutCount());
        Driver.await(() -> !found(home, text).isEmpty());
    }

    @Test
    public void aPostMissingTextWorkerOrAddressOrWithAWrongCodeIsNotSent() {
        User me = Driver.login();
        ReleaseRecruitmentActivity screen = Driver.open("/app/send_release_recruitment");
        assertEquals("发布招工", text(screen, R.id.tv_confirm));
        // The checks run in a fixed order: empty text, text length, worker, address, then code,
        // and each is reached only once the earlier ones pass.
        confirm(screen, "请粘贴或输入发布招工信息");
        ((EditText) screen.findViewById(R.id.et_content)).setText("招");
        // One character is below the allowed range of 3 to 500, so the length message appears
        // instead of the empty one.
        confirm(screen, "招工信息请填写3-500个字");
        ((EditText) screen.findViewById(R.id.et_content)).setText("招瓦工三名，日结");
        confirm(screen, "请选择工种");
        PostForm.chooseWorker(screen, "瓦工");
        confirm(screen, "请输入项目地址");
        PostForm.chooseAddress(screen, "成都市", "天府广场");
        ((EditText) screen.findViewById(R.id.et_phone)).setText(Driver.newPhone());
        confirm(screen, "请输入验证码");

        ((EditText) screen.findViewById(R.id.et_code)).setText("000000");
        screen.findViewById(R.id.tv_confirm).performClick();
        // the stand-in refuses it; the screen says why in a dialog
        Driver.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The refusal arrives in a dialog, so the poll reads its message view rather than a
            // toast.
            return d != null && d.findViewById(R.id.text) != null && "验证码错误或已失效".equals(text(d.getWindow().getDecorView(), R.id.text));
        });
        assertFalse(screen.isFinishing());
        // Nothing was stored for the account, since the refused post never reached the table.
        assertNull(newest(me));
    }

    @Test
    public void anAddressReadFromTheTextIsPostedWithoutThePositionOfThePlacePickedBefore() {
        User me = Driver.login();
        ReleaseRecruitmentActivity screen = Driver.open("/app/send_release_recruitment");
        // A place is picked first so that a position is set before recognition replaces the
        // address.
        PostForm.chooseAddress(screen, "成都市", "天府广场");
        ((EditText) screen.findViewById(R.id.et_content)).setText("急招水电工两名，绵阳市涪城区长虹大道工地");
        screen.findViewById(R.id.tv_recognition).performClick();
        // Recognition overwrites the address field with the place read from the text.
        Driver.await(() -> "绵阳市涪城区长虹大道工地".equals(text(screen, R.id.et_address)));
        Photos.awaitAnswered(); // the usual phones too: without them the post would ask for a code
        screen.findViewById(R.id.tv_confirm).performClick();
        Driver.await(screen::isFinishing);
        Tables.Recruit post = newest(me);
        synchronized (Driver.store()) {
            assertEquals("绵阳市涪城区长虹大道工地", post.address);
            assertNull(post.latitude);
            // Both coordinates are null, so the position of the earlier pick was dropped with its
            // address.
            assertNull(post.longitude);
        }
    }

    @Test
    public void leavingKeepsTheUnfinishedPostAndTheNextVisitBringsItBack() {
        Driver.login();
        ReleaseRecruitmentActivity screen = Driver.open("/app/send_release_recruitment");
        ((EditText) screen.findViewById(R.id.et_content)).setText("成都高新区急招水电工两名");
        // 智能识别 reads the worker and the place from the text
        screen.findViewById(R.id.tv_recognition).performClick();
        // Recognition fills the worker name, and the wait also lets the address be filled before
        // leaving.
        Driver.await(() -> "水电工".equals(text(screen, R.id.tv_worker_name)));
        screen.onBackPressed();
        Dialog leave = ShadowDialog.getLatestDialog();
        // In the leave dialog, the cancel button is the one that leaves the screen.
        assertEquals("确认离开", text(leave.getWindow().getDecorView(), R.id.cancel));
        leave.findViewById(R.id.cancel).performClick();
        assertTrue(screen.isFinishing());
        // Leaving writes the draft under `release_cache`, the key that `setUp` deletes.
        assertNotNull(Hawk.get("release_cache"));
        SelectWorkerDialog.mSelectChildList.clear(); // as the left screen's onDestroy does

        ReleaseRecruitmentActivity again = Driver.open("/app/send_release_recruitment");
        assertEquals("成都高新区急招水电工两名", text(again, R.id.et_content));
        assertEquals("水电工", text(again, R.id.tv_worker_name));
        // The restored address must match whatever recognition wrote on the first screen.
        assertEquals(text(screen, R.id.et_address), text(again, R.id.et_address));
        // the chooser opens with the kept worker checked
        assertEquals("水电工", SelectWorkerDialog.mSelectChildList.get(0).getWorkerName());
    }

    @Test
    public void aPostEditedFromMyPostsIsChangedAndGoesBackToReview() {
        User me = Driver.login();
        // The post is created directly in the store for this account, with its text, worker and
        // address.
        Tables.Recruit post = PostForm.myPost(me, "招油漆工一名，三天", "104", "锦江区春熙路");
        synchronized (Driver.store()) {
            // The post is given a picture URL so the edit screen shows the photo row and the
            // switch has something to remove.
            post.projectPictureUrl = Store.fileUrl("poster_1.png");
        }
        MineInviteInformationActivity mine = Driver.open(ARouter.getInstance().build("/app/mine_invite_information"));
        RecyclerView rows = mine.findViewById(R.id.recyclerView);
        Driver.await(() -> rows.getChildCount() == 1 && rows.getChildAt(0).findViewById(R.id.tv_modify) != null);
        rows.getChildAt(0).findViewById(R.id.tv_modify).performClick();
        ReleaseRecruitmentActivity screen = Driver.started();
        // The edit screen loads the post asynchronously, so the test waits for its address before
        // checking.
        Driver.await(() -> "锦江区春熙路".equals(text(screen, R.id.et_address)));
        Photos.awaitAnswered(); // the usual phones too: without them the post would ask for a code
        assertEquals("修改招工", text(screen, R.id.tv_confirm));
        assertEquals("李先生", text(screen, R.id.et_relation_people));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_upload_pics).getVisibility());
        // When editing, the code row stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_code).getVisibility());

        // the switch turned off hides the site photo, and it leaves the post
        screen.findViewById(R.id.mySwitchButton).performClick();
        ((EditText) screen.findViewById(R.id.et_content)).setText("招油漆工两名，五天，包吃住");
        screen.findViewById(R.id.tv_confirm).performClick();
        Driver.await(screen::isFinishing);
        // The toast confirms the edit and says it is under review again.
        assertEquals("修改成功，正在审核", ShadowToast.getTextOfLatestToast());
        synchronized (Driver.store()) {
            assertEquals("招油漆工两名，五天，包吃住", post.introduction);
            // The status goes back to the value my posts shows as 审核中.
            assertEquals("1", post.recruitStatus);
            // Turning the switch off stores an empty picture URL, not the old one.
            assertEquals("", post.projectPictureUrl);
        }
        // my posts reload: the post waits for review again
        Driver.await(() -> rows.getChildCount() == 1 && "审核中".equals(text(rows.getChildAt(0), R.id.tv_invite_type)));
    }
}
