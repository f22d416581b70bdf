/*
 * Publishes a post in a city of its own and opens the main screen on that city. It then taps the
 * post in the home list, follows the detail screen's 防骗指南 link, and waits for the guide's text on
 * AvoidFraudActivity. Each step waits with Driver.await, because every screen loads its data after
 * it opens.
 */
package com.obvotix.sj.main.homepage.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotix.sj.Driver;
import com.obvotix.sj.R;
import com.obvotix.sj.main.MainActivity;
import com.obvotix.sj.main.MainActivityTest;
import com.obvotix.sj.main.homepage.Posts;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The anti-fraud guide (防骗指南), opened from a job post as a worker finds it on the home tab. */
@RunWith(RobolectricTestRunner.class)
public class AvoidFraudActivityTest {

    @Test
    public void theGuideOpensFromAJobPostWithItsContent() {
        // A city no other post uses, so the home list holds only this post.
        String city = "骗" + Driver.newPhone().substring(7) + "市";
        String title = Posts.publish("招油漆工" + city, "104", city + "南区").title;
        Hawk.put("city", city);
        MainActivity main = MainActivityTest.openMain();
        RecyclerView list = main.findViewById(R.id.rv_work_list);
        // The list has two items once loaded, and the post sits at position 1, so the list scrolls
        // there to lay it out.
        Driver.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.scrollToPosition(1);
        Driver.await(() -> find(list, title) != null);
        View row = find(list, title);
        while (row.getId() != R.id.cl_item) row = (View) row.getParent();
        row.performClick();
        InviteWorkDetailActivity detail = Driver.started();

        View guide = detail.getWindow().getDecorView();
        // The detail loads after opening, so the guide link is awaited before it is tapped.
        Driver.await(() -> find(guide, "防骗指南") != null);
        detail.findViewById(R.id.tv_fangpian_guid).performClick();
        AvoidFraudActivity fraud = Driver.started();
        TextView content = fraud.findViewById(R.id.tv_content);
        Driver.await(() -> content.getText().toString().contains("凡是要求先交押金、服装费、培训费的，一律拒绝"));
        // the guide's markup is rendered, not shown as tags
        assertTrue(!content.getText().toString().contains("<p>"));
        // The guide's own screen shows 防骗指南 as well.
        assertTrue(find(fraud.getWindow().getDecorView(), "防骗指南") != null);
    }

    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The first view whose text contains the term, ignoring case, or null.
        return found.isEmpty() ? null : found.get(0);
    }
}
