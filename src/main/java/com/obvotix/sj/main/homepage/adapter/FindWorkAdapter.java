/*
 * Shows a mixed list of job posts and banner adverts, where each HomeInviteBean's item type picks
 * the row layout. Job rows copy the bean's text fields and recruit status into the card. Advert
 * rows reuse a view already stored on the bean, or ask AdvertListManager to load one. On success
 * the view is stored back on the bean for later binds. A failed or closed advert removes its own
 * bean from mData and notifies the matching adapter position.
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

/**
 * 找工作 adapter
 */
public class FindWorkAdapter extends BaseMultiItemQuickAdapter<HomeInviteBean, BaseViewHolder> {
    /**
     * Type 0 maps to the job card layout and type 1 to the banner layout; a bean reporting any
     * other type has no registered layout.
     */
    public FindWorkAdapter(int layoutResId, List<HomeInviteBean> data) {
        super(data);
        addItemType(0, R.layout.module_homepage_invite_work_item_list_layout);
        addItemType(1, R.layout.banner_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeInviteBean item) {
        // The view type comes from the bean's item type through the mapping registered in the
        // constructor.
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_nick, item.getNickName())
                        .setText(R.id.tv_describe, item.getIntroduction())
                        .setText(R.id.tv_time, item.getCreateTime())
                        .setText(R.id.tv_location, item.getAddress());
                // Only a recruit status equal to "3" counts as still recruiting and gets the
                // inviting text, colour and background. Any other value, including null, gets the
                // complete style, because TextUtils.equals treats null as unequal to "3".
                helper.setText(R.id.tv_invite_status, TextUtils.equals("3", item.getRecruitStatus()) ? "正在招" : "已招满");
                helper.setTextColor(R.id.tv_invite_status, ContextCompatUtil.getColor(TextUtils.equals("3", item.getRecruitStatus()) ? mContext : mContext, TextUtils.equals("3", item.getRecruitStatus()) ? R.color.color_17E288 : R.color.color_EA4410));
                helper.setBackgroundRes(R.id.tv_invite_status, TextUtils.equals("3", item.getRecruitStatus()) ? R.drawable.module_homepage_bg_invite_status_inviting : R.drawable.module_homepage_bg_invite_status_complete);
                // setGone shows the view when the flag is true, so the pin icon appears only for
                // beans whose top value is 1.
                helper.setGone(R.id.iv_stick, item.getTop() == 1);
                // Taps on the whole card reach the adapter's child click listener under the
                // cl_item id.
                helper.addOnClickListener(R.id.cl_item);
                ImageView ivPortrait = helper.getView(R.id.iv_portrait);
                // A null or empty URL sets the default head icon directly. Otherwise the loader
                // uses that same icon as both placeholder and error image.
                if (!TextUtils.isEmpty(item.getUserPictureUrl())) {
                    ImageLoaderManager.getInstance().displayImageForView(ivPortrait, item.getUserPictureUrl(), R.mipmap.icon_head_jr, R.mipmap.icon_head_jr);
                } else {
                    ivPortrait.setImageResource(R.mipmap.icon_head_jr);
                }
                break;
            case 1:
                FrameLayout rlAdvertContainer = helper.getView(R.id.rl_advert_container);
                // A recycled holder may still contain the advert of the row it showed before, so
                // the container is emptied before anything is added.
                rlAdvertContainer.removeAllViews();

                // An advert loaded in an earlier bind is reused instead of being requested again.
                if ((item).getView() != null) {
                    View view = ((View) (item).getView());
                    // A view can have only one parent, and addView throws if it still has one. The
                    // view is therefore detached from the container it was last shown in, which is
                    // cast to FrameLayout.
                    if (view.getParent() != null) {
                        ((FrameLayout) view.getParent()).removeAllViews();
                    }

                    rlAdvertContainer.addView((View) (item).getView());
                    // The container and divider are shown, while the v view is shown only for
                    // Tencent adverts.
                    helper.setGone(R.id.rl_advert_container, true);
                    helper.setGone(R.id.view_diver, true);
                    helper.setGone(R.id.v, (item).isTencent());
                } else {
                    // With no cached view the manager loads one. The callbacks close over this
                    // holder and bean, so a successful load fills this row's container and caches
                    // the view on the bean.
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
                                helper.setGone(R.id.rl_advert_container, false);
                                helper.setGone(R.id.view_diver, false);
                                helper.setGone(R.id.v, false);
                            }
                        }

                        @Override
                        public void resultViewError(int position) {
                            try {
                                // Failing or closed adverts remove their own row, looked up by
                                // the item itself so that earlier inserts or removals do not
                                // shift the target.
                                int index = mData.indexOf(item);
                                // If the bean has already been removed, indexOf gives -1 and
                                // remove throws. The empty catch then turns a repeated callback
                                // into a no-op.
                                mData.remove(index);
                                // Adapter positions count header rows. With one header, data index
                                // 2 is notified as adapter position 3.
                                notifyItemRemoved(index + getHeaderLayoutCount());
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void closeView(int position) {
                            try {
                                // Closing an advert removes its row in the same way as a failed
                                // load.
                                int index = mData.indexOf(item);
                                mData.remove(index);
                                notifyItemRemoved(index + getHeaderLayoutCount());
                            } catch (Exception e) {

                            }
                        }
                    }, helper.getAdapterPosition());
                }
                break;
        }
    }
}
