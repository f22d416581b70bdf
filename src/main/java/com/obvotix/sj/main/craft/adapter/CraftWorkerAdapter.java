/*
 * Binds a mixed list of craftsman cards and banner-ad slots, picking the layout from each bean's
 * item type. Craftsman rows fill text, coloured tags, a portrait and badges, and register the row
 * and phone icon as click targets. Ad rows reuse an ad view cached on the bean, or request one
 * through AdvertListManager and cache it on success. A failed or closed ad removes its bean from
 * the adapter data and notifies the list.
 */
package com.obvotix.sj.main.craft.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lib_widget.flowlayout.TagFlowLayout;
import com.imooc.lib_image_loader.app.ImageLoaderManager;
import com.obvotix.sj.R;
import com.obvotix.sj.main.advert.AdvertListManager;
import com.obvotix.sj.main.advert.BannerLoadListener;
import com.obvotix.sj.main.craft.bean.CraftWorkerBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @类描述：工匠适配器
 */
public class CraftWorkerAdapter extends BaseMultiItemQuickAdapter<CraftWorkerBean, BaseViewHolder> {

    /**
     * Beans must report item type 0 for a craftsman card or 1 for an ad slot, matching the two
     * layouts registered here.
     */
    public CraftWorkerAdapter(List<CraftWorkerBean> data) {
        super(data);
        // 0：工匠条目，1：广告条目
        addItemType(0, R.layout.module_craft_find_worker_item_list_layout);
        addItemType(1, R.layout.banner_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, CraftWorkerBean item) {
        switch (helper.getItemViewType()){
            case 0:
                helper.addOnClickListener(R.id.cl_item)
                        .addOnClickListener(R.id.iv_telphone);
                ImageView appCompatImageView = helper.getView(R.id.iv_portrait);
                TagFlowLayout flowLayoutTag = helper.getView(R.id.tf_labels);
                //标签
                CraftsmanLabelsAdapter craftsmanLabelsAdapter = new CraftsmanLabelsAdapter(mContext);
                // A new label adapter is built on every bind, so a recycled row shows only this
                // item's tags.
                flowLayoutTag.setAdapter(craftsmanLabelsAdapter);
                // Example: maintain state "1", worker name "电工" and labels "a,b" give ["维修",
                // "电工&&", "a", "b"]; the label adapter colours the first two red and strips the
                // marker.
                List<String> listLabel = new ArrayList<>();
                if (TextUtils.equals("1",item.getMaintainState())){
                    listLabel.add("维修");
                }
                listLabel.add(item.getWorkerName()+"&&");
                if (!TextUtils.isEmpty(item.getLabels())) {
                    listLabel.addAll(Arrays.asList(item.getLabels().split(",")));
                }
                craftsmanLabelsAdapter.update(listLabel);
                if (TextUtils.isEmpty(item.getUserPictureUrl())){
                    appCompatImageView.setImageResource(R.mipmap.icon_head_jr);
                }else {
                    ImageLoaderManager.getInstance().displayImageForView(appCompatImageView,item.getUserPictureUrl(),R.mipmap.icon_head_jr,R.mipmap.icon_head_jr);
                }
                // In this BaseViewHolder, setGone shows a view when its flag is true: the
                // professional badge for flag 1, the top badge for top 1, and the distance only
                // when km is not empty.
                helper.setText(R.id.tv_nick,  item.getNickName())
                        .setText(R.id.tv_service_area,  "服务区域："+item.getCfdataArea())
                        .setText(R.id.tv_activity,item.getActivity())
                        .setText(R.id.tv_service_distance,item.getKm())
                        .setGone(R.id.iv_profession,item.getZyjnFlag()==1)
                        .setGone(R.id.iv_top,item.getTop()==1)
                        .setGone(R.id.tv_service_distance,!TextUtils.isEmpty(item.getKm()));
                break;
            case 1:
                FrameLayout rlAdvertContainer = helper.getView(R.id.rl_advert_container);
                // The container is emptied first because the recycled holder may still hold
                // another slot's ad view.
                rlAdvertContainer.removeAllViews();
                if (item.getView()!=null){
                    View existingView = (View) item.getView();
                    // A view can have only one parent, so a cached ad still attached to an earlier
                    // container is detached before being added here; otherwise addView throws
                    // IllegalStateException.
                    if (existingView.getParent()!=null){
                        FrameLayout parentLayout = (FrameLayout) existingView.getParent();
                        parentLayout.removeAllViews();
                    }
                    rlAdvertContainer.addView((View) item.getView());
                    helper.setGone(R.id.rl_advert_container,true);
                    helper.setGone(R.id.view_diver,true);
                    helper.setGone(R.id.v,item.isTencent());
                }else {
                    // The last argument is the slot's position without headers: with one header
                    // layout holding two child views, adapter position 5 is passed as 3.
                    new AdvertListManager().initAdvert(mContext, item.isTencent(), new BannerLoadListener() {
                        @Override
                        public void resultViewSuccess(View adView) {
                            try {
                                rlAdvertContainer.addView(adView);
                                helper.setGone(R.id.rl_advert_container,true);
                                helper.setGone(R.id.view_diver,true);
                                helper.setGone(R.id.v,item.isTencent());
                                // Caching the view on the bean lets later binds reuse it instead
                                // of requesting a new ad.
                                item.setView(adView);
                            }catch (Exception e){
                                // If adding fails, the container, divider and v are hidden so the
                                // row collapses.
                                helper.setGone(R.id.rl_advert_container,false);
                                helper.setGone(R.id.view_diver,false);
                                helper.setGone(R.id.v,false);
                            }
                        }

                        @Override
                        public void resultViewError(int position) {
                            try {
                                // The bean is located with indexOf and removed, and the notified
                                // position adds the header count; if the bean is already gone,
                                // indexOf returns -1, remove throws, and the catch ignores it.
                                int index = mData.indexOf(item);
                                mData.remove(index);
                                notifyItemRemoved(index + getHeaderLayoutCount());
                            }catch (Exception e){

                            }
                        }

                        @Override
                        public void closeView(int position) {
                            try {
                                // Same removal as the error case, run when the ad is closed.
                                int index = mData.indexOf(item);
                                mData.remove(index);
                                notifyItemRemoved(index + getHeaderLayoutCount());
                            }catch (Exception e){

                            }
                        }
                    }, getHeaderLayoutCount()==1?helper.getAdapterPosition()-getHeaderLayout().getChildCount():helper.getAdapterPosition());
                }
                break;
        }
    }
}
