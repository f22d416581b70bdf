/*
 * Turns each search history string into a tag view for a flow layout, using the same item layout
 * as the discover tags.
 */
package com.obvotix.sj.main.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lib_widget.flowlayout.FlowLayout;
import com.example.lib_widget.flowlayout.TagAdapter;
import com.obvotix.sj.R;

public class SearchWorkHistoryAdapter extends TagAdapter<String, RecyclerView.ViewHolder> {
    private Context mContext;

    public SearchWorkHistoryAdapter(Context context) {
        this.mContext = context;
    }


    @Override
    public View getView(FlowLayout parent, int position, String Bean) {
        // The root of the shared tag layout must be a TextView for this cast to work. The view is
        // created without a parent, and the flow layout attaches it.
        TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.module_search_tag_item_layout, null, false);
        view.setText(Bean);
        return view;
    }

}
