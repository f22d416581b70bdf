/*
 * Runs the sign-in screen: it loads the sign-in status from the server and fills the bean count,
 * the streak text, a grid for days one to six, a separately sized day-seven tile, the reminder
 * switch and the sign button. Signing needs a video ad; when the ad manager allows one, a confirm
 * dialog plays it, and its callback runs sign() 500 ms later. A successful sign sets isSign and
 * reloads the status, so the next response shows SignDialog once. Tapping the reminder row flips
 * mRemindType, updates the switch and sends the new value to the server.
 */
package com.obvotix.sj.main.homepage.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.log.LogUtils;
import com.example.lib_utils.screen.ScreenUtils;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.lib_widget.button.MySwitchButton;
import com.example.lib_widget.dialog.DialogUtil;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.obvotix.sj.R;
import com.obvotix.sj.main.advert.ByteDanceAdvertManager;
import com.obvotix.sj.main.homepage.adapter.SignAdapter;
import com.obvotix.sj.main.homepage.bean.SignBean;
import com.obvotix.sj.main.homepage.bean.SignListBean;
import com.obvotix.sj.main.homepage.widget.SignDialog;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 签到界面
 */
public class SignActivity extends BaseActivity {
    @BindView(R.id.tv_craft_bean)
    TextView         tvCraftBean;
    @BindView(R.id.rv_sign_list)
    RecyclerView     rvSignList;
    @BindView(R.id.iv_signed_status)
    ImageView        ivSignedStatus;
    @BindView(R.id.tv_bean_num)
    TextView         tvBeanNum;
    @BindView(R.id.tv_sign_days)
    TextView         tvSignDays;
    @BindView(R.id.sb_sign_remind)
    MySwitchButton   sbSignRemind;
    @BindView(R.id.tv_sign)
    TextView         tvSign;
    @BindView(R.id.rl_7days_item)
    RelativeLayout    rl7daysItem;
    private SignAdapter mAdapter;
    /**
     * 1 means reminders are on, which is what checks the switch; any other value is treated as
     * off.
     */
    private int         mRemindType = 0;
    /**
     * Set only after a successful sign request; the next successful status load reads it to show
     * the dialog once and then clears it.
     */
    private boolean     isSign;
    private SignDialog  mSignDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sign);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        loadSignInformation();
    }

    /**
     * Runs again after every successful sign, so the ad manager's init is called on each reload as
     * well.
     */
    private void loadSignInformation() {
        getSignInfo();
        ByteDanceAdvertManager.getInstance(this).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void getSignInfo() {
        ApiRequest.getSignInformation(this, new MyObserver<BaseResponse<SignBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<SignBean> signBeanBaseResponse) throws IOException {
                if (NetUtils.isSuccess(signBeanBaseResponse.getCode())) {
                    SignBean data = signBeanBaseResponse.getData();
                    if (data == null) {
                        return;
                    }
                    mRemindType = data.getSingStatus();
                    sbSignRemind.setChecked(mRemindType == 1);
                    // Per-day bean amounts, index 0 being day one; index 6 feeds the day-seven
                    // tile, so at least seven entries are needed. The values are Doubles, so text
                    // reads like "x5.0个".
                    List<Double> list = data.getList();
                    tvBeanNum.setText("x" + list.get(6) + "个");
                    tvCraftBean.setText("我的匠豆:" + data.getShunAccount() + "");
                    tvSignDays.setText(Html.fromHtml("已连续签到" + "<font color='#FA7228'>" + data.getSingDayNum() + "</font>" + "天"));
                    tvSign.setText(data.getIsSignIn() == 1 ? "今日已签到" : "立即签到");
                    tvSign.setEnabled(data.getIsSignIn() != 1);
                    // The day-seven tile is marked only when the streak is exactly 7.
                    ivSignedStatus.setSelected(7 == data.getSingDayNum());

                    List<SignListBean> listBeans = new ArrayList<>();
                    // Stops one short of the list's end, so seven amounts give six cells for days
                    // 1 to 6. A cell is selected when its index is below the streak, so a streak
                    // of 3 marks days 1 to 3.
                    for (int i = 0; i < list.size() - 1; i++) {
                        SignListBean bean = new SignListBean();
                        bean.setBeanNum("x" + list.get(i) + "个");
                        bean.setDay(((i + 1) + "天"));
                        if (i < data.getSingDayNum()) {
                            bean.setSelect(true);
                        } else {
                            bean.setSelect(false);
                        }
                        listBeans.add(bean);
                    }
                    mAdapter.setNewData(listBeans);

                    rl7daysItem.setVisibility(View.VISIBLE);

                    if (isSign) {
                        // Shows the streak and that day's amount, list[n-1]; a streak of 3 reads
                        // list[2]. This needs a streak of at least 1 in the reload after a
                        // successful sign.
                        mSignDialog = new SignDialog(data.getSingDayNum(), list.get(data.getSingDayNum() - 1));
                        mSignDialog.show(getSupportFragmentManager(), "sign_dialog");
                        isSign = false;
                    }
                } else {
                    NetUtils.loginFailure(SignActivity.this, signBeanBaseResponse.getMsg(), signBeanBaseResponse.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(SignActivity.this, errorMsg);
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        rvSignList.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new SignAdapter(new ArrayList<>());
        mAdapter.bindToRecyclerView(rvSignList);

        // The screen width, minus eight dimen_3 margins and one dimen_60, is split four ways. For
        // a screen 1080 px wide with dimen_3 = 9 and dimen_60 = 180, that is (1080 - 72 - 180) / 4
        // = 207 px. The cast requires rl7daysItem's parent to be a LinearLayout.
        int totalWidth = ScreenUtils.screenWidth - getResources()
                .getDimensionPixelSize(R.dimen.dimen_3) * 2 * 4 - getResources()
                .getDimensionPixelSize(R.dimen.dimen_60);
        int width = totalWidth / 4;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl7daysItem
                .getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        rl7daysItem.setLayoutParams(layoutParams);

        // Clicking the switch itself only logs; the state change goes through the rl_remind row in
        // onViewClicked.
        sbSignRemind.setOnClickListener(v -> {
            LogUtils.e("按钮点击");
        });
    }

    /**
     * Sends the mRemindType value already flipped by onViewClicked. A failure only shows a toast;
     * the switch keeps the new state.
     */
    private void setSignRemind() {
        ApiRequest.setSignRemind(this, new MyObserver<BaseResponse>(this, false) {
            @Override
            public void onSuccess(BaseResponse baseResponse) throws IOException {
                if (!NetUtils.isSuccess(baseResponse.getCode())) {
                    NetUtils.loginFailure(SignActivity.this, baseResponse.getMsg(), baseResponse
                            .getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(SignActivity.this, errorMsg);
            }
        }, mRemindType);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("签到瓜分1千万匠豆");
    }

    @OnClick({R.id.rl_remind, R.id.tv_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_remind:
                if (mRemindType == 1) {
                    mRemindType = 0;
                } else {
                    mRemindType = 1;
                }
                sbSignRemind.setChecked(mRemindType == 1);
                setSignRemind();
                break;
            case R.id.tv_sign:
                //签到
                if (ByteDanceAdvertManager.getInstance(this).isCanShowAd()) {
                    DialogUtil.showDialog(this, "温馨提示", "观看视频可免费签到", "看视频", "取消", confirmClick -> {
                                // The Handler is created on the thread running the ad callback and
                                // calls sign() half a second after the ad finishes.
                                ByteDanceAdvertManager.getInstance(this).showAd(() -> new Handler().postDelayed(SignActivity.this::sign, 500));
                            },
                            cancelClick -> {
                            }, false);
                }
                break;
        }
    }

    /**
     * Sends the sign request; on success it reloads the status with isSign set, so the dialog and
     * the updated grid appear from the fresh data.
     */
    private void sign() {
        ApiRequest.getUserSignList(this, new MyObserver<BaseResponse>(this) {
            @Override
            public void onSuccess(BaseResponse baseResponse) throws IOException {
                if (NetUtils.isSuccess(baseResponse.getCode())) {
                    isSign = true;
                    loadSignInformation();
                } else {
                    NetUtils.loginFailure(SignActivity.this, baseResponse.getMsg(), baseResponse.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(SignActivity.this, errorMsg);
            }
        });
    }
}
