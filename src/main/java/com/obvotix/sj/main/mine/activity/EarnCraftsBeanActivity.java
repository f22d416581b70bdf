/*
 * Lets the user sign in, watch reward videos, recharge or share, and shows the current sign-in and
 * watch status. The status is fetched on every onResume and again after a watched video is
 * credited. Each result toggles and relabels the sign and watch buttons and rewrites the watch
 * count. Clicks are routed by view id to other screens through ARouter, to share dialogs, or to
 * the ad manager, whose callback claims the reward through getCraftsBeans. EventBus registration
 * in onCreate is paired with unregistration in onDestroy.
 */
package com.obvotix.sj.main.mine.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.obvotix.sj.R;
import com.obvotix.sj.main.advert.ByteDanceAdvertManager;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.homepage.widget.ShareDialog;
import com.obvotix.sj.main.homepage.widget.ShareDialog3;
import com.obvotix.sj.main.mine.bean.EarnCraftsStatusBean;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EarnCraftsBeanActivity extends BaseActivity {
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_watch_num)
    TextView tvWatchNum;
    @BindView(R.id.tv_watch_video)
    TextView tvWatchVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_earn_crafts_bean);
        // Paired with the unregister in onDestroy. Without that pairing, EventBus would keep
        // delivering to, and holding, a destroyed activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("获取匠豆");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg) {
        msg.getType();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means changes made on screens opened from here, such as the
        // sign-in page, show up when the user comes back.
        getSignAndWatchNum();
    }

    @OnClick({R.id.tv_recharge, R.id.tv_share, R.id.tv_sign, R.id.tv_watch_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_recharge:
                // 充值
                ARouter.getInstance().build("/app/expense_record_recharge").navigation();
                break;
            case R.id.tv_share:
                // A null or empty token counts as logged out. The stored user keys are deleted and
                // the login screen opens instead of the share dialog.
                if (TextUtils.isEmpty((CharSequence) Hawk.get("token"))) {
                    // 清除用户数据
                    Hawk.delete("token");
                    Hawk.delete("userId");
                    Hawk.delete("userInfo");
                    Hawk.delete("version");
                    Hawk.delete("os");
                    Hawk.delete("phone");
                    Hawk.delete("release_cache");
                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                    return;
                }
                ShareDialog shareDialog = new ShareDialog();
                shareDialog.setShare();
                shareDialog.show(getSupportFragmentManager(), "share_dialog");
                // When the first dialog's listener fires, it opens ShareDialog3 and then dismisses
                // itself.
                shareDialog.setListener(() -> {
                    new ShareDialog3().show(getSupportFragmentManager(), "ShareDialog3");
                    shareDialog.dismiss();
                });
                break;
            case R.id.tv_sign:
                // 签到
                ARouter.getInstance().build(Uri.parse("/app/sign")).navigation();
                break;
            case R.id.tv_watch_video:
                // If the manager reports no ad can be shown, the tap does nothing. The callback
                // passed to showAd is what triggers the reward request.
                if (ByteDanceAdvertManager.getInstance(this).isCanShowAd()) {
                    ByteDanceAdvertManager.getInstance(this).showAd(() -> {
                        getCraftsBeans();
                    });
                }
                break;
        }
    }

    /**
     * 看完视频后领取匠豆
     */
    private void getCraftsBeans() {
        // On a success code, the status is reloaded so the count and button reflect the new view.
        // Any other code goes to NetUtils.loginFailure with the server's message and code.
        ApiRequest.watchVideoEarnBeans(this, new MyObserver<BaseResponse<String>>(this) {
            @Override
            public void onSuccess(BaseResponse<String> baseResponse) throws IOException {
                if (NetUtils.isSuccess(baseResponse.getCode())) {
                    getSignAndWatchNum();
                } else {
                    NetUtils.loginFailure(EarnCraftsBeanActivity.this, baseResponse.getMsg(), baseResponse.getCode());
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                ToastUtils.onFailure(EarnCraftsBeanActivity.this, s);
            }
        });
    }


    /**
     * 获取签到和观看广告状态
     */
    private void getSignAndWatchNum() {
        ApiRequest.getSignAndWatchNum(this, new MyObserver<BaseResponse<EarnCraftsStatusBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<EarnCraftsStatusBean> baseResponse) throws IOException {
                if (NetUtils.isSuccess(baseResponse.getCode())) {
                    EarnCraftsStatusBean bean = baseResponse.getData();
                    // A successful response with no data leaves the views unchanged and skips the
                    // ad manager init.
                    if (bean == null) return;
                    // Runs on every successful status load, so the ad manager is initialised
                    // before the watch-video button can be used.
                    ByteDanceAdvertManager.getInstance(EarnCraftsBeanActivity.this).init();
                    // getSingUp of 0 means sign-in is still open. For example, 0 gives an enabled
                    // "去签到" button, and any other value gives a disabled "已签到" one.
                    tvSign.setEnabled(bean.getSingUp() == 0); // 是否可签到 0：可以
                    tvSign.setText(bean.getSingUp() == 0 ? "去签到" : "已签到");
                    // Fewer than three watches keeps the button active. For example, watched 2
                    // stays enabled as "看视频", while watched 3 disables it and shows "已看完".
                    tvWatchVideo.setEnabled(bean.getWatched() < 3); // 是否可以获取匠豆
                    tvWatchVideo.setText(bean.getWatched() < 3 ? "看视频" : "已看完");
                    // Only the number is wrapped in a font tag, so Html.fromHtml colours just the
                    // count. For example, watched 2 renders "已看2个" with the 2 in orange.
                    String videoNum = "<font color='#FA7228'>" + bean.getWatched() + "</font>";
                    String watchNum = "已看" + videoNum + "个";
                    tvWatchNum.setText(Html.fromHtml(watchNum));
                } else {
                    NetUtils.loginFailure(EarnCraftsBeanActivity.this, baseResponse.getMsg(), baseResponse.getCode());
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                ToastUtils.onFailure(EarnCraftsBeanActivity.this, s);
            }
        });
    }
}
