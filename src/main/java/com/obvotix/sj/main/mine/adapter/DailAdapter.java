/*
 * Binds contact-history entries of two row types, 0 for craftsman and 1 for job posting, from one
 * list. Every row first gets the shared portrait, nickname and click targets. The item's view type
 * then selects the type-specific fields, a status-driven button state and the click targets for
 * that type.
 */
package com.obvotix.sj.main.mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lib_utils.res.ContextCompatUtil;
import com.example.lib_widget.flowlayout.TagFlowLayout;
import com.imooc.lib_image_loader.app.ImageLoaderManager;
import com.obvotix.sj.R;
import com.obvotix.sj.main.craft.adapter.CraftsmanLabelsAdapter;
import com.obvotix.sj.main.mine.bean.CommunityBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DailAdapter extends BaseMultiItemQuickAdapter<CommunityBean, BaseViewHolder> {

    /**
     * BaseMultiItemQuickAdapter picks the layout from each item's type, so CommunityBean's type
     * must be 0 or 1 to match a layout registered here.
     */
    public DailAdapter(List<CommunityBean> data) {
        super(data);
        // 0: craftsman item, 1: invite item
        addItemType(0, R.layout.module_communicate_dail_craftsman_item_list_layout);
        addItemType(1, R.layout.module_communicate_dail_invite_item_list_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityBean item) {
        // This shared part runs for both types, so both layouts must contain iv_portrait, tv_nick,
        // iv_telphone and cl_item.
        ImageView ivPortrait = helper.getView(R.id.iv_portrait);
        ImageLoaderManager.getInstance().displayImageForView(ivPortrait, item.getPictureUrl(), R.mipmap.icon_head_jr, R.mipmap.icon_head_jr);
        helper.setText(R.id.tv_nick, item.getNickName());

        helper.addOnClickListener(R.id.iv_telphone)
                .addOnClickListener(R.id.cl_item);

        // A view type other than 0 or 1 gets only the shared part bound.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_describe, item.getIntroduction())
                        .setText(R.id.tv_time, item.getCallTime());
                //招工状态
                helper.setText(R.id.tv_invite_status, TextUtils.equals("3", item.getRecruitStatus()) ? "正在招" : "已招满");
                // Colour and background follow the same status test as the badge text: "3" is
                // inviting, and anything else is complete.
                helper.setTextColor(R.id.tv_invite_status, ContextCompatUtil.getColor(mContext, TextUtils.equals("3", item.getRecruitStatus()) ? R.color.color_17E288 :  R.color.color_EA4410));
                helper.setBackgroundRes(R.id.tv_invite_status, TextUtils.equals("3", item.getRecruitStatus()) ? R.drawable.module_homepage_bg_invite_status_inviting : R.drawable.module_homepage_bg_invite_status_complete);

                helper.addOnClickListener(R.id.tv_report)
                        .addOnClickListener(R.id.tv_service);
                TextView tvReport = helper.getView(R.id.tv_report);
                // The report button stays clickable only while report is 0; its text does not
                // change.
                tvReport.setEnabled(item.getReport() == 0);
                break;
            case 0:
                // Any exception while building the labels is printed, and the service-area, time
                // and button binding below still runs.
                try {
                    //Tag
                    TagFlowLayout flTag = helper.getView(R.id.tf_labels);
                    CraftsmanLabelsAdapter adapter = new CraftsmanLabelsAdapter(mContext);
                    flTag.setAdapter(adapter);
                    List<String> cfdataLable = new ArrayList<>();
                    // The repair tag comes first and only when the maintain state is "1", before
                    // the worker-name tag and the comma-split labels.
                    if (TextUtils.equals("1", item.getMaintainState())) {
                        cfdataLable.add("维修");
                    }
                    // The worker name is always added with an "&&" suffix.
                    cfdataLable.add(item.getWorkerName() + "&&");
                    if (!TextUtils.isEmpty(item.getCfDataLabel())) {
                        cfdataLable.addAll(Arrays.asList(item.getCfDataLabel().split(",")));
                    }
                    adapter.update(cfdataLable);
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Status 0 shows "是否工作" with the button enabled; any other status shows "已工作" with
                // it disabled.
                helper.setText(R.id.tv_service_area, "服务区域：" + item.getCfDataArea())
                        .setText(R.id.tv_communicate_time, item.getCallTime())
                        .setText(R.id.tv_service, item.getStatus() == 0 ? "是否工作" : "已工作");

                helper.addOnClickListener(R.id.tv_service);
                TextView tvService = helper.getView(R.id.tv_service);
                tvService.setEnabled(item.getStatus() == 0);
                break;
        }
    }
}
