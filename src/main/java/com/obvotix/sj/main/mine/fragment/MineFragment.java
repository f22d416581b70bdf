/*
 * Profile tab that, each time it becomes visible, fetches the latest user info, caches it, and
 * updates the craftsman entry, nickname, portrait and statistics panel from it. callWhenVisible
 * starts the advert manager and calls querySettleInStatus. A successful non-null response from
 * that call triggers queryDataStatistics, so statistics are requested only after the user-info
 * call succeeds. The same response sets isSetIn, which onViewClicked reads to pick the craftsman
 * route. onViewClicked first sends any click to the login page when no token is stored, then maps
 * each view to a route or, for the business card, to a paid or advert-backed refreshCard request.
 */
package com.obvotix.sj.main.mine.fragment;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_widget.dialog.DialogUtil;
import com.example.ui.BaseLazyLoadFragment;
import com.imooc.lib_image_loader.app.ImageLoaderManager;
import com.obvotix.sj.R;
import com.obvotix.sj.main.advert.ByteDanceAdvertManager;
import com.obvotix.sj.main.login.bean.UserInfoBean;
import com.obvotix.sj.main.mine.bean.StatisticsBean;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;

public class MineFragment extends BaseLazyLoadFragment {
    @BindView(R.id.iv_portrait)
    ImageView ivPortrait;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_cf_days)
    TextView tvCfDays;
    @BindView(R.id.tv_collect_count)
    TextView tvCollectCount;
    @BindView(R.id.tv_share_count)
    TextView tvShareCount;
    @BindView(R.id.tv_show_count)
    TextView tvShowCount;
    @BindView(R.id.tv_craftsman_join)
    TextView tvCraftsmanJoin;
    @BindView(R.id.tv_business_card)
    TextView tvBusinessCard;

    @BindView(R.id.ll_statistic_data)
    RelativeLayout llStatisticData;
    /**
     * True when cfdataFlag was 1 or 2 in the last user-info response. It stays false until a
     * response arrives, so an early tap on the craftsman entry opens the settle-in page.
     */
    private boolean isSetIn;
    /**
     * The last user-info response, also stored through Hawk under "userInfo".
     */
    private UserInfoBean mUserBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_four;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void callWhenVisible() {
        super.callWhenVisible();
        // Runs on every visibility, before the user-info request. The business-card dialog relies
        // on this manager's isCanShowAd and showAd.
        ByteDanceAdvertManager.getInstance(mContext).init();
        querySettleInStatus();
    }

    /**
     * 数据统计
     */
    private void queryDataStatistics() {
        // Fills the four counters only on a success code with non-null data. Error codes and
        // failures leave the previous text as it was.
        ApiRequest.queryDataStatistics(mContext, new MyObserver<BaseResponse<StatisticsBean>>(mContext) {
            @Override
            public void onSuccess(BaseResponse<StatisticsBean> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    StatisticsBean statisticsBean = response.getData();
                    if (statisticsBean == null) return;
                    tvCfDays.setText(statisticsBean.getCfDataDay());
                    tvCollectCount.setText(statisticsBean.getCollectNum());
                    tvShareCount.setText(statisticsBean.getShareNum());
                    tvShowCount.setText(statisticsBean.getViews());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        });
    }

    /**
     * 查询用户入驻信息
     */
    private void querySettleInStatus() {
        ApiRequest.getNewestUserInfo(mContext, new MyObserver<BaseResponse<UserInfoBean>>(mContext) {
            @Override
            public void onSuccess(BaseResponse<UserInfoBean> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    UserInfoBean userInfoBean = response.getData();
                    if (userInfoBean == null) return;
                    // Statistics are fetched here on every successful user-info response, even
                    // though the panel is shown only for flag 2.
                    queryDataStatistics();
                    // Flag 1 or 2 shows the card label and icon and sets isSetIn; any other value
                    // shows the join label and icon and clears it.
                    if (userInfoBean.getCfdataFlag() == 1 || userInfoBean.getCfdataFlag() == 2) {
                        tvCraftsmanJoin.setText("匠人名片");
                        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.module_mine_icon_craftsman_business_card);
                        // setCompoundDrawables draws nothing without bounds, so the bounds are set
                        // to the drawable's minimum size before it is attached as the top
                        // drawable.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvCraftsmanJoin.setCompoundDrawables(null, drawable, null, null);
                        isSetIn = true;
                    } else {
                        isSetIn = false;
                        tvCraftsmanJoin.setText("匠人入驻");
                        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.module_mine_icon_craftsman_join);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvCraftsmanJoin.setCompoundDrawables(null, drawable, null, null);
                    }
                    // Only flag 2 shows the refresh-card button and the statistics panel; flag 1
                    // keeps the card label but hides both.
                    tvBusinessCard.setVisibility(userInfoBean.getCfdataFlag() == 2 ? View.VISIBLE : View.GONE);
                    llStatisticData.setVisibility(userInfoBean.getCfdataFlag() == 2 ? View.VISIBLE : View.GONE);

                    mUserBean = userInfoBean;
                    // Cached locally under "userInfo"; the no-token branch of onViewClicked
                    // deletes the same key.
                    Hawk.put("userInfo", mUserBean);//本地缓存用户信息
                    if (mUserBean != null) {//头像

                        // The URL from the first load is stored in the view tag. Later responses
                        // reload the image only when their URL differs from that tagged value.
                        if (ivPortrait.getTag(R.id.tag_iv_portrait) == null) {
                            ivPortrait.setTag(R.id.tag_iv_portrait, mUserBean.getUserPictureUrl());
                            ImageLoaderManager.getInstance().displayImageForView(ivPortrait, mUserBean.getUserPictureUrl(), R.mipmap.icon_default_portrait_mine, R.mipmap.icon_default_portrait_mine);
                        } else if (!TextUtils.equals(mUserBean.getUserPictureUrl(), (String) ivPortrait.getTag(R.id.tag_iv_portrait))) {
                            ImageLoaderManager.getInstance().displayImageForView(ivPortrait, mUserBean.getUserPictureUrl(), R.mipmap.icon_default_portrait_mine, R.mipmap.icon_default_portrait_mine);
                        }
                        // Nicknames longer than five characters are cut to the first five plus
                        // "...". For example, "ABCDEFG" shows as "ABCDE..."; a five-character name
                        // shows whole, and a null or empty one is passed through as it is.
                        if (!TextUtils.isEmpty(mUserBean.getNickName()) && mUserBean.getNickName().length() > 5) {
                            tvNick.setText(mUserBean.getNickName().substring(0, 5) + "...");
                        } else {
                            tvNick.setText(mUserBean.getNickName());
                        }
                    }
                }

            }

            @Override
            public void onFailure(Throwable e, String errorMessage) {

            }
        });
    }

    /**
     * One handler for all listed views. The token check runs before the switch, so no route opens
     * while the stored token is missing.
     */
    @OnClick({R.id.tv_invite_all, R.id.tv_inviting, R.id.tv_examing, R.id.tv_unpass, R.id.tv_invite_filled, R.id.tv_release_invite,
            R.id.tv_invite_friends, R.id.tv_get_beans, R.id.tv_collect, R.id.tv_comment_manager, R.id.tv_call_record, R.id.tv_vocational_certificate,
            R.id.tv_wallet, R.id.tv_autonym_authentication, R.id.tv_craftsman_join, R.id.iv_setting, R.id.tv_business_card, R.id.iv_portrait,
            R.id.tv_nick, R.id.tv_school, R.id.iv_craftsman_business_card})
    public void onViewClicked(View view) {
        // A missing or empty token clears every stored key listed below, opens the login page and
        // returns before any route is chosen.
        if (TextUtils.isEmpty((CharSequence) Hawk.get("token"))) {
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
        switch (view.getId()) {
            case R.id.tv_school://学堂
                // Opens the information detail page with a fixed URL and the title "技能学堂".
                ARouter.getInstance().build("/app/information_detail").
                        withString("url", "https://portal.example/dist/index.html").
                        withString("title", "技能学堂").
                        navigation();
                break;
            case R.id.iv_craftsman_business_card://匠人名片
                ARouter.getInstance().build(Uri.parse("/app/mine_craftsman_card")).navigation(mContext);
                break;
            case R.id.tv_nick://姓名
            case R.id.iv_portrait://头像
                ARouter.getInstance().build(Uri.parse("/app/person_info")).navigation();
                break;
            case R.id.tv_business_card://刷新匠人名片
                // The "去刷新" button calls refreshCard(2). The "看视频" button calls refreshCard(1)
                // only from showAd's completion callback, and does nothing when isCanShowAd is
                // false.
                DialogUtil.showDialog(mContext, "温馨提示", "您可以支付1个匠豆,或看广告视频刷新匠人名片,让更多老板看到您的找活信息",
                        "去刷新", "看视频", (v) -> {
                            refreshCard(2);
                        }, (v) -> {
                            if (ByteDanceAdvertManager.getInstance(mContext).isCanShowAd()) {
                                ByteDanceAdvertManager.getInstance(mContext).showAd(() -> {
                                    refreshCard(1);
                                });
                            }
                        }, true);
                break;
            case R.id.iv_setting://设置
                ARouter.getInstance().build(Uri.parse("/app/setting")).navigation(mContext);
                break;
            case R.id.tv_call_record://通讯记录
                ARouter.getInstance().build(Uri.parse("/app/communicate_record")).navigation(mContext);
                break;
            case R.id.tv_craftsman_join://匠人入驻
                // isSetIn, taken from the latest user-info response, picks the card page or the
                // settle-in form.
                if (isSetIn) {
                    ARouter.getInstance().
                            build(Uri.parse("/app/mine_craftsman_card")).
                            navigation(mContext);
                } else {
                    ARouter.getInstance().
                            build(Uri.parse("/app/send_craftsmen_in")).
                            navigation(mContext);
                }

                break;
            // The five invite entries open the same page and differ only in the type extra, 0 to
            // 4.
            case R.id.tv_invite_all://全部邀请
                ARouter.getInstance().
                        build(Uri.parse("/app/mine_invite_information")).
                        withInt("type", 0).
                        navigation(mContext);
                break;
            case R.id.tv_inviting://邀请中
                ARouter.getInstance().
                        build(Uri.parse("/app/mine_invite_information")).
                        withInt("type", 1).
                        navigation(mContext);
                break;
            case R.id.tv_examing://审核中
                ARouter.getInstance().
                        build(Uri.parse("/app/mine_invite_information")).
                        withInt("type", 2).
                        navigation(mContext);
                break;
            case R.id.tv_unpass://未通过
                ARouter.getInstance().
                        build(Uri.parse("/app/mine_invite_information")).
                        withInt("type", 3).
                        navigation(mContext);
                break;
            case R.id.tv_invite_filled://招满
                ARouter.getInstance().
                        build(Uri.parse("/app/mine_invite_information")).
                        withInt("type", 4).
                        navigation(mContext);
                break;
            case R.id.tv_autonym_authentication://实名认证
                ARouter.getInstance().
                        build(Uri.parse("/app/autonym_certificate")).
                        navigation(mContext);
                break;
            case R.id.tv_release_invite://发布招聘
                ARouter.getInstance().
                        build(Uri.parse("/app/send_release_recruitment")).
                        navigation(mContext);
                break;
            case R.id.tv_invite_friends://邀请好友
                ARouter.getInstance().
                        build(Uri.parse("/app/invite_friends")).
                        navigation(mContext);
                break;
            case R.id.tv_get_beans://赚取匠豆
                ARouter.getInstance().
                        build("/app/earn_crafts_bean").
                        navigation();
                break;
            case R.id.tv_collect://收藏夹
                ARouter.getInstance().
                        build(Uri.parse("/app/mine_collect")).
                        navigation(mContext);
                break;
            case R.id.tv_comment_manager://评论管理
                ARouter.getInstance().
                        build(Uri.parse("/app/comment_manager")).
                        navigation(mContext);
                break;
            case R.id.tv_vocational_certificate://我的证书
                ARouter.getInstance().
                        build(Uri.parse("/app/vocational_certificate")).
                        navigation(mContext);
                break;
            case R.id.tv_wallet://我的钱包
                ARouter.getInstance().
                        build(Uri.parse("/app/expense_my_wallet")).
                        navigation(mContext);
                break;
            default:
                break;
        }
    }

    /**
     * 刷新名片
     */
    private void refreshCard(int cardType) {
        // Sends the card type passed in by the business-card dialog. Success shows the
        // refresh-card dialog, a non-success code goes to loginFailure, and a request failure
        // shows a toast.
        ApiRequest.refreshCard(mContext, new MyObserver<BaseResponse>(mContext) {
            @Override
            public void onSuccess(BaseResponse response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    DialogUtil.showRefreshCardDialog(mContext);
                } else {
                    NetUtils.loginFailure(mContext,response.getMsg(),response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMessage) {
                ToastUtils.onFailure(mContext, errorMessage);

            }
        }, cardType);
    }

}
