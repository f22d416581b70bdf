/*
 * Checks the add-project screen, opened from the craftsman card, and the editing of a rejected
 * project. The first test fills the form, picks a date in each dialog and adds two photos, one
 * from the gallery and one from the camera, then submits. It checks the stored project, the upload
 * count and the project shown on the card. It then has the server reject the project, reopens the
 * card and edits the project from the modify entry. The second test walks the form's checks in
 * their order. Project names carry a random token so this test's rows can be told apart in a store
 * other tests also write to.
 */
package com.obvotix.sj.main.mine.activity;

import static com.obvotix.sj.main.mine.activity.Photos.tap;
import static com.obvotix.sj.main.mine.activity.Photos.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lib_widget.image.sel.ImageSelView;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.craft.Shown;
import com.obvotix.sj.server.Tables;
import com.obvotix.sj.server.User;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 添加项目经验 (/app/add_experience) as my card opens it: a new project with photos, and its edit after review. */
@RunWith(RobolectricTestRunner.class)
public class AddProjectExperienceTest {

    /**
     * A random suffix, e.g. t14项目123456, keeps this test's project names unique.
     */
    private final String tok = "t14项目" + new Random().nextInt(1_000_000);

    @Test
    public void aProjectWithPhotosShowsOnMyCardAndItsEditChangesIt() throws Exception {
        // A craftsman user and a real-name setup from the Photos helpers. grantStorage lets the
        // photo pickers run without a permission prompt.
        User me = Photos.craftsman(tok);
        Photos.realName(me, tok);
        Photos.grantStorage();
        MineCraftsmanCardActivity card = Driver.open("/app/mine_craftsman_card");
        // The card has loaded once the certification entry shows and the progress text ends with a
        // percent sign.
        Driver.await(() -> card.findViewById(R.id.tv_identity_authentication).isShown() && text(card, R.id.tv_progress).endsWith("%"));
        // Strips the percent sign, so "40%" becomes 40, for the later comparison.
        int before = Integer.parseInt(text(card, R.id.tv_progress).replace("%", ""));
        tap(card.findViewById(R.id.tv_add_experience));
        AddProjectExperience add = Driver.started();
        assertTrue(Shown.has(add.getWindow().getDecorView(), "添加项目经验"));
        ((EditText) add.findViewById(R.id.et_project_name)).setText(tok + "万达广场");
        // Months count from 0, so month 2 is March and the field reads 2023.03.01.
        date(add, R.id.tv_start_time, 2023, 2, 1);
        // Month 5 is June, giving 2023.06.30.
        date(add, R.id.tv_end_time, 2023, 5, 30);
        ((EditText) add.findViewById(R.id.et_project_area)).setText("成都市高新区");
        ((EditText) add.findViewById(R.id.et_project_details)).setText("商场公区墙地砖铺贴");
        ImageSelView photos = add.findViewById(R.id.image_sel_view);
        tap(add.findViewById(R.id.sel_btn));
        Photos.menu(add, "相册");
        Photos.galleryPicks(add, Photos.image("project"));
        // Each photo is added asynchronously, so the count is awaited after each pick.
        Driver.await(() -> photos.getImgUris().size() == 1);
        tap(add.findViewById(R.id.sel_btn));
        Photos.menu(add, "拍照");
        Photos.cameraTakes(add);
        Driver.await(() -> photos.getImgUris().size() == 2);
        tap(add.findViewById(R.id.tv_commit));
        Driver.await(add::isFinishing);
        assertEquals("添加成功，等待审核", ShadowToast.getTextOfLatestToast());
        // project() waits until the server has stored a project for this user.
        Tables.Project p = project(me);
        synchronized (Driver.store()) {
            assertEquals(tok + "万达广场", p.name);
            assertEquals("2023.03.01", p.startTime);
            assertEquals("2023.06.30", p.endTime);
            assertEquals("成都市高新区", p.projectArea);
            assertEquals(2, p.pictures.size());
        }
        // Both photos were uploaded, one upload each.
        assertEquals(2, Photos.uploads(me));

        // the card reloads on ADD_PROJECT_SUCCESS: the project shows, under review, with its photos
        RecyclerView projects = card.findViewById(R.id.rv_project_experience);
        Driver.await(() -> Shown.has(projects, tok + "万达广场"));
        assertTrue(Shown.has(projects, "2023.03.01-2023.06.30 成都市高新区"));
        RecyclerView pictures = projects.getChildAt(0).findViewById(R.id.rv_project_experience_photo);
        Driver.await(() -> pictures.getAdapter().getItemCount() == 2);
        // The status mark shows that the new project is under review.
        assertTrue(projects.getChildAt(0).findViewById(R.id.iv_examine_status).isShown());

        // the reviewer rejects it: the card offers to change it, and the change goes back to review
        Photos.tables().reviewProject(String.valueOf(p.id), false, "照片不清晰");
        MineCraftsmanCardActivity again = Driver.open("/app/mine_craftsman_card");
        RecyclerView rows = again.findViewById(R.id.rv_project_experience);
        Driver.await(() -> rows.getChildCount() == 1 && rows.getChildAt(0).findViewById(R.id.tv_modify).isShown());
        // a project completes the card a little more
        Driver.await(() -> Integer.parseInt(text(again, R.id.tv_progress).replace("%", "")) > before);
        tap(rows.getChildAt(0).findViewById(R.id.tv_modify));
        AddProjectExperience edit = Driver.started();
        // The edit screen fills its fields by a request, so the test waits for the name.
        Driver.await(() -> (tok + "万达广场").equals(text(edit, R.id.et_project_name)));
        assertTrue(Shown.has(edit.getWindow().getDecorView(), "修改项目经验"));
        assertEquals("2023.03.01", text(edit, R.id.tv_start_time));
        // The two photos already stored are loaded into the picker.
        assertEquals(2, ((ImageSelView) edit.findViewById(R.id.image_sel_view)).getImgUris().size());
        ((EditText) edit.findViewById(R.id.et_project_name)).setText(tok + "万象城");
        tap(edit.findViewById(R.id.tv_commit));
        Driver.await(edit::isFinishing);
        // The same stored row p is updated rather than a new one added. Its status goes back to 0
        // and both photos are kept.
        synchronized (Driver.store()) {
            assertEquals(tok + "万象城", p.name);
            assertEquals(2, p.pictures.size());
            assertEquals(0, p.examineStatus);
        }
        // Still two uploads in total: the edit did not upload the kept photos again.
        assertEquals(2, Photos.uploads(me));
        Driver.await(() -> Shown.has(rows, tok + "万象城"));
    }

    @Test
    public void anEmptyFieldOrAnEndBeforeTheStartIsStopped() {
        User me = Photos.craftsman(tok);
        AddProjectExperience add = Driver.open("/app/add_experience");
        tap(add.findViewById(R.id.tv_commit));
        // The checks run in order: name, start time, end time, then end not before start. Each
        // toast names the first check that fails.
        assertEquals("请输入项目名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_project_name)).setText(tok);
        tap(add.findViewById(R.id.tv_commit));
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        date(add, R.id.tv_start_time, 2023, 5, 1);
        tap(add.findViewById(R.id.tv_commit));
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        // Start was set to 2023, month 5 (June 1). Month 0 here is January 1 of the same year,
        // which comes earlier.
        date(add, R.id.tv_end_time, 2023, 0, 1);
        tap(add.findViewById(R.id.tv_commit));
        assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());
        synchronized (Driver.store()) {
            // None of the rejected submissions stored a project for this user.
            for (Tables.Project p : Photos.tables().projects) assertTrue(p.userId != me.id);
        }
    }

    /** Chooses a day in the date dialog that the field opens (month from 0, as Android counts). */
    private static void date(AddProjectExperience a, int field, int year, int month, int day) {
        tap(a.findViewById(field));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the date on the dialog and then presses its positive button, so the screen gets the
        // chosen day through its listener.
        dialog.updateDate(year, month, day);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static Tables.Project project(User me) {
        // A one-element array lets the lambda keep the row it finds. Of several matching rows, the
        // last one in the table wins.
        Tables.Project[] out = new Tables.Project[1];
        Driver.await(() -> {
            synchronized (Driver.store()) {
                for (Tables.Project p : Photos.tables().projects) if (p.userId == me.id) out[0] = p;
            }
            return out[0] != null;
        });
        return out[0];
    }
}
