/*
 * Resets a password with an SMS code. Requesting a code checks the phone number and sends a type-3
 * message request. On a success code it disables the button and starts a 60-second countdown that
 * re-enables it. Confirming checks phone, password and code in turn, then calls forgetPwd. On
 * success it clears the login state and opens the login route. isForget only picks the page title,
 * and the countdown is cancelled in onDestroy.
 */
package com.obvotix.sj.main.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.app.AppUtils;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.obvotix.sj.R;
import com.obvotix.sj.main.utils.PhoneFormatCheckUtils;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;
import com.obvotix.sj.net.listener.SendMsgListener;
import com.obvotix.sj.net.req.SendMsgReq;

import java.io.IOException;

public class ChangePwdActivity extends BaseActivity {

    /**
     * Filled from the "isForget" intent extra both by the ARouter injector and again in initView.
     */
    boolean isForget = false;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.rl_pwd)
    RelativeLayout rlPwd;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private MyTimeCount myTimeCount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and ButterKnife bindings are set before super.onCreate, so the bound fields are
        // already filled while the base onCreate runs.
        setContentView(R.layout.activity_change_pwd);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // 60000 ms total with a tick every 1000 ms gives the 60-second resend lockout.
        myTimeCount = new MyTimeCount(60000, 1000);
        // Reads the extra again with default false, replacing whatever value the field held.
        isForget = getIntent().getBooleanExtra("isForget", false);
        // True shows the forgot-password title; false shows the change-password title.
        if (isForget) {
            setMiddleTitle("忘记密码");
        } else {
            setMiddleTitle("修改密码");
        }

    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        setMiddleTitleColor(HeaderColors.WHITE);
    }

    @Override
    protected void setListener() {

    }

    @OnClick({R.id.tv_confirm,R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                modifyPwd();
                break;
            case R.id.tv_get_code:
                sendMsg();
                break;
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Validation stops at the first failing check (phone, then password, then a non-empty code),
     * shows an error toast and sends nothing.
     */
    private void modifyPwd() {
        String pwd = etPwd.getText().toString();
        String code = etCode.getText().toString();
        String phone = etPhone.getText().toString();
        if (!PhoneFormatCheckUtils.isPhoneLegal(phone)) {
            ToastUtils.showErrorToast(this, getResources().getString(R.string.input_success_phone));
            return;
        }
        if (!AppUtils.checkPwd(pwd)) {
            ToastUtils.showErrorToast(this, "密码不合法，请重新输入");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showErrorToast(this, getResources().getString(R.string.input_success_code));
            return;
        }
        // The request is sent in the same way whichever title is shown, with arguments in the
        // order code, password, phone.
        ApiRequest.forgetPwd(this, new MyObserver<BaseResponse>(this) {
            @Override
            public void onSuccess(BaseResponse response) throws IOException {
                // A success code shows the server message, logs out locally and navigates to
                // "/app/LoginActivity".
                if (NetUtils.isSuccess(response.getCode())) {
                    ToastUtils.showSuccessToast(ChangePwdActivity.this, response.getMsg());
                    NetUtils.loginOut();
                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                } else {
                    // A non-success code and its message go to NetUtils.loginFailure instead of a
                    // plain toast.
                    NetUtils.loginFailure(ChangePwdActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.showErrorToast(ChangePwdActivity.this, errorMsg);
            }
        }, code, pwd, phone);
    }

    /**
     * 发送短信
     */
    private void sendMsg() {
        String phone = etPhone.getText().toString();
        if (!PhoneFormatCheckUtils.isPhoneLegal(phone)) {
            ToastUtils.showErrorToast(this, getResources().getString(R.string.input_success_phone));
            return;
        }
        // The request carries the entered phone and type 3.
        SendMsgReq req = new SendMsgReq();
        req.setPhone(phone);
        req.setType(3);
        NetUtils.sendMsg(this, req, new SendMsgListener() {
            @Override
            public void sendMsgSuccess(BaseResponse response) {
                if (NetUtils.isSuccess(response.getCode())) {
                    // The button is disabled only after the server reports success, so a failed
                    // send leaves it tappable for a retry.
                    tvGetCode.setEnabled(false);
                    myTimeCount.start();
                    ToastUtils.showSuccessToast(ChangePwdActivity.this, response.getMsg());
                } else {
                    NetUtils.loginFailure(ChangePwdActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void sendMsgError(String errorMsg) {
                ToastUtils.showErrorToast(ChangePwdActivity.this, errorMsg);
            }
        });
    }


    public class MyTimeCount extends CountDownTimer {
        public MyTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds are truncated and then raised by one, so 59400 ms shows "60s" and 400
            // ms shows "1s"; the sum is computed before "s" is appended.
            tvGetCode.setText(millisUntilFinished / 1000 + 1 + "s");
        }

        @Override
        public void onFinish() {
            // After the countdown ends the button is enabled again and shows the resend text.
            tvGetCode.setEnabled(true);
            tvGetCode.setText("重新获取验证码");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from writing to the code button after the activity is destroyed;
        // nulling the field keeps a second pass from cancelling again.
        if (myTimeCount != null) {
            myTimeCount.cancel();
            myTimeCount = null;
        }
    }
}
