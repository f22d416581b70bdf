/*
 * Binds each project-experience bean into a card with title, date range and area, details, an
 * examine-status icon and a nested three-column photo grid. Each bind builds a fresh
 * ProjectPhotoAdapter for the grid, whose cover taps open the /base/display_pics route with the
 * tapped index and the grid's whole photo list as JSON. The modify button is visible only for
 * examine status -1 and is registered as a child click target for the outer listener.
 */
package com.obvotix.sj.main.craft.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.obvotix.sj.R;
import com.obvotix.sj.main.craft.bean.ProjectExperienceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述：项目经历适配器
 */
public class ProjectExperienceAdapter extends BaseQuickAdapter<ProjectExperienceBean, BaseViewHolder> {

    private boolean expand;

    public ProjectExperienceAdapter(List<ProjectExperienceBean> data) {
        super(R.layout.module_craftsman_card_projcet_experience_item_layout,data);
    }


    public void setExpand(boolean b) {
        expand = b;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectExperienceBean item) {
        RecyclerView rvServicePhoto = helper.getView(R.id.rv_project_experience_photo);
        // The layout manager and photo adapter are replaced on every bind, so a recycled card
        // never keeps the previous item's photos.
        rvServicePhoto.setLayoutManager(new GridLayoutManager(mContext,3));
        ProjectPhotoAdapter projectPhotoAdapter = new ProjectPhotoAdapter(R.layout.module_craftsman_card_include_service_photo_item_layout,new ArrayList<>());
        projectPhotoAdapter.bindToRecyclerView(rvServicePhoto);
        projectPhotoAdapter.setNewData(item.getProjectPictureUrls());
        projectPhotoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_cover:
                    ARouter.getInstance().build("/base/display_pics")
                            .withInt("position", position)
                            .withString("albums",new Gson().toJson(projectPhotoAdapter.getData()))
                            .navigation();
                    break;
            }
        });
        // The top guide is hidden on the first row only; a true argument to setGone shows the
        // view.
        helper.setGone(R.id.top_guide,helper.getAdapterPosition()!=0);
        helper.setGone(R.id.iv_examine_status,item.getExamineStatus()!=1);
        helper.setText(R.id.tv_title,item.getName())
                .setText(R.id.tv_time,item.getStartTime()+"-"+item.getEndTime()+" "+item.getProjectArea())
                .setText(R.id.tv_describe,item.getDetails());
        helper.setImageResource(R.id.iv_examine_status,setExamineResoure(item.getExamineStatus()));
        helper.getView(R.id.tv_modify).setVisibility(item.getExamineStatus()==-1?View.VISIBLE:View.GONE);
        helper.addOnClickListener(R.id.tv_modify);
    }
    //设置状态
    private int setExamineResoure(int examineStatus) {
        // Status -1 maps to the unpassed icon; any other value gets the examining icon, though the
        // icon view is hidden when the status is 1.
        switch (examineStatus){
            case -1:
                return R.mipmap.module_mine_craftsman_icon_unpass_status;
            default:return R.mipmap.module_mine_craftsman_icon_examine_status;
        }
    }
}
