/*
 * Runs the account and security screen. initData asks once for the login record and shows it in
 * tvLoginTime, while each onResume reloads the user profile, so the masked phone number is fetched
 * again whenever the screen comes back to the front, for example after the phone-change screen
 * closes. Taps on the four rows all go through onViewClicked. It opens the phone or password
 * routes, or asks for confirmation before deleting the account, logging out and routing to the
 * login page.
 */
package com.obvotix.sj.main.mine.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.lib_widget.dialog.DialogUtil;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.obvotix.sj.R;
import com.obvotix.sj.main.login.bean.UserInfoBean;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;

import java.io.IOException;

/**
 * Description ：账号与安全
 */
public class AccountSafeActivity extends BaseActivity {

    @BindView(R.id.tv_phone)
    TextView tvPhone;//手机号（匿名）

    @BindView(R.id.tv_login_time)
    TextView tvLoginTime;//登录时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content view already exists while the
        // base class's onCreate runs.
        setContentView(R.layout.activity_account_safe);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        ApiRequest.queryLoginRecord(this, new MyObserver<BaseResponse<String>>(this) {
            @Override
            public void onSuccess(BaseResponse<String> responseData) throws IOException {
                // Only a success code updates the label, and other codes are dropped without
                // notice. Request errors reach onFailure and show a toast.
                if(NetUtils.isSuccess(responseData.getCode())) {
                    tvLoginTime.setText(responseData.getData());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(AccountSafeActivity.this,errorMsg);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loading the profile here, and not in initData, makes it run on every return to the
        // foreground as well as on first start.
        loadUserInfo();
    }


    /**
     * 获取用户信息
     */
    private void loadUserInfo() {
        ApiRequest.getUserInfo(this, new MyObserver<BaseResponse<UserInfoBean>>(AccountSafeActivity.this) {
            @Override
            public void onSuccess(BaseResponse<UserInfoBean> responseData) throws IOException {
                if (NetUtils.isSuccess(responseData.getCode())) {
                    UserInfoBean userInfoBean = responseData.getData();
                    // A success response with no body leaves the current phone text as it was.
                    if(userInfoBean==null){
                        return;
                    }

                    String mobile = userInfoBean.getUserPhone();
                    if (!TextUtils.isEmpty(mobile)){
                        // Keeps the first seven characters and adds four asterisks, so 13800001234
                        // is shown as 1380000****.
                        tvPhone.setText(mobile.substring(0, 7)+"****");
                    }

                }
            }

            // Profile load failures are ignored, so the phone label keeps whatever it showed
            // before.
            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        });
    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("帐号与安全");
    }

    @OnClick({R.id.rl_modify_phone,R.id.rl_modify_password,R.id.rl_login_record,R.id.rl_delete_account})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.rl_modify_phone:
                //修改手机号
                ARouter.getInstance().build(Uri.parse("/app/modify_phone")).navigation();
                break;
            case R.id.rl_modify_password:
                //修改密码
                ARouter.getInstance().build(Uri.parse("/app/modify_pwd")).navigation();
                break;
            case R.id.rl_login_record:
                //登录记录
                break;
            case R.id.rl_delete_account:
                //注销账号
                DialogUtil.showDialog("温馨提示", "注销后无法恢复，请谨慎操作", "确定", v -> {
                    ApiRequest.deleteAccount(this,new MyObserver<BaseResponse>(this) {
                        @Override
                        public void onSuccess(BaseResponse responseData) throws IOException {
                            // On success the session is cleared before routing to the login page,
                            // and the toast shows the server's message. Any other code goes to
                            // NetUtils.loginFailure with that message and code.
                            if (NetUtils.isSuccess(responseData.getCode())) {
                                //退出登录
                                NetUtils.loginOut();
                                //跳转至登录页面
                                ARouter.getInstance().build("/app/LoginActivity").navigation();

                                ToastUtils.showSuccessToast(AccountSafeActivity.this,responseData.getMsg());

                            }else{
                                NetUtils.loginFailure(AccountSafeActivity.this,responseData.getMsg(),responseData.getCode());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String errorMsg) {
                            ToastUtils.onFailure(AccountSafeActivity.this,errorMsg);
                        }
                    });
                }, this, true);
                break;
            default:
                break;
        }
    }

}
