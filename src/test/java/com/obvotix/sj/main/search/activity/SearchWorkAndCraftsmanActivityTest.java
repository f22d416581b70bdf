package com.obvotix.sj.main.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.lib_widget.flowlayout.TagFlowLayout;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.MainActivity;
import com.obvotix.sj.main.homepage.activity.FindWorkActivity;
import com.obvotix.sj.main.search.fragment.FindCraftsmanFragment;
import com.obvotix.sj.main.search.fragment.FindWorkFragment;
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

/** 信息搜索: find work (history "history_invite") and find craftsmen (history, discover tags). */
@RunWith(RobolectricTestRunner.class)
public class SearchWorkAndCraftsmanActivityTest {

    @Test
    public void searchingWorkOpensMatchingPostsAndKeepsTheTerm() {
        User user = Driver.login();
        String term = "美缝" + user.id;
        addPost(user, "卫生间" + term + "急招");
        addPost(user, "外墙刷漆" + user.id);
        SearchWorkAndCraftsmanActivity search = open(1);
        View page = page(search, FindWorkFragment.class);
        ((EditText) page.findViewById(R.id.et_search_content)).setText(" " + term + " ");
        page.findViewById(R.id.tv_search).performClick();

        FindWorkActivity list = Driver.started();
        Driver.await(() -> shows(list, "卫生间" + term + "急招"));
        assertFalse(shows(list, "外墙刷漆" + user.id));
        assertEquals(term, ((TextView) list.findViewById(R.id.et_search_content)).getText().toString());

        // Back on the search screen the term heads the history.
        reshow(search);
        TagFlowLayout history = page.findViewById(R.id.tf_history);
        assertEquals(term, ((TextView) history.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.ll_history_empty).getVisibility());
    }

    @Test
    public void searchingCraftsmenOpensTheCraftsmenTabFilteredByTheTerm() {
        User user = Driver.login();
        String nick = "张师傅" + user.id;
        addCard(user, nick, "水电工");
        SearchWorkAndCraftsmanActivity search = open(2);
        View page = page(search, FindCraftsmanFragment.class);
        ((EditText) page.findViewById(R.id.et_search_content)).setText(nick);
        page.findViewById(R.id.tv_search).performClick();

        MainActivity main = Driver.started();
        assertEquals(nick, main.getIntent().getStringExtra("craftsman_search"));
        Driver.await(() -> shows(main, nick));
        assertTrue(main.findViewById(R.id.tv_craft).isSelected());
        assertEquals(nick, ((TextView) main.findViewById(R.id.et_content)).getText().toString());
        assertEquals(1, rows(main));
        assertTrue(Hawk.get("history_craftsman", "").contains(nick));
    }

    @Test
    public void tappingADiscoverTagOpensTheCraftsmenOfThatWorkerType() {
        User user = Driver.login();
        SearchWorkAndCraftsmanActivity search = open(2);
        View page = page(search, FindCraftsmanFragment.class);
        TagFlowLayout tags = page.findViewById(R.id.tf_scene);
        Driver.await(() -> tags.getChildCount() > 0);
        String worker = ((TextView) tags.getChildAt(0)).getText().toString();
        addCard(user, "李师傅" + user.id, worker);
        tags.getChildAt(0).performClick();

        MainActivity main = Driver.started();
        assertEquals(worker, main.getIntent().getStringExtra("workJson"));
        Driver.await(() -> rows(main) > 0);
        assertEquals(worker, ((TextView) main.findViewById(R.id.et_content)).getText().toString());
        ArrayList<View> found = new ArrayList<>();
        main.findViewById(R.id.recyclerView).findViewsWithText(found, worker, View.FIND_VIEWS_WITH_TEXT);
        assertTrue(found.size() >= rows(main));
        assertTrue(Hawk.get("history_craftsman", "").contains(worker));
    }

    @Test
    public void anEmptyTermIsNotSearched() {
        Driver.login();
        SearchWorkAndCraftsmanActivity search = open(1);
        View work = page(search, FindWorkFragment.class);
        ((EditText) work.findViewById(R.id.et_search_content)).setText("   ");
        work.findViewById(R.id.tv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("[]", Hawk.get("history_invite", "[]"));

        // The craftsmen tab, chosen by its title.
        ViewGroup titles = search.findViewById(R.id.magic_indicator);
        ArrayList<View> tab = new ArrayList<>();
        titles.findViewsWithText(tab, "找工人", View.FIND_VIEWS_WITH_TEXT);
        tab.get(0).performClick();
        View craft = page(search, FindCraftsmanFragment.class);
        craft.findViewById(R.id.tv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("[]", Hawk.get("history_craftsman", "[]"));
    }

    @Test
    public void clearingTheHistoryEmptiesIt() {
        Driver.login();
        Hawk.put("history_invite", "[\"瓦工\",\"木工\"]");
        Hawk.put("history_craftsman", "[\"电工\"]");
        SearchWorkAndCraftsmanActivity search = open(1);
        for (Class<? extends Fragment> type : new Class[]{FindWorkFragment.class, FindCraftsmanFragment.class}) {
            if (type == FindCraftsmanFragment.class) {
                ((androidx.viewpager.widget.ViewPager) search.findViewById(R.id.viewpager)).setCurrentItem(1);
            }
            View page = page(search, type);
            TagFlowLayout history = page.findViewById(R.id.tf_history);
            assertTrue(history.getChildCount() > 0);
            page.findViewById(R.id.iv_clean_history).performClick();
            assertEquals(0, history.getChildCount());
            assertEquals(View.VISIBLE, page.findViewById(R.id.ll_history_empty).getVisibility());
        }
        assertEquals("[]", Hawk.get("history_invite"));
        assertEquals("[]", Hawk.get("history_craftsman"));
    }

    // ------------------------------------------------------------------ helpers

    /** The search screen as the home page (type 1) or the craftsmen tab (type 2) open it. */
    private static SearchWorkAndCraftsmanActivity open(int type) {
        return Driver.open(ARouter.getInstance().build("/app/find_work_craftsman").withInt("type", type));
    }

    /** The view of the pager page showing the given fragment, once it has loaded. */
    private static View page(SearchWorkAndCraftsmanActivity activity, Class<? extends Fragment> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getUserVisibleHint()) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not the page shown");
    }

    /** Leaves the screen and comes back to it, as after the result screen. */
    private static void reshow(SearchWorkAndCraftsmanActivity activity) {
        shadowOf(activity).callOnPause();
        shadowOf(activity).callOnResume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shows(android.app.Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(R.id.recyclerView).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static int rows(MainActivity main) {
        ArrayList<View> found = new ArrayList<>();
        main.findViewById(R.id.recyclerView).findViewsWithText(found, "服务区域", View.FIND_VIEWS_WITH_TEXT);
        return found.size();
    }

    /** A public post (正在招) of the user in 成都市. */
    private static void addPost(User user, String title) {
        Store store = Driver.store();
        Tables tables = Server2Endpoints.tables(Driver.server());
        synchronized (store) {
            Tables.Recruit r = new Tables.Recruit();
            r.id = store.nextId();
            r.userId = user.id;
            r.title = title;
            r.introduction = "工期三天";
            r.workerName = "瓦工";
            r.address = "成都市武侯区";
            r.cityArea = "四川省成都市武侯区";
            r.employmentPhone = user.phone;
            r.employmentName = "王先生";
            r.recruitStatus = "3";
            r.createTime = r.updateTime = store.now();
            tables.recruits.add(r);
        }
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
            k.userPhone = user.phone;
            k.workerName = workerName;
            for (java.util.Map.Entry<String, String> e : tables.workerTypes().entrySet()) {
                if (e.getValue().equals(workerName)) k.workerId = e.getKey();
            }
            k.cfdataArea = "四川省成都市";
            k.examinState = "1";
            k.applyTime = k.passTime = k.cardTime = store.now();
            tables.cards.add(k);
        }
    }
}
