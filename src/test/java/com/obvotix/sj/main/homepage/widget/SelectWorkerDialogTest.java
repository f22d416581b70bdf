/*
 * Drives the worker-type picker sheet that the recruitment posting screen opens, under
 * Robolectric. It checks that picks made on several category pages are counted on their category
 * titles and written back to the screen's worker field on confirm. It also checks that an empty
 * confirm is refused and that a sheet closed without confirming discards its unconfirmed picks.
 * Each test clears the static selection list, logs in, opens the screen and reaches the sheet
 * through open(), which waits until the categories have loaded. Helpers find views by their
 * visible text and climb parents to the row, the clickable title or the badge holder.
 */
package com.obvotix.sj.main.homepage.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obvotix.sj.Driver;
import com.obvotix.sj.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 选择工种 as the job post screen opens it (up to 5 workers): the choice goes back to that screen. */
@RunWith(RobolectricTestRunner.class)
public class SelectWorkerDialogTest {

    @Test
    public void workersChosenAcrossCategoriesGoBackToTheScreen() {
        // as in a new process: the screens clear this static choice only when they close
        SelectWorkerDialog.mSelectChildList.clear();
        Driver.login();
        FragmentActivity release = Driver.open("/app/send_release_recruitment");
        View sheet = open(release);
        // The tip text shows the sheet was opened with the five-worker limit the posting screen
        // passes.
        assertEquals("(最多选择5个)", text(sheet.findViewById(R.id.tv_select_tips)));

        row(sheet, "木工").performClick();
        row(sheet, "水电工").performClick();
        // Re-fetching the row through row() checks the selected state on the view as it is now
        // bound, not on a stale reference.
        assertTrue(row(sheet, "木工").isSelected());
        tap(sheet.findViewById(R.id.magic_indicator), "建筑");
        row(sheet, "架子工").performClick();
        // One pick on the 建筑 page and two on the first page shown, so each category title counts
        // only its own picks.
        assertEquals("1", badge(sheet, "建筑"));
        assertEquals("2", badge(sheet, "装修"));

        sheet.findViewById(R.id.tv_confirm).performClick();
        // Idling runs the dismissal and the result delivery that confirm posts, before the screen
        // is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog(release));
        // Names are joined with commas in pick order, across categories.
        assertEquals("木工,水电工,架子工", text(release.findViewById(R.id.tv_worker_name)));
    }

    @Test
    public void nothingChosenIsStoppedAndClosingKeepsTheEarlierChoice() {
        SelectWorkerDialog.mSelectChildList.clear();
        Driver.login();
        FragmentActivity release = Driver.open("/app/send_release_recruitment");
        View sheet = open(release);
        sheet.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择工种", ShadowToast.getTextOfLatestToast());
        // An empty confirm only shows a toast, and the dialog fragment stays attached.
        assertNotNull(dialog(release));

        row(sheet, "瓦工").performClick();
        sheet.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("瓦工", text(release.findViewById(R.id.tv_worker_name)));

        // A second pick, closed without 确定, is dropped.
        sheet = open(release);
        // The confirmed pick is already marked on reopening, because the static list keeps it
        // between openings.
        assertTrue(row(sheet, "瓦工").isSelected());
        row(sheet, "油漆工").performClick();
        sheet.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sheet = open(release);
        // The pick made before closing with iv_close is not carried into the next opening.
        assertFalse(row(sheet, "油漆工").isSelected());
        // Confirming with no change writes the earlier choice back as it was.
        sheet.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("瓦工", text(release.findViewById(R.id.tv_worker_name)));
    }

    // ------------------------------------------------------------------ helpers

    /** Taps the screen's worker field and returns the sheet once its categories have come. */
    private static View open(FragmentActivity release) {
        release.findViewById(R.id.tv_worker_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = dialog(release);
        assertNotNull(dialog);
        View sheet = dialog.getDialog().getWindow().getDecorView();
        // The category titles arrive asynchronously, and 装修 appearing in the indicator marks that
        // they have come.
        Driver.await(() -> !found(sheet.findViewById(R.id.magic_indicator), "装修").isEmpty());
        return sheet;
    }

    private static DialogFragment dialog(FragmentActivity activity) {
        // The sheet is found by the tag the screen shows it under; this returns null once it is
        // dismissed.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SelectWorkerDialog");
    }

    /** The worker's row on the page shown (its list scrolled to it). */
    private static View row(View sheet, String worker) {
        ViewPager pager = sheet.findViewById(R.id.view_pager);
        ArrayList<View> rows = new ArrayList<>();
        // The whole search retries under Driver.await while pages and adapters may still be
        // loading, and clearing rows on each pass drops any partial result.
        Driver.await(() -> {
            rows.clear();
            for (int p = 0; p < pager.getChildCount(); p++) {
                RecyclerView list = pager.getChildAt(p).findViewById(R.id.recyclerView);
                // Pages the pager keeps but does not show, and lists with no adapter yet, are
                // skipped.
                if (list == null || !list.isShown() || list.getAdapter() == null) continue;
                // Scrolls one position at a time and idles so that position gets bound, stopping
                // at the first match.
                for (int i = 0; rows.isEmpty() && i < list.getAdapter().getItemCount(); i++) {
                    list.scrollToPosition(i);
                    shadowOf(Looper.getMainLooper()).idle();
                    for (View v : found(list, worker)) {
                        // findViewsWithText also matches longer labels that contain the name, so
                        // only an exact label counts, and its parent is taken as the clickable
                        // row.
                        if (worker.equals(text(v))) rows.add((View) v.getParent());
                    }
                }
            }
            return !rows.isEmpty();
        });
        return rows.get(0);
    }

    private static void tap(View root, String text) {
        View v = found(root, text).get(0);
        // Climbs from the matched text to the first ancestor with a click listener, which is the
        // title that switches the page.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The count shown on a category's title. */
    private static String badge(View sheet, String category) {
        View title = found(sheet.findViewById(R.id.magic_indicator), category).get(0);
        // The first ancestor that contains the badge view is this category's own title container.
        while (title.findViewById(R.id.text_unread_msg_number) == null) {
            title = (View) title.getParent();
        }
        TextView count = title.findViewById(R.id.text_unread_msg_number);
        // A hidden badge reads as "", so a category with no picks gives an empty count.
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    private static ArrayList<View> found(View root, String text) {
        ArrayList<View> out = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case.
        root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        return out;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
