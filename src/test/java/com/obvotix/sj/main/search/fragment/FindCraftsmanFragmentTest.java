/*
 * Tests the 找工人 page of the search screen against the server tables. A typed term or a discover
 * tag starts MainActivity on the craftsmen tab, with the filter passed as an intent extra and
 * shown in the tab's search field. Both are recorded in the Hawk history. An empty term starts
 * nothing and leaves the history empty, and the clean button empties it. Helpers find the fragment
 * actually shown, click while idling the main looper, count rows by their 服务区域 line, and insert
 * passed cards directly into the tables.
 */
package com.obvotix.sj.main.search.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;


import com.alibaba.android.arouter.launcher.ARouter;
import com.example.lib_widget.flowlayout.TagFlowLayout;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.MainActivity;
import com.obvotix.sj.main.craft.fragment.CraftFragment;
import com.obvotix.sj.main.search.activity.SearchWorkAndCraftsmanActivity;
import com.obvotix.sj.server.Server2Endpoints;
import com.obvotix.sj.server.Store;
import com.obvotix.sj.server.Tables;
import com.obvotix.sj.server.User;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 信息搜索 (/app/find_work_craftsman), page 找工人: a term (craftsman_search) or a discover tag (workJson) opens
 * /app/MainActivity on the craftsmen tab; history "history_craftsman".
 */
@RunWith(RobolectricTestRunner.class)
public class FindCraftsmanFragmentTest {

    @Test
    public void searchingCraftsmenByTermOrDiscoverTagOpensTheCraftsmenTabFilteredByIt() {
        User user = Driver.login();
        // Adding the user's id makes the nick unique, so text matches find only this test's card.
        String nick = "张师傅" + user.id;
        addCard(user, nick, "水电工");
        // Opening with type 2 lands directly on the 找工人 page, so no tab click is needed.
        search(shown(open(2), FindCraftsmanFragment.class), nick);

        MainActivity main = Driver.started();
        assertEquals(nick, main.getIntent().getStringExtra("craftsman_search"));
        // tv_craft is the craftsmen tab button; its selection shows the search opened that tab.
        assertTrue(main.findViewById(R.id.tv_craft).isSelected());
        View craft = shown(main, CraftFragment.class);
        // the tab's first, unfiltered page may show the card too before the search's answer replaces it
        Driver.await(() -> !find(craft, nick).isEmpty() && rows(craft) == 1);
        assertEquals(nick, ((TextView) craft.findViewById(R.id.et_content)).getText().toString());

        // A discover tag (the worker types most in demand, from the stand-in) searches by its worker type.
        TagFlowLayout tags = shown(open(2), FindCraftsmanFragment.class).findViewById(R.id.tf_scene);
        // The tags come from the server, so the layout is empty until that answer arrives.
        Driver.await(() -> tags.getChildCount() > 0);
        String worker = ((TextView) tags.getChildAt(0)).getText().toString();
        // The card's worker type is the first tag's text, so searching by that tag has a known row
        // to find.
        addCard(Driver.login(), "李师傅" + user.id, worker);
        click(tags.getChildAt(0));

        MainActivity byTag = Driver.started();
        assertEquals(worker, byTag.getIntent().getStringExtra("workJson"));
        View list = shown(byTag, CraftFragment.class);
        // Other cards of the same type may fill the first page of 10 before this one, so a full
        // page also ends the wait.
        Driver.await(() -> !find(list, "李师傅" + user.id).isEmpty() || rows(list) == 10);
        assertEquals(worker, ((TextView) list.findViewById(R.id.et_content)).getText().toString());
        // Every row must mention the worker type, so there are at least as many views with that
        // text as rows.
        assertTrue(find(list.findViewById(R.id.recyclerView), worker).size() >= rows(list));
        // The history is read as one stored string, so containing both entries is enough without
        // parsing it.
        String history = Hawk.get("history_craftsman", "");
        assertTrue(history.contains(nick) && history.contains(worker));
    }

    @Test
    public void anEmptyTermIsNotSearched() {
        Driver.login();
        // Type 1 opens on another page, so 找工人 must be chosen by its tab title before searching.
        SearchWorkAndCraftsmanActivity search = open(1);
        // The page chosen by its tab title.
        click(find(search.findViewById(R.id.magic_indicator), "找工人").get(0));
        search(shown(search, FindCraftsmanFragment.class), "");
        // A search would start MainActivity; no started activity means the empty term was refused.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The default "[]" makes the check pass whether the key was never written or was written
        // empty.
        assertEquals("[]", Hawk.get("history_craftsman", "[]"));
    }

    @Test
    public void clearingTheHistoryEmptiesIt() {
        Driver.login();
        // The history is stored as a JSON array string; one entry gives one tag.
        Hawk.put("history_craftsman", "[\"电工\"]");
        View page = shown(open(2), FindCraftsmanFragment.class);
        TagFlowLayout history = page.findViewById(R.id.tf_history);
        assertEquals("电工", ((TextView) history.getChildAt(0)).getText().toString());

        click(page.findViewById(R.id.iv_clean_history));
        assertEquals(0, history.getChildCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_history_empty).getVisibility());
        // No default here: the clean button must have written "[]" itself.
        assertEquals("[]", Hawk.get("history_craftsman"));
    }

    /** The search screen as the home page (type 1) or the craftsmen tab (type 2) open it. */
    private static SearchWorkAndCraftsmanActivity open(int type) {
        return Driver.open(ARouter.getInstance().build("/app/find_work_craftsman").withInt("type", type));
    }

    /** The view of the fragment of that type the user sees (the current pager page, the shown tab). */
    private static View shown(FragmentActivity activity, Class<? extends Fragment> type) {
        // Idling first lets pending fragment transactions and page loads finish before the
        // fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Both checks are needed because the pager keeps neighbouring pages created and
            // attached while only one is the one the user sees.
            if (type.isInstance(f) && f.isVisible() && f.getUserVisibleHint()) return f.getView();
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /** Types the term into the page's search field and taps 搜索. */
    private static void search(View page, String term) {
        ((EditText) page.findViewById(R.id.et_search_content)).setText(term);
        // click idles the looper, so the activity start a search causes can be read right after.
        click(page.findViewById(R.id.tv_search));
    }

    private static void click(View view) {
        view.performClick();
        // Runs the handlers the click posted before the caller inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<View> find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches views whose text contains the given text, not only equal text.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** Craftsman rows shown (each has its service area line). */
    private static int rows(View craft) {
        // Each craftsman row has exactly one 服务区域 line, so counting that text counts the rows.
        return find(craft.findViewById(R.id.recyclerView), "服务区域").size();
    }

    /** A craftsman card of the user that passed review, serving 成都市. */
    private static void addCard(User user, String nick, String workerName) {
        Store store = Driver.store();
        Tables tables = Server2Endpoints.tables(Driver.server());
        synchronized (store) {
            Tables.Card k = new Tables.Card();
            k.id = store.nextId();
            k.userId = user.id;
            k.nickName = nick;
            k.workerName = workerName;
            // Scans the worker-type map and keeps the id whose name equals workerName; with no
            // match workerId keeps its default value.
            tables.workerTypes().forEach((id, name) -> k.workerId = name.equals(workerName) ? id : k.workerId);
            k.cfdataArea = "四川省成都市";
            k.examinState = "1";
            // One timestamp serves as apply, pass and card time, so the card counts as applied,
            // passed and refreshed at the same moment.
            k.applyTime = k.passTime = k.cardTime = store.now();
            // The row is added while the store's monitor is held, so a request served at the same
            // time never sees a half-filled card.
            tables.cards.add(k);
        }
    }
}
