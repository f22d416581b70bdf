/*
 * Shows the settings screen: the installed version, five entries that each open another screen by
 * an ARouter path, and a log-out button guarded by a confirmation dialog. Of the base class's
 * hooks, initView writes the version and setStatusBar styles the header. initData and setListener
 * stay empty, because the screen loads nothing and its clicks arrive through the @OnClick method.
 */
package com.obvotix.sj.main.mine.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.lib_widget.dialog.DialogUtil;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.obvotix.sj.R;
import com.obvotix.sj.main.utils.SystemUtil;
import com.obvotix.sj.net.NetUtils;

/**
 * Description ：设置
 * The entries of the settings list (account and security, pay setting, login records, feedback,
 * about us), the installed version, and logging out.
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tvVersion;//当前版本

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate binds the views.
        setContentView(R.layout.activity_setting);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The version name gets a V in front, so a version name of 1.2.0 shows as V1.2.0.
        tvVersion.setText("V" + SystemUtil.getAppVersionName(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setStatusBar() {
        // The status bar is made translucent, with null passed for the view argument; then the
        // middle title is set in white.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("设置");
    }

    @OnClick({R.id.rl_account_safe, R.id.rl_pay_setting, R.id.rl_login_record, R.id.rl_feedback, R.id.rl_about_us, R.id.tv_login_out})
    public void onViewClicked(View view) {
        // One handler serves all six ids in the @OnClick list; an id missing from the switch
        // reaches default and does nothing.
        switch (view.getId()) {
            case R.id.rl_account_safe:
                //帐号与安全
                ARouter.getInstance().build(Uri.parse("/app/account_safe")).navigation();
                break;
            case R.id.rl_pay_setting:
                //支付设置
                ARouter.getInstance().build(Uri.parse("/app/pay_setting")).navigation();
                break;
            case R.id.rl_login_record:
                //登录记录
                ARouter.getInstance().build(Uri.parse("/app/login_record")).navigation();
                break;
            case R.id.rl_feedback:
                //意见反馈
                ARouter.getInstance().build(Uri.parse("/app/feedback")).navigation();
                break;
            case R.id.rl_about_us:
                //关于我们
                ARouter.getInstance().build(Uri.parse("/app/about_us")).navigation();
                break;
            case R.id.tv_login_out:
                //退出登录
                DialogUtil.showDialog("温馨提示", "确定要退出登录吗？", "确定", v -> {
                    // The stored session is cleared and every open screen closed before the login
                    // screen opens, as after deleting the account.
                    NetUtils.loginOut();
                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                }, this, true);
                break;
            default:
                break;
        }
    }
}
