/*
 * Runs the registration form: phone, SMS code, password, and an agreement toggle that must be on
 * before registering. Asking for a code checks the number, requests a register-type code through
 * NetUtils.sendMsg and, once the server accepts, greys out and disables the code button while
 * MyTimeCount counts down. Registering checks the fields in order, calls ApiRequest.register and,
 * on success, stores the session in Hawk, posts the success event and finishes. The timer is
 * cancelled in onDestroy so no tick reaches the views after the screen is gone.
 */
package com.obvotix.sj.main.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.app.AppUtils;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.obvotix.sj.R;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.login.bean.UserInfoBean;
import com.obvotix.sj.main.utils.PhoneFormatCheckUtils;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;
import com.obvotix.sj.net.listener.SendMsgListener;
import com.obvotix.sj.net.req.SendMsgReq;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * describe :注册的界面. A registration signs the new user in (the answer carries the token like a
 * login): the session is stored as LoginActivity stores it, the main screen opens, and
 * REGISTER_SUCCESS (53) closes the login screen behind.
 */
@Route(path = "/app/RegisterActivity")
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText etPhone;
    private EditText etCode;
    private EditText etPwd;
    private TextView tvGetCode;
    private ImageView agreeProtocol;

    /**
     * 60-second countdown of the get-code button, started after the server accepts a send.
     */
    private MyTimeCount myTimeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate; initView and setListener look their views up in
        // it.
        setContentView(R.layout.activity_register);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("注册");
    }

    @Override
    protected void initView() {
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPwd = findViewById(R.id.et_pwd);
        tvGetCode = findViewById(R.id.tv_get_code);
        agreeProtocol = findViewById(R.id.agree_protocol);
        // As on the login screen the agreement starts out checked; registering refuses to run
        // while it is unchecked.
        agreeProtocol.setSelected(true);
        // 60000 ms in all, one tick every 1000 ms.
        myTimeCount = new MyTimeCount(60000, 1000);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        tvGetCode.setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.protocol_click_view).setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
        findViewById(R.id.tv_user).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // Not reachable while counting down, because the button is disabled then.
                sendMsg();
                break;
            case R.id.tv_register:
                // The agreement is checked only here; asking for a code does not need it.
                if (!agreeProtocol.isSelected()) {
                    ToastUtils.showErrorToast(this, "请勾选已阅读并同意《隐私条款》");
                    return;
                }
                register();
                break;
            case R.id.protocol_click_view:
                // Flips the selected state that the register check reads.
                agreeProtocol.setSelected(!agreeProtocol.isSelected());
                break;
            case R.id.tv_agreement:
                //隐私条款
                ARouter.getInstance()
                        .build("/app/information_detail")
                        .withString("url", "https://app-host.example/app/html/yinsi.html")
                        .withString("title", "隐私条款")
                        .navigation();
                break;
            case R.id.tv_user:
                ARouter.getInstance()
                        .build("/app/information_detail")
                        .withString("url", "https://app-host.example/app/html/user.html")
                        .withString("title", "用户协议")
                        .navigation();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the register SMS code; an invalid number stops here with a toast.
     */
    private void sendMsg() {
        // The text is checked as typed, without trimming.
        String phone = etPhone.getText().toString();
        if (!PhoneFormatCheckUtils.isPhoneLegal(phone)) {
            ToastUtils.showErrorToast(this, getResources().getString(R.string.input_success_phone));
            return;
        }
        SendMsgReq sendMsgReq = new SendMsgReq();
        sendMsgReq.setPhone(phone);
        // The register SMS type tells the server which kind of code to send.
        sendMsgReq.setType(NetUtils.SEND_SMS_REGISTER);
        NetUtils.sendMsg(this, sendMsgReq, new SendMsgListener() {
            @Override
            public void sendMsgSuccess(BaseResponse baseResponse) {
                // Only a success code starts the countdown; any other code goes to loginFailure
                // and the button stays usable.
                if (NetUtils.isSuccess(baseResponse.getCode())) {
                    tvGetCode.setTextColor(getResources().getColor(R.color.color_D5D5D5));
                    // The timer starts before the button is disabled; its first tick replaces the
                    // label with the seconds left.
                    myTimeCount.start();
                    tvGetCode.setEnabled(false);
                    ToastUtils.showSuccessToast(RegisterActivity.this, baseResponse.getMsg());
                } else {
                    NetUtils.loginFailure(RegisterActivity.this, baseResponse.getMsg(), baseResponse.getCode());
                }
            }

            @Override
            public void sendMsgError(String msg) {
                ToastUtils.showErrorToast(RegisterActivity.this, msg);
            }
        });
    }

    /**
     * Checks phone, code and password in that order; the first failure shows a toast and sends
     * nothing.
     */
    private void register() {
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        String pwd = etPwd.getText().toString();
        if (!PhoneFormatCheckUtils.isPhoneLegal(phone)) {
            ToastUtils.showErrorToast(this, getResources().getString(R.string.input_success_phone));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showErrorToast(this, getResources().getString(R.string.input_success_code));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showErrorToast(this, getResources().getString(R.string.input_success_pwd));
            return;
        }
        // The password rule lives in AppUtils.checkPwd; this only shows a fixed message when it
        // fails.
        if (!AppUtils.checkPwd(pwd)) {
            ToastUtils.showErrorToast(this, "密码不合法，请重新输入");
            return;
        }
        // Argument order here is password, phone, code.
        ApiRequest.register(this, pwd, phone, code, new MyObserver<BaseResponse<UserInfoBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<UserInfoBean> baseResponse) throws IOException {
                if (NetUtils.isSuccess(baseResponse.getCode())) {
                    ToastUtils.showSuccessToast(RegisterActivity.this, baseResponse.getMsg());
                    UserInfoBean userInfoBean = baseResponse.getData();
                    // Without a token the session is not stored and the main screen is not opened,
                    // but the event is still posted and this screen still closes.
                    if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getToken())) {
                        // "token" is the key WelcomeActivity.goOn reads to choose the main screen
                        // over login on later launches.
                        Hawk.put("token", userInfoBean.getToken());
                        Hawk.put("userId", userInfoBean.getUserId());
                        Hawk.put("phone", userInfoBean.getUserPhone());
                        Hawk.put("userInfo", userInfoBean);
                        ARouter.getInstance()
                                .build("/app/MainActivity")
                                .navigation();
                    }
                    // Posted after the navigation to the main screen starts, and before this
                    // screen finishes.
                    EventBus.getDefault().post(new EventMsg(EventMsg.REGISTER_SUCCESS, null));
                    finish();
                } else {
                    NetUtils.loginFailure(RegisterActivity.this, baseResponse.getMsg(), baseResponse.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.showErrorToast(RegisterActivity.this, errorMsg);
            }
        });
    }

    /**
     * Countdown of the get-code button: the remaining seconds while it runs, then the button is
     * usable again.
     */
    public class MyTimeCount extends CountDownTimer {
        public MyTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division, then +1, then the text, e.g. 59400 ms gives 59 + 1 = "60s" and 400
            // ms gives "1s".
            tvGetCode.setText(millisUntilFinished / 1000 + 1 + "s");
        }

        @Override
        public void onFinish() {
            // Undoes what sendMsgSuccess did: enabled again, new label, and the colour set back
            // from grey.
            tvGetCode.setEnabled(true);
            tvGetCode.setText("重新获取验证码");
            tvGetCode.setTextColor(getResources().getColor(R.color.color_f74702));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myTimeCount != null) {
            // Stops pending ticks so onTick and onFinish no longer touch tvGetCode after the
            // screen is destroyed.
            myTimeCount.cancel();
            myTimeCount = null;
        }
    }
}
