/*
 * Drives the city chooser from the home tab. Tapping a city in the full list, or a search result,
 * stores it in Hawk under "city", closes the chooser, updates the home label and reloads the home
 * job list. The find-work screen then opens on that city. A search with no match shows an empty
 * view, and a blank query brings the full list back. Helpers wait for the home fragment and the
 * stored city list, open the chooser from the location label, and tap rows after scrolling them
 * into layout.
 */
package com.obvotix.sj.main.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.MainActivity;
import com.obvotix.sj.main.homepage.Posts;
import com.obvotix.sj.main.homepage.bean.HomeInviteBean;
import com.obvotix.sj.server.Tables;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 选择城市 from the home tab: a city of the list, a hot city, a searched one; the home list follows. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

    @Test
    public void aCityFromTheListBecomesTheCityOfTheJobLists() {
        // A post in 绵阳市 lets the test see the home list follow the newly chosen city.
        Tables.Recruit post = Posts.publish("钢筋工" + Driver.newPhone(), "201", "四川省绵阳市游仙区");
        Driver.login();
        MainActivity main = Driver.open("/app/MainActivity");
        View home = home(main);

        SelectCityActivity select = chooser(home);
        tap(select.findViewById(R.id.rv_city), "绵阳市");
        // The tap helper idles the looper, so the chooser has already finished by this check.
        assertTrue(select.isFinishing());
        // The stored city may be written after the chooser closes, so the test waits for it.
        Driver.await(() -> "绵阳市".equals(Hawk.get("city")));
        assertEquals("绵阳市", ((TextView) home.findViewById(R.id.tv_location)).getText().toString());
        RecyclerView list = home.findViewById(R.id.rv_work_list);
        Driver.await(() -> {
            for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                if (post.title.equals(((HomeInviteBean<?>) row).getTitle())) return true;
            }
            return false;
        });

        FindWorkActivity findWork = Driver.open("/app/find_word");
        // The find-work screen opens on the same stored city without being told it.
        assertEquals("绵阳市", ((TextView) findWork.findViewById(R.id.tv_city)).getText().toString());
    }

    @Test
    public void aHotCityAndASearchedCityAreChosenLikewise() {
        Driver.login();
        View home = home(Driver.open("/app/MainActivity"));

        SelectCityActivity select = chooser(home);
        // 深圳市 is reached through rv_city, the same list the first test used.
        tap(select.findViewById(R.id.rv_city), "深圳市");
        Driver.await(() -> "深圳市".equals(Hawk.get("city")));

        select = chooser(home);
        // The reopened chooser reports the city stored by the previous choice.
        assertEquals("当前选择城市：深圳市", ((TextView) select.findViewById(R.id.tv_current_city)).getText().toString());
        ((EditText) select.findViewById(R.id.et_content)).setText("广");
        // Typing a query hides the full list at once, without idling the looper.
        assertEquals(View.GONE, select.findViewById(R.id.rv_city).getVisibility());
        tap(select.findViewById(R.id.rv_search_city), "广州市");
        Driver.await(() -> "广州市".equals(Hawk.get("city")));
        assertEquals("广州市", ((TextView) home.findViewById(R.id.tv_location)).getText().toString());
    }

    @Test
    public void aSearchWithoutMatchShowsNothingToChoose() {
        Driver.login();
        View home = home(Driver.open("/app/MainActivity"));
        SelectCityActivity select = chooser(home);
        EditText search = select.findViewById(R.id.et_content);
        search.setText("火星");
        // The search results render through the main looper, so it is idled before their empty
        // view is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        select.findViewById(R.id.rv_search_city).findViewsWithText(found, "暂无数据", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one "暂无数据" view means the empty view alone, with no result rows.
        assertEquals(1, found.size());

        // A query of only a space counts as empty: the full list returns and the results are
        // hidden.
        search.setText(" ");
        assertEquals(View.VISIBLE, select.findViewById(R.id.rv_city).getVisibility());
        assertEquals(View.GONE, select.findViewById(R.id.rv_search_city).getVisibility());
        assertFalse(select.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** The home tab, once MainActivity has stored the city list the chooser reads. */
    private static View home(MainActivity main) {
        // The fragment tagged "one" has a view only once it is created, and the chooser needs
        // "city_list", so both are awaited.
        Driver.await(() -> Hawk.contains("city_list") && main.getSupportFragmentManager().findFragmentByTag("one").getView() != null);
        return main.getSupportFragmentManager().findFragmentByTag("one").getView();
    }

    /** The city chooser, as the home tab's city label opens it. */
    private static SelectCityActivity chooser(View home) {
        // Each call removes one queued started activity, so the loop drains the queue and
        // Driver.started then yields the chooser, not an earlier screen.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before (permission requests...) are not the one looked for
        }
        home.findViewById(R.id.tv_location).performClick();
        // Idling runs the click's work so the chooser has been started before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return Driver.started();
    }

    /** Taps the city (or section header) with this name, scrolling the list to it. */
    private static void tap(RecyclerView list, String name) {
        ArrayList<View> found = new ArrayList<>();
        Driver.await(() -> {
            // Each position is scrolled to and the looper idled so its row is bound before the
            // search; the loop stops at the first match and await repeats it while the data has
            // not come.
            for (int i = 0; found.isEmpty() && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                list.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
            }
            return !found.isEmpty();
        });
        View row = found.get(0);
        // The climb stops at the first clickable ancestor, since the row and not its text view
        // handles the tap.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Idling after the click lets the chooser store the city and finish before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
