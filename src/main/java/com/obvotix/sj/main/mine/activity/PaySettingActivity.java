/*
 * Shows the payment settings screen with a header title and a single clickable row that routes to
 * the pay-password setup page through ARouter.
 */
package com.obvotix.sj.main.mine.activity;

import android.net.Uri;
import android.os.Bundle;

import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.obvotix.sj.R;

public class PaySettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class finds the content view during its own
        // onCreate.
        setContentView(R.layout.activity_pay_setting);
        super.onCreate(savedInstanceState);
    }

    @Override

    protected void initData() {
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("支付设置");
    }


    @OnClick(R.id.rl_pay_setting)
    public void onViewClicked() {
        // The route path is parsed into a Uri and passed to ARouter's build.
        ARouter.getInstance().build(Uri.parse("/app/set_pay_password")).navigation();
    }
}
