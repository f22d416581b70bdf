/*
 * Drives the call-record screen end to end for a craftsman who was called by another user and who
 * dialled a third one. The test checks four things in order. First, the incoming tab lists the
 * caller and its harassment mark reaches the shared store. Second, the dialled tab shows the
 * callee's area and trade and records that he served. Third, calling back starts a phone call to
 * his number. Fourth, the transfer dialog is shown again after the screen is recreated. The
 * helpers `row` and `call` read list rows from fragments and call records from the store, and
 * every store read holds the lock on `Driver.store()`.
 */
package com.obvotix.sj.main.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.craft.Craftsmen;
import com.obvotix.sj.main.mine.fragment.DialFragment;
import com.obvotix.sj.main.mine.fragment.IncomingFragment;
import com.obvotix.sj.net.ApiRetrofit;
import com.obvotix.sj.server.Tables;
import com.obvotix.sj.server.User;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 通话记录 (/app/communicate_record): incoming and dialled calls, marking harassment and served, calling back. */
@RunWith(RobolectricTestRunner.class)
public class CommunicateRecordActivityTest {

    /**
     * Casts whatever view has the id to `TextView`, so an id of another view type throws
     * `ClassCastException`.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first row of the fragment's list, once the list holds one row that satisfies shown. */
    private static View row(CommunicateRecordActivity screen, Class<? extends Fragment> type, java.util.function.Predicate<View> shown) {
        // A one-element array lets the lambda hand the found row back out, since a lambda cannot
        // assign a local variable.
        View[] out = new View[1];
        Driver.await(() -> {
            // Each poll advances the main looper by 50 ms, so posted UI work and short delays run
            // between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // Fragments whose view is not created yet are skipped, and the first matching
                // fragment decides the poll's result.
                if (type.isInstance(f) && f.getView() != null) {
                    RecyclerView list = f.getView().findViewById(R.id.recyclerView);
                    BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
                    // The first attached child of the list is null until the list has laid out its
                    // rows.
                    out[0] = list.getChildAt(0);
                    // The list must hold exactly one data item, so a list with two records never
                    // satisfies this check.
                    return adapter != null && adapter.getData().size() == 1 && out[0] != null && shown.test(out[0]);
                }
            }
            return false;
        });
        return out[0];
    }

    /**
     * Scans the calls table for the first record whose caller and callee ids match the two users,
     * and returns null when there is none.
     */
    private static Tables.CallRecord call(User from, User to) {
        synchronized (Driver.store()) {
            for (Tables.CallRecord k : Craftsmen.tables().calls) if (k.callerId == from.id && k.calleeId == to.id) return k;
        }
        return null;
    }

    @Test
    public void incomingAndDialledCallsAreListedAndMarkedAndCalledBack() {
        // Drops the first seven characters of a fresh phone number, so each run's nicknames
        // differ.
        String suffix = Driver.newPhone().substring(7);
        User me = Craftsmen.settleIn("通话匠" + suffix, "301", "四川省成都市锦江区", "日常保洁", null);
        User caller = Craftsmen.comment(me, "不错");
        User other = Craftsmen.settleIn("被叫匠" + suffix, "103", "四川省成都市青羊区", "", null);
        Driver.loginAs(me);
        synchronized (Driver.store()) {
            me.beans = 1;
        }
        // `blockingFirst` waits for the answer, so the dialled record exists before the screen
        // loads its lists.
        ApiRetrofit.getInstance().getApiService().addCallCf(other.idString()).blockingFirst();
        // The call-back flow later starts `ACTION_CALL`, so the permission is granted before the
        // screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);

        CommunicateRecordActivity screen = Driver.open("/app/communicate_record");
        assertEquals("通话记录", screen.getTitleBar().getTitleString());
        // Any row will do here, because the caller is the only incoming record.
        View incoming = row(screen, IncomingFragment.class, r -> true);
        assertEquals(caller.nick, text(incoming, R.id.tv_nick));
        assertEquals("来源：匠人名片", text(incoming, R.id.tv_source));
        incoming.findViewById(R.id.tv_isharassed).performClick();
        // The mark is only sent after the confirmation dialog's ok button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // the stand-in stores the mark before its answer reaches the app: wait for both
        Driver.await(() -> {
            synchronized (Driver.store()) {
                return call(caller, me).harass && ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("已标记为骚扰电话", ShadowToast.getTextOfLatestToast());
        // The list is re-read until its row shows a disabled button, because the rebound row can
        // be a different view from the one clicked.
        assertFalse(row(screen, IncomingFragment.class, r -> !r.findViewById(R.id.tv_isharassed).isEnabled())
                .findViewById(R.id.tv_isharassed).isEnabled());

        ArrayList<View> tab = new ArrayList<>();
        // `FIND_VIEWS_WITH_TEXT` collects every view under the indicator whose text contains 拨打,
        // and the first one is taken as the tab.
        screen.findViewById(R.id.magic_indicator).findViewsWithText(tab, "拨打", View.FIND_VIEWS_WITH_TEXT);
        tab.get(0).performClick();
        View dialled = row(screen, DialFragment.class, r -> true);
        assertEquals("被叫匠" + suffix, text(dialled, R.id.tv_nick));
        assertEquals("服务区域：四川省成都市青羊区", text(dialled, R.id.tv_service_area));
        // no labels of his own: his trade is still tagged
        ArrayList<View> trade = new ArrayList<>();
        dialled.findViewById(R.id.tf_labels).findViewsWithText(trade, "水电工", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one label view may carry the trade name, so a duplicated tag fails here.
        assertEquals(1, trade.size());
        assertEquals("是否工作", text(dialled, R.id.tv_service));
        dialled.findViewById(R.id.tv_service).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Driver.await(() -> {
            synchronized (Driver.store()) {
                return call(me, other).servedByCaller;
            }
        });
        // The row is fetched again once its button reads 已工作, rather than trusting the view
        // clicked before.
        dialled = row(screen, DialFragment.class, r -> "已工作".equals(text(r, R.id.tv_service)));
        assertFalse(dialled.findViewById(R.id.tv_service).isEnabled());

        // calling back: the transfer dialog, then the phone's dialler with his number
        dialled.findViewById(R.id.iv_telphone).performClick();
        // Running the looper lets the click's posted work add the transfer dialog as a child
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment ring = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // The dialog is the first child fragment of the dialled tab, and the loop keeps the
            // last `DialFragment` it meets.
            if (f instanceof DialFragment) ring = (DialogFragment) f.getChildFragmentManager().getFragments().get(0);
        }
        ring.getDialog().findViewById(R.id.tv_ring_call).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // `getNextStartedActivity` returns the intent the application most recently queued to
        // start.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + other.phone, dial.getDataString());

        // the phone turned while the transfer dialog shows: it comes back with the screen
        dialled.findViewById(R.id.iv_telphone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CommunicateRecordActivity turned = Driver.turn(screen);
        // After recreation the dialled fragment and its child dialog are rebuilt, so the check
        // waits until that child's dialog is showing.
        Driver.await(() -> {
            for (Fragment f : turned.getSupportFragmentManager().getFragments()) {
                // Dialled fragments without child fragments are passed over, because the dialog
                // may not have been restored yet.
                if (f instanceof DialFragment && !f.getChildFragmentManager().getFragments().isEmpty()) {
                    return ((DialogFragment) f.getChildFragmentManager().getFragments().get(0)).getDialog().isShowing();
                }
            }
            return false;
        });
    }
}
