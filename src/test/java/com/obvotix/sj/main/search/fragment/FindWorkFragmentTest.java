/*
 * Tests the 找工作 page of the search screen. A trimmed, non-empty term starts FindWorkActivity with
 * posts whose title contains it, and the term is saved in the Hawk history shown once the search
 * screen resumes. Blank terms start nothing, and the clean button empties the history. Posts are
 * inserted directly into the recruit table, while helpers pick the visible pager page and click
 * with the main looper idled.
 */
package com.obvotix.sj.main.search.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;


import com.alibaba.android.arouter.launcher.ARouter;
import com.example.lib_widget.flowlayout.TagFlowLayout;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.homepage.activity.FindWorkActivity;
import com.obvotix.sj.main.search.activity.SearchWorkAndCraftsmanActivity;
import com.obvotix.sj.server.Server2Endpoints;
import com.obvotix.sj.server.Store;
import com.obvotix.sj.server.Tables;
import com.obvotix.sj.server.User;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** 信息搜索 (/app/find_work_craftsman), page 找工作: search -> /app/find_word, history "history_invite". */
@RunWith(RobolectricTestRunner.class)
public class FindWorkFragmentTest {

    @Test
    public void searchingWorkOpensMatchingPostsAndKeepsTheTerm() {
        User user = Driver.login();
        // The user's id makes the term unique, so only the posts added here can match it.
        String term = "美缝" + user.id;
        addPost(user, "卫生间" + term + "急招");
        // This post shares the city but not the term, so it must not appear in the results.
        addPost(user, "外墙刷漆" + user.id);
        SearchWorkAndCraftsmanActivity search = open();
        View page = page(search);
        // The spaces around the term check that it is trimmed before it is searched and shown.
        search(page, " " + term + " ");

        FindWorkActivity list = Driver.started();
        View rows = list.findViewById(R.id.recyclerView);
        // Waits for the list's answer, since the screen starts before its request returns.
        Driver.await(() -> shows(rows, "卫生间" + term + "急招"));
        assertTrue(!shows(rows, "外墙刷漆" + user.id));
        assertEquals(term, ((TextView) list.findViewById(R.id.et_search_content)).getText().toString());

        // Back on the search screen (paused while the list was on top) the term heads the history.
        ReflectionHelpers.callInstanceMethod(Activity.class, search, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, search, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
        shadowOf(Looper.getMainLooper()).idle();
        TagFlowLayout history = page.findViewById(R.id.tf_history);
        // The newest term is shown first.
        assertEquals(term, ((TextView) history.getChildAt(0)).getText().toString());
        // With one entry the empty-history placeholder is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.ll_history_empty).getVisibility());
    }

    @Test
    public void anEmptyTermIsNotSearched() {
        Driver.login();
        // A term of only spaces counts as empty once trimmed.
        search(page(open()), "   ");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("[]", Hawk.get("history_invite", "[]"));
    }

    @Test
    public void clearingTheHistoryEmptiesIt() {
        Driver.login();
        Hawk.put("history_invite", "[\"瓦工\",\"木工\"]");
        View page = page(open());
        TagFlowLayout history = page.findViewById(R.id.tf_history);
        // Stored as ["瓦工","木工"], the entries show in reverse order, so the last stored, 木工, comes
        // first.
        assertEquals("木工", ((TextView) history.getChildAt(0)).getText().toString());
        assertEquals(2, history.getChildCount());

        click(page.findViewById(R.id.iv_clean_history));
        assertEquals(0, history.getChildCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_history_empty).getVisibility());
        assertEquals("[]", Hawk.get("history_invite"));
    }

    /** The search screen as the home page opens it. */
    private static SearchWorkAndCraftsmanActivity open() {
        return Driver.open(ARouter.getInstance().build("/app/find_work_craftsman").withInt("type", 1));
    }

    /** The view of the pager page the user sees, once it has loaded. */
    private static View page(SearchWorkAndCraftsmanActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        // The pager keeps other pages created, so only the 找工作 fragment whose user-visible hint is
        // set is returned.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindWorkFragment && f.getUserVisibleHint()) return f.getView();
        }
        throw new AssertionError("找工作 is not shown");
    }

    /** Types the term into the page's search field and taps 搜索. */
    private static void search(View page, String term) {
        ((EditText) page.findViewById(R.id.et_search_content)).setText(term);
        click(page.findViewById(R.id.tv_search));
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // True when any view under the root has text containing the given text.
        return !found.isEmpty();
    }

    /** A public post (正在招) of the user in 成都市. */
    private static void addPost(User user, String title) {
        Store store = Driver.store();
        synchronized (store) {
            Tables.Recruit r = new Tables.Recruit();
            r.id = store.nextId();
            r.userId = user.id;
            r.title = title;
            // The full address doubles as the city area string used for location matching.
            r.address = r.cityArea = "四川省成都市武侯区";
            r.recruitStatus = "3";
            // Create and update times are the store's clock, so the post counts as fresh.
            r.createTime = r.updateTime = store.now();
            // The row is added while the store's monitor is held, like every other write to the
            // tables here.
            Server2Endpoints.tables(Driver.server()).recruits.add(r);
        }
    }
}
