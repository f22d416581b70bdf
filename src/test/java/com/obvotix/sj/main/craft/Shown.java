/*
 * Reads what a screen shows directly from its views: one TextView by id, one text per list row, or
 * all shown texts under a view in depth-first order. The list helpers count only views for which
 * isShown holds, so hidden or gone views are skipped.
 */
package com.obvotix.sj.main.craft;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** What a screen shows, read from its views (for the craftsmen screens' tests). */
public final class Shown {

    private Shown() {
    }

    /** The text of a TextView of the screen, or null while there is none. */
    public static String text(Activity activity, int id) {
        View v = activity.findViewById(id);
        // Returning null lets await loops poll before the view exists. A view that is not a
        // TextView throws ClassCastException.
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /** The texts of view textId in the rows a list shows, top to bottom. */
    public static List<String> rows(RecyclerView list, int textId) {
        List<String> out = new ArrayList<>();
        // Only attached children are read, so rows laid out off screen are missing. The tests'
        // h6000dp screens keep every row attached.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(textId);
            if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /** The texts shown under a view, depth first. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A shown TextView stops the descent. A hidden group is still walked, but its children
        // fail isShown.
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Whether some shown view under root has exactly this text. */
    public static boolean has(View root, String text) {
        return texts(root).contains(text);
    }
}
