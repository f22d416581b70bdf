/*
 * Confirmation page shown after a review is submitted, titled "review succeeded"; its only action
 * is a back button that closes it.
 */
package com.obvotix.sj.main.mine.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.obvotix.sj.R;

/**
 * 撰写评论后提交成功页面
 */
public class CommentSuccessActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_comment_success);
        // Binding before super.onCreate attaches the back-button handler before the base class's
        // onCreate runs.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("评价成功");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        // Closes only this page.
        finish();
    }

}
