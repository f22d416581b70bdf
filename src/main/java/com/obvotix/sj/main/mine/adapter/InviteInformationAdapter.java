/*
 * Binds the user's own job postings to rows. The recruit status code picks the icon and label
 * through the two helpers and decides which action buttons appear. Status "3" also sets the pin
 * button's text from the top flag. All five action targets and the row register clicks on every
 * bind, whatever buttons are visible.
 */
package com.obvotix.sj.main.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sj.R;
import com.obvotix.sj.main.mine.bean.InviteInformationBean;

import java.util.List;

public class InviteInformationAdapter extends BaseQuickAdapter<InviteInformationBean, BaseViewHolder> {

    public InviteInformationAdapter(List<InviteInformationBean> data) {
        super(R.layout.module_mine_invite_information_item_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteInformationBean item) {
        // The icon and the status label both come from the same status code, through getImageRes
        // and getInviteType.
        helper.setImageResource(R.id.iv_invite_type, getImageRes(item.getRecruitStatus()));
        helper.setText(R.id.tv_invite_type, getInviteType(item.getRecruitStatus()));
        helper.setText(R.id.tv_time, "发布时间：" + item.getCreateTime());
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_introduce, item.getIntroduction());

        helper.addOnClickListener(R.id.tv_modify)
                .addOnClickListener(R.id.tv_top)
                .addOnClickListener(R.id.tv_invite_restart)
                .addOnClickListener(R.id.tv_invite_fulled)
                .addOnClickListener(R.id.ll_item);

        // A switch on a String dereferences it, so the recruit status must be non-null here and in
        // both helpers.
        switch (item.getRecruitStatus()) {
            case "3"://正在招
                // While recruiting, the row shows modify, pin and mark-filled, and hides restart.
                helper.setGone(R.id.tv_modify, true)
                      .setGone(R.id.tv_top, true)
                      .setGone(R.id.tv_invite_restart, false)
                      .setGone(R.id.tv_invite_fulled, true)
                      .setGone(R.id.rl_function, true)
                      .setGone(R.id.ll_invite_type, true);
                // Top 1 means already pinned, so the button offers to unpin; otherwise it offers
                // to pin.
                helper.setText(R.id.tv_top, item.getTop() == 1 ? "取消置顶"  : "我要置顶");
                break;
            case "5"://已下架
            case "2"://审核失败
            case "1"://审核中
                // Taken-down, rejected and under-review postings only offer modify.
                helper.setGone(R.id.tv_modify, true)
                        .setGone(R.id.tv_top, false)
                        .setGone(R.id.tv_invite_restart, false)
                        .setGone(R.id.tv_invite_fulled, false)
                        .setGone(R.id.rl_function, true)
                        .setGone(R.id.ll_invite_type, true);
                break;
            case "4"://已招满
                // Filled postings offer modify and restart, but no pin or mark-filled.
                helper.setGone(R.id.tv_modify, true)
                        .setGone(R.id.tv_top, false)
                        .setGone(R.id.tv_invite_restart, true)
                        .setGone(R.id.tv_invite_fulled, false)
                        .setGone(R.id.rl_function, true)
                        .setGone(R.id.ll_invite_type, true);
                break;
            default:
                // Any other code hides all action buttons plus the function bar and the status
                // block.
                helper.setGone(R.id.tv_modify, false)
                        .setGone(R.id.tv_top, false)
                        .setGone(R.id.tv_invite_restart, false)
                        .setGone(R.id.tv_invite_fulled, false)
                        .setGone(R.id.rl_function, false)
                        .setGone(R.id.ll_invite_type, false);
                break;
        }
    }

    /**
     * 1-审核中,2-审核失败,3-正在招,4-已招满,5-已下架
     */
    private String getInviteType(String pushCode) {
        // Note that "2" is shown as "未通过", and an unknown code, including an empty one, falls back
        // to "人工审核中".
        String status;
     switch (pushCode) {
         case "5":
             status = "已下架";
             break;
         case "4":
             status = "已招满";
             break;
         case "3":
             status = "正在招";
             break;
         case "2":
             status = "未通过";
             break;
         case "1":
             status = "审核中";
             break;
         default:
             status = "人工审核中";
             break;
        }
        return status;
    }


    /**
     * 1-审核中,2-审核失败,3-正在招,4-已招满,5-已下架
     */
    private int getImageRes(String pushCode) {
        int res;
        // "5" and "2" share the not-passed icon, while "1" and any unknown code both get the other
        // icon.
        switch (pushCode) {
            case "5":
                res = R.mipmap.module_mine_invite_information_icon_unpass;
                break;
            case "4":
                res = R.mipmap.module_mine_invite_information_icon_filled;
                break;
            case "3":
                res = R.mipmap.module_mine_invite_information_icon_inviting;
                break;
            case "2":
                res = R.mipmap.module_mine_invite_information_icon_unpass;
                break;
            default:
                res = R.mipmap.module_mine_invite_information_icon_other;
                break;
        }
        return res;
    }
}
