/*
 * Shows the home page's mixed list of job posts and banner adverts, with a layout chosen by each
 * bean's item type. Job rows show the card fields, with long addresses shortened, and a pin icon
 * and set-top button for pinned posts. Advert rows reuse a view cached on the bean or load one
 * through AdvertListManager. A row whose advert fails or is closed is deleted by the registered
 * Listener, or by the adapter itself when no Listener is set.
 */
package com.obvotix.sj.main.homepage.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lib_utils.res.ContextCompatUtil;
import com.imooc.lib_image_loader.app.ImageLoaderManager;
import com.obvotix.sj.R;
import com.obvotix.sj.main.advert.AdvertListManager;
import com.obvotix.sj.main.advert.BannerLoadListener;
import com.obvotix.sj.main.homepage.bean.HomeInviteBean;

import java.util.List;

public class HomeInviteAdapter extends BaseMultiItemQuickAdapter<HomeInviteBean, BaseViewHolder> {
    private boolean isAdShow;

    /**
     * Optional. When set, it takes over deleting failed or closed advert rows; when null, the
     * adapter removes them from mData itself.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public HomeInviteAdapter(List<HomeInviteBean> data, boolean isAdShow) {
        super(data);
        this.isAdShow = isAdShow;
        addItemType(0, R.layout.module_homepage_invite_work_item_list_layout);
        addItemType(1, R.layout.banner_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeInviteBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_nick, item.getNickName())
                        .setText(R.id.tv_describe, item.getIntroduction())
                        .setText(R.id.tv_time, item.getCreateTime());

                // Addresses longer than 12 characters are cut to their first 11 plus "...". A
                // 15-character address shows as 11 characters followed by "...", while one of
                // exactly 12 characters stays whole.
                if (!TextUtils.isEmpty(item.getAddress()) && item.getAddress().length() > 12) {
                    helper.setText(R.id.tv_location, item.getAddress().substring(0, 11) + "...");
                } else {
                    helper.setText(R.id.tv_location, item.getAddress());
                }

                helper.setText(R.id.tv_invite_status, TextUtils.equals("3", item.getRecruitStatus()) ? "正在招" : "已招满");
                helper.setTextColor(R.id.tv_invite_status, ContextCompatUtil.getColor(TextUtils.equals("3", item.getRecruitStatus()) ? mContext : mContext, TextUtils.equals("3", item.getRecruitStatus()) ? R.color.color_17E288 : R.color.color_EA4410));
                helper.setBackgroundRes(R.id.tv_invite_status, TextUtils.equals("3", item.getRecruitStatus()) ? R.drawable.module_homepage_bg_invite_status_inviting : R.drawable.module_homepage_bg_invite_status_complete);
                // setGone shows a view when the flag is true, so the pin icon and the set-top
                // button both appear only when top equals 1.
                helper.setGone(R.id.iv_stick, item.getTop() == 1)
                        .setGone(R.id.tv_set_head_top, item.getTop() == 1);
                // Both the card and the set-top text report to the child click listener, so the
                // host can tell the two taps apart by view id.
                helper.addOnClickListener(R.id.cl_item)
                        .addOnClickListener(R.id.tv_set_head_top);
                ImageView ivPortrait = helper.getView(R.id.iv_portrait);
                if (!TextUtils.isEmpty(item.getUserPictureUrl())) {
                    ImageLoaderManager.getInstance().displayImageForView(ivPortrait, item.getUserPictureUrl(), R.mipmap.icon_head_jr, R.mipmap.icon_head_jr);
                } else {
                    ivPortrait.setImageResource(R.mipmap.icon_head_jr);
                }
                break;
            case 1:
                FrameLayout rlAdvertContainer = helper.getView(R.id.rl_advert_container);
                rlAdvertContainer.removeAllViews();

                // A view cached on the bean from an earlier load is reused, and no new request is
                // made.
                if ((item).getView() != null) {
                    View view = ((View) (item).getView());
                    // A view can have only one parent, and addView throws otherwise. The view is
                    // therefore first detached from the FrameLayout it was last shown in.
                    if (view.getParent() != null) {
                        ((FrameLayout) view.getParent()).removeAllViews();
                    }

                    rlAdvertContainer.addView((View) (item).getView());
                    helper.setGone(R.id.rl_advert_container, true);
                    helper.setGone(R.id.view_diver, true);
                    helper.setGone(R.id.v, (item).isTencent());
                } else {
                    // The position given to the manager is a data index. When the header layout
                    // exists, getHeaderLayoutCount is 1 and the number of header views inside it
                    // is subtracted. With two header views, adapter position 6 becomes index 4.
                    new AdvertListManager().initAdvert(mContext, item.isTencent(), new BannerLoadListener() {

                        @Override
                        public void resultViewSuccess(View view) {
                            try {
                                rlAdvertContainer.addView(view);
                                helper.setGone(R.id.rl_advert_container, true);
                                helper.setGone(R.id.view_diver, true);
                                helper.setGone(R.id.v, item.isTencent());
                                item.setView(view);
                            } catch (Exception e) {
                                // If adding the loaded view throws, the whole advert area is
                                // hidden and the bean keeps no view.
                                helper.setGone(R.id.rl_advert_container, false);
                                helper.setGone(R.id.view_diver, false);
                                helper.setGone(R.id.v, false);
                            }
                        }

                        @Override
                        public void resultViewError(int position) {
                            // The position is the data index worked out when the row was bound.
                            if (listener != null) {
                                listener.delete(position);
                            } else {
                                try {
                                    // An index that is out of range makes remove throw, and the
                                    // empty catch swallows it.
                                    mData.remove(position);
                                    notifyItemRemoved(position);
                                } catch (Exception e) {

                                }
                            }
                        }

                        @Override
                        public void closeView(int position) {
                            if (listener != null) {
                                listener.delete(position);
                            } else {
                                try {
                                    mData.remove(position);
                                    notifyItemRemoved(position);
                                } catch (Exception e) {

                                }
                            }
                        }
                    }, getHeaderLayoutCount() == 1 ? helper.getAdapterPosition() - getHeaderLayout().getChildCount() : helper.getAdapterPosition());
                }
                break;
        }
    }

    /**
     * Callback that receives the data index of an advert row whose load failed or which was
     * closed.
     */
    public interface Listener {
        void delete(int position);
    }
}
