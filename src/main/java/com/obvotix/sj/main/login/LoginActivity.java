/*
 * Runs the login screen. A tab switch shows either the password row or the SMS-code row, and the
 * login button checks the phone number before sending a password or code login request. Every
 * successful path writes token, user id, phone and user info to Hawk, then opens the main screen
 * and finishes. The WeChat path arrives as an EventBus message and keeps the server's user in
 * mWxLoginUser, so a later bind-phone success event can complete the stored session. A
 * sixty-second countdown locks the get-code button after a code request succeeds, and onDestroy
 * cancels it.
 */
package com.obvotix.sj.main.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_widget.titlebar.TitleBar;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.google.android.material.tabs.TabLayout;
import com.obvotix.sj.R;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.login.bean.UserInfoBean;
import com.obvotix.sj.main.login.bean.WxUserInfoBean;
import com.obvotix.sj.main.utils.PhoneFormatCheckUtils;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;
import com.obvotix.sj.net.listener.SendMsgListener;
import com.obvotix.sj.net.req.SendMsgReq;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe :登录的界面
 */
public class LoginActivity extends BaseActivity {


    @BindView(R.id.tb)
    TabLayout tb;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.rl_pwd)
    RelativeLayout rlPwd;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.rl_code)
    RelativeLayout rlCode;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.rl_wx_login)
    RelativeLayout rlWxLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.agree_protocol)
    ImageView agreeProtocol;

    /**
     * Created in initView and started only after the server accepts a code request. onDestroy
     * cancels and nulls it so that ticks stop updating views once the screen is gone.
     */
    private MyTimeCount myTimeCount;
    /**
     * Holds the user returned by the WeChat login request between that response and the
     * BIND_PHONE__SUCCESS event, which reads its token, user id and info.
     */
    private UserInfoBean mWxLoginUser;
    /**
     * Read from the launching intent's isSetting extra. When true, leaving by the title bar or by
     * back opens the main screen before finishing; otherwise the screen only finishes.
     */
    private boolean isSetting;

    @Override
    protected void setListener() {
        // The left title button repeats onBackPressed's logic so both exits behave the same in the
        // isSetting case.
        getTitleBar().setLeftButton(new TitleBar.OnLeftButtonClickListener() {
            @Override
            public void onClick(View view) {
                if (isSetting) {
                    ARouter.getInstance()
                            .build("/app/MainActivity")
                            .navigation();
                }
                finish();
            }
        });
    }

    /**
     * Does not call super; finish is called directly after the optional navigation.
     */
    @Override
    public void onBackPressed() {
        if (isSetting) {
            ARouter.getInstance()
                    .build("/app/MainActivity")
                    .navigation();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber added in onCreate so that EventBus no longer holds this
        // finished activity.
        EventBus.getDefault().unregister(this);
        if (myTimeCount != null) {
            myTimeCount.cancel();
            myTimeCount = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the EventBus subscriber registered before BaseActivity's onCreate
        // runs, so whatever the base class does during creation already sees both.
        setContentView(R.layout.activity_login);
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("登录");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        isSetting = getIntent().getBooleanExtra("isSetting", false);
        // The agreement mark starts selected, so the WeChat and login actions pass their agreement
        // check until the user taps protocol_click_view to clear it.
        agreeProtocol.setSelected(true);
        // 60000 ms in total with 1000 ms ticks gives the label run from 60s down to 1s shown in
        // MyTimeCount.onTick.
        myTimeCount = new MyTimeCount(60000, 1000);
        //添加tabItem
        tb.addTab(tb.newTab().setText("  账号登录    "));
        tb.addTab(tb.newTab().setText("  验证码登录  "));
        // Only selection changes matter. Tab 0 shows the password row and hides the code row, and
        // tab 1 does the reverse. login() later chooses its mode from rlCode's visibility, not
        // from the tab index.
        tb.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        rlPwd.setVisibility(View.VISIBLE);
                        rlCode.setVisibility(View.GONE);
                        break;
                    case 1:
                        rlPwd.setVisibility(View.GONE);
                        rlCode.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @OnClick({R.id.protocol_click_view, R.id.rl_wx_login, R.id.tv_agreement, R.id.tv_forget_pwd, R.id.tv_get_code, R.id.tv_login, R.id.tv_register, R.id.tv_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.protocol_click_view:
                // The mark's selected state stands for the agreement being accepted; each tap
                // flips it.
                agreeProtocol.setSelected(!agreeProtocol.isSelected());
                break;
            case R.id.rl_wx_login:
                if (!agreeProtocol.isSelected()) {
                    ToastUtils.showErrorToast(this, "请勾选已阅读并同意《隐私条款》");
                    return;
                }
                // A new IWXAPI is created on each click. If the WeChat app is not installed, a
                // toast is shown and no request is sent.
                IWXAPI api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
                if (!api.isWXAppInstalled()) {
                    ToastUtils.onFailure(this, "您还没有安装微信");
                    return;
                }
                // Asks for the user-info scope. The answer is not handled here; this screen's
                // onEvent handles a WX_LOGIN message that carries a WxUserInfoBean.
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";

                req.state = "wechat_sdk_demo_test";
                api.sendReq(req);
                break;
            case R.id.tv_forget_pwd:
                //忘记密码
                ARouter.getInstance()
                        .build("/app/ChangePwdActivity")
                        .withBoolean("isForget", true)
                        .navigation();

                break;
            case R.id.tv_get_code:
                //去获取验证码
                sendMsg();
                break;
            case R.id.tv_register:
                //进行注册
                ARouter.getInstance()
                        .build("/app/RegisterActivity")
                        .navigation();
                break;
            case R.id.tv_login:
                // Same agreement check as the WeChat path: both password and code logins stop here
                // while the mark is cleared.
                if (!agreeProtocol.isSelected()) {
                    ToastUtils.showErrorToast(this, "请勾选已阅读并同意《隐私条款》");
                    return;
                }
                //去登录
                login();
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
     * Requests an SMS code for the typed phone, which must pass PhoneFormatCheckUtils before any
     * request is made. The button is greyed, disabled and the countdown started only when the
     * server's code counts as success. A rejected request therefore leaves the button usable, and
     * a transport error only shows a toast.
     */
    private void sendMsg() {
        String phone = etPhone.getText().toString();
        if (!PhoneFormatCheckUtils.isPhoneLegal(phone)) {
            ToastUtils.showErrorToast(this, getResources().getString(R.string.input_success_phone));
            return;
        }
        SendMsgReq sendMsgReq = new SendMsgReq();
        sendMsgReq.setPhone(phone);
        sendMsgReq.setType(1);
        NetUtils.sendMsg(this, sendMsgReq, new SendMsgListener() {
            @Override
            public void sendMsgSuccess(BaseResponse baseResponse) {
                if (NetUtils.isSuccess(baseResponse.getCode())) {
                    tvGetCode.setTextColor(getResources().getColor(R.color.color_D5D5D5));
                    myTimeCount.start();
                    tvGetCode.setEnabled(false);
                    ToastUtils.showSuccessToast(LoginActivity.this, baseResponse.getMsg());
                } else {
                    NetUtils.loginFailure(LoginActivity.this, baseResponse.getMsg(), baseResponse.getCode());
                }
            }

            @Override
            public void sendMsgError(String msg) {
                ToastUtils.showErrorToast(LoginActivity.this, msg);
            }
        });
    }

    /**
     * Reads all three inputs and checks the phone first, then picks the mode by whether the code
     * row is visible. Code login also sends the os and version values from Hawk, while password
     * login sends only password and phone. An empty code or password stops with a toast before any
     * request.
     */
    private void login() {
        String pwd = etPwd.getText().toString();
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        if (!PhoneFormatCheckUtils.isPhoneLegal(phone)) {
            ToastUtils.showErrorToast(this, getResources().getString(R.string.input_success_phone));
            return;
        }
        if (rlCode.getVisibility() == View.VISIBLE) {
            //验证码登录
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showErrorToast(this, getResources().getString(R.string.input_success_code));

                return;
            }
            // The Hawk version value goes through String.valueOf, so it is sent as text whatever
            // type it was stored as.
            ApiRequest.login(this, code, (String) Hawk.get("os"), phone, String.valueOf((Object) Hawk.get("version")), new MyObserver<BaseResponse<UserInfoBean>>(this) {
                @Override
                public void onSuccess(BaseResponse<UserInfoBean> baseResponse) throws IOException {
                    if (NetUtils.isSuccess(baseResponse.getCode())) {
                        // On success the session keys token, userId, phone and userInfo are
                        // written, plus cfdata_flag, which the password and WeChat paths below do
                        // not write. The main screen then opens and this one finishes.
                        Hawk.put("token", baseResponse.getData().getToken());
                        Hawk.put("userId", baseResponse.getData().getUserId());
                        Hawk.put("phone", baseResponse.getData().getUserPhone());
                        Hawk.put("userInfo", baseResponse.getData());
                        Hawk.put("cfdata_flag", baseResponse.getData().getCfdataFlag());

                        ToastUtils.showSuccessToast(LoginActivity.this, baseResponse.getMsg());
                        //刷新
                        ARouter.getInstance()
                                .build("/app/MainActivity")
                                .navigation();
                        finish();
                    } else {
                        // Non-success codes are passed to NetUtils.loginFailure together with the
                        // server's message.
                        NetUtils.loginFailure(LoginActivity.this, baseResponse.getMsg(), baseResponse.getCode());
                    }
                }

                @Override
                public void onFailure(Throwable e, String errorMsg) {
                    ToastUtils.showErrorToast(LoginActivity.this, errorMsg);
                }
            });
        } else {
            //密码登录
            if (TextUtils.isEmpty(pwd)) {
                ToastUtils.showErrorToast(this, getResources().getString(R.string.input_success_pwd));

                return;
            }
            ApiRequest.loginPwd(this, pwd, phone, new MyObserver<BaseResponse<UserInfoBean>>(this) {
                @Override
                public void onSuccess(BaseResponse<UserInfoBean> baseResponse) throws IOException {
                    // Same session writes as code login, minus cfdata_flag.
                    if (NetUtils.isSuccess(baseResponse.getCode())) {
                        Hawk.put("token", baseResponse.getData().getToken());
                        Hawk.put("userId", baseResponse.getData().getUserId());
                        Hawk.put("phone", baseResponse.getData().getUserPhone());
                        Hawk.put("userInfo", baseResponse.getData());
                        ToastUtils.showSuccessToast(LoginActivity.this, baseResponse.getMsg());
                        //刷新
                        ARouter.getInstance()
                                .build("/app/MainActivity")
                                .navigation();

                        finish();
                    } else {
                        NetUtils.loginFailure(LoginActivity.this, baseResponse.getMsg(), baseResponse.getCode());
                    }

                }

                @Override
                public void onFailure(Throwable e, String errorMsg) {
                    ToastUtils.showErrorToast(LoginActivity.this, errorMsg);
                }
            });
        }
    }


    /**
     * When the activity returns to the front and Hawk holds no phone, the other session keys and
     * release_cache are deleted. This also drops the token of a WeChat user who left the
     * bind-phone screen without binding, because that path stores only the token.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        String phone = Hawk.get("phone");
        if (TextUtils.isEmpty(phone)) {
            Hawk.delete("token");
            Hawk.delete("userId");
            Hawk.delete("userInfo");
            Hawk.delete("phone");
            Hawk.delete("release_cache");
        }
    }

    /**
     * Runs on the main thread so the handlers can touch views and start activities. Three message
     * types are acted on; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg) {
        if (msg.getType() == EventMsg.WX_LOGIN) {
            //微信登录
            final WxUserInfoBean userInfoBean = (WxUserInfoBean) msg.getObject();
            //到自己服务器判断是否存在
            ApiRequest.wxLogin(this, new MyObserver<BaseResponse<UserInfoBean>>(this) {
                @Override
                public void onSuccess(BaseResponse<UserInfoBean> baseResponse) throws IOException {
                    if (NetUtils.isSuccess(baseResponse.getCode())) {
                        mWxLoginUser = baseResponse.getData();
                        // A success code with no data ends handling without any message to the
                        // user.
                        if (mWxLoginUser == null) {
                            return;
                        }
                        // The token is stored before the phone check so it is already in Hawk
                        // while the bind-phone screen runs. Without a phone, only the token is
                        // saved and this screen stays open to receive the bind result.
                        Hawk.put("token", mWxLoginUser.getToken());
                        //是否存在手机号码
                        if (TextUtils.isEmpty(mWxLoginUser.getUserPhone())) {
                            //去绑定手机号
                            ARouter.getInstance()
                                    .build("/app/bind_phone")
                                    .navigation();
                        } else {
                            Hawk.put("userId", mWxLoginUser.getUserId());
                            Hawk.put("userInfo", mWxLoginUser);
                            Hawk.put("phone", mWxLoginUser.getUserPhone());
                            ToastUtils.showSuccessToast(LoginActivity.this, baseResponse.getMsg());
                            //刷新
                            ARouter.getInstance()
                                    .build("/app/MainActivity")
                                    .navigation();

                            finish();
                        }
                    } else {
                        NetUtils.loginFailure(LoginActivity.this, baseResponse.getMsg(), baseResponse.getCode());
                    }


                }

                @Override
                public void onFailure(Throwable e, String errorMsg) {
                    ToastUtils.showErrorToast(LoginActivity.this, errorMsg);
                }
            }, userInfoBean);
        } else if (msg.getType() == EventMsg.REGISTER_SUCCESS) {
            // A REGISTER_SUCCESS message only closes this screen.
            finish();
        } else if (msg.getType() == EventMsg.BIND_PHONE__SUCCESS) {
            //绑定手机成功
            String phone = (String) msg.getObject();
            Hawk.put("token", mWxLoginUser.getToken());
            Hawk.put("userId", mWxLoginUser.getUserId());
            Hawk.put("userInfo", mWxLoginUser);
            Hawk.put("phone", phone);
            ARouter.getInstance()
                    .build("/app/MainActivity")
                    .navigation();
            finish();
        }
    }


    /**
     * An inner, non-static class so that it can update tvGetCode; it keeps a reference to the
     * activity until it is cancelled.
     */
    public class MyTimeCount extends CountDownTimer {
        public MyTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Adding 1 keeps the label from reaching 0s. The first tick has a little under 60000
            // ms left, so 59 + 1 gives "60s"; a tick with 800 ms left gives 0 + 1, shown as "1s".
            tvGetCode.setText(millisUntilFinished / 1000 + 1 + "s");
        }

        @Override
        public void onFinish() {
            // After the full minute the button is re-enabled with the retry text and its active
            // colour.
            tvGetCode.setEnabled(true);
            tvGetCode.setText("重新获取验证码");
            tvGetCode.setTextColor(getResources().getColor(R.color.color_f74702));

        }
    }

}
