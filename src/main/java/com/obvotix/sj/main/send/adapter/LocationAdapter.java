/*
 * Binds each LocationBean to a list row showing its address and formatted distance, with a check
 * icon shown only on the selected row; row taps go to the adapter's child click listener.
 */
package com.obvotix.sj.main.send.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lib_utils.app.DataUtils;
import com.obvotix.sj.R;
import com.obvotix.sj.main.send.bean.LocationBean;

import java.util.List;

public class LocationAdapter extends BaseQuickAdapter<LocationBean, BaseViewHolder> {

    public LocationAdapter(List<LocationBean> data) {
        super(R.layout.module_location_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocationBean item) {
        // addOnClickListener sends taps on rl_item to the adapter's item-child click listener, not
        // to its item click listener.
        helper.setText(R.id.tv_address_location, item.getAddress())
                .setText(R.id.tv_distance_location, DataUtils.covertDistance(item.getDistance()))
                .addOnClickListener(R.id.rl_item);

        ImageView iv_select = helper.getView(R.id.iv_select);
        // Visibility is set both ways because rows are recycled, so a reused row never keeps
        // another item's check mark.
        iv_select.setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);
    }
}
