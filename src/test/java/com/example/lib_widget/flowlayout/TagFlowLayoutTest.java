/*
 * Drives TagFlowLayout with an adapter whose views read a shared selection set. A click listener
 * caps the selection at three by editing that set and calling notifyDataChanged. Each rebuild
 * builds new children through getView, so every check reads the current child views.
 */
package com.example.lib_widget.flowlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The scene-label pickers (EditBaseInfoActivity, CraftsmenInActivity) cap the selection at three
 * through the tag click listener and show it by rebuilding the tags: the layout must report the
 * tapped position and rebuild from the adapter on notifyDataChanged.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TagFlowLayoutTest {

    /**
     * Shared by getView and the click listener. JUnit makes a new instance for each test, so the
     * set starts empty.
     */
    private final Set<Integer> selected = new LinkedHashSet<>();

    private class LabelAdapter extends TagAdapter<String, Object> {
        @Override
        public View getView(FlowLayout parent, int position, String label) {
            TextView tv = new TextView(parent.getContext());
            tv.setText(label);
            // Selection is fixed in each view when it is built, so a change shows only after the
            // adapter rebuilds the tags.
            tv.setSelected(selected.contains(position));
            return tv;
        }
    }

    @Test
    public void tapsSelectAtMostThreeTags() {
        Context context = RuntimeEnvironment.getApplication();
        TagFlowLayout layout = new TagFlowLayout(context);
        LabelAdapter adapter = new LabelAdapter();
        layout.setAdapter(adapter);
        List<Integer> refused = new ArrayList<>();
        layout.setOnTagClickListener((view, position, parent) -> {
            if (selected.contains(position)) {
                // On a Set, remove(position) boxes the int and removes that value, not an index.
                selected.remove(position);
            } else if (selected.size() >= 3) {
                refused.add(position);
                // A refused tap skips notifyDataChanged, leaving both the set and the views
                // unchanged.
                return false;
            } else {
                selected.add(position);
            }
            adapter.notifyDataChanged();
            return false;
        });
        adapter.update(new ArrayList<>(Arrays.asList("A", "B", "C", "D", "E")));
        assertEquals(5, layout.getChildCount());

        // Taps on 0, 2 and 3 fill the set to three, so the tap on 4 finds it full and lands in
        // refused.
        for (int i : new int[]{0, 2, 3, 4}) {
            // The child is fetched on each pass because the previous click may have rebuilt the
            // children.
            layout.getChildAt(i).performClick();
        }
        assertEquals(Arrays.asList(4), refused);
        assertTrue(layout.getChildAt(0).isSelected());
        assertTrue(layout.getChildAt(2).isSelected());
        assertTrue(layout.getChildAt(3).isSelected());
        assertFalse(layout.getChildAt(4).isSelected());

        // Deselecting one frees a place for the next tap.
        layout.getChildAt(2).performClick();
        // Tapping 2 dropped the set to two entries, so 4 now takes the third place.
        layout.getChildAt(4).performClick();
        assertFalse(layout.getChildAt(2).isSelected());
        assertTrue(layout.getChildAt(4).isSelected());
        assertEquals("E", adapter.getItem(4));
    }
}
