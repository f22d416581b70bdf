/*
 * Lets the user change the login password. The commit handler validates the new password with
 * AppUtils.checkPwd, then requires an old password, then a new-password length of 6 to 20
 * characters, stopping at the first failure with an error toast. On a success code from
 * ApiRequest.modifyPwd it shows the server message, calls NetUtils.loginOut and routes to the
 * login screen; other codes go to NetUtils.loginFailure.
 */
package com.obvotix.sj.main.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.app.AppUtils;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.obvotix.sj.R;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;

import java.io.IOException;

public class ModifyPwdActivity extends BaseActivity {
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class has the content view during its own
        // onCreate.
        setContentView(R.layout.activity_modify_pwd);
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
        setMiddleTitle("修改密码");
    }


    @OnClick(R.id.tv_commit)
    public void onViewClicked() {
        if (!AppUtils.checkPwd(etNewPwd.getText().toString())) {
            ToastUtils.showErrorToast(this, "新密码不合法，请重新输入");
            return;
        }
        if (TextUtils.isEmpty(etOldPwd.getText().toString())) {
            ToastUtils.showErrorToast(this, "请输入旧密码");
            return;
        }
        // Length is counted in Java chars of the untrimmed text: 5 fails, 6 and 20 pass, 21 fails.
        if (etNewPwd.getText().toString().length() < 6 || etNewPwd.getText().toString().length() > 20) {
            ToastUtils.showErrorToast(this, "新密码长度6-20个字符");
            return;
        }
        ApiRequest.modifyPwd(this, new MyObserver<BaseResponse>(this) {
            @Override
            public void onSuccess(BaseResponse response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    ToastUtils.showSuccessToast(ModifyPwdActivity.this, response.getMsg());
                    // The session is ended with NetUtils.loginOut before the login route is
                    // opened.
                    NetUtils.loginOut();
                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                } else {
                    NetUtils.loginFailure(ModifyPwdActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(ModifyPwdActivity.this, errorMsg);
            }
        }, etNewPwd.getText().toString(), etOldPwd.getText().toString());
    }

}
