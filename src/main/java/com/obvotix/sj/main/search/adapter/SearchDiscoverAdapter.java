/*
 * Supplies one tag view per SearchDiscoverBean to a flow layout, showing each item's worker name.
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
import com.obvotix.sj.main.search.bean.SearchDiscoverBean;

public class SearchDiscoverAdapter extends TagAdapter<SearchDiscoverBean, RecyclerView.ViewHolder> {
    private Context mContext;

    public SearchDiscoverAdapter(Context context) {
        this.mContext = context;
    }


    @Override
    public View getView(FlowLayout parent, int position, SearchDiscoverBean Bean) {
        // The item layout's root must be a TextView, or the cast fails. It is inflated with no
        // parent and not attached, because the flow layout adds the returned view itself.
        TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.module_search_tag_item_layout, null, false);
        // A bean with a null worker name shows empty text.
        view.setText(Bean.getWorkerName());
        return view;
    }

}
