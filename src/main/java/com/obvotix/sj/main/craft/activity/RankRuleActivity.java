/*
 * Shows the ranking rules screen: the user's current weight, a fixed table of award tiers, and one
 * row per rule type with progress, description, icon and an action button. initView fills the
 * award table from constants. initData sends two independent requests: one sets the weight text,
 * the other returns progress values from which the rule-type list is built, using string and icon
 * array resources. Each row's button either starts sharing (row 4) after a stored-token check, or
 * opens a certification or experience page. Before opening one of those pages, it asks the server
 * for the settle-in status unless a cached flag is present.
 */
package com.obvotix.sj.main.craft.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.common.ResUtils;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.obvotix.sj.R;
import com.obvotix.sj.main.craft.adapter.RankRuleAwardAdapter;
import com.obvotix.sj.main.craft.adapter.RankRuleTypeAdapter;
import com.obvotix.sj.main.craft.bean.RankRuleAwardBean;
import com.obvotix.sj.main.craft.bean.RankRuleBean;
import com.obvotix.sj.main.craft.bean.RankRuleTypBean;
import com.obvotix.sj.main.craft.bean.RankUserBean;
import com.obvotix.sj.main.homepage.widget.ShareDialog;
import com.obvotix.sj.main.homepage.widget.ShareDialog3;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 排名细则界面
 */
public class RankRuleActivity extends BaseActivity {

    @BindView(R.id.rv_rank_rule_type)
    RecyclerView rvRankRuleType;
    @BindView(R.id.rv_rank_rule_award)
    RecyclerView rvRankRuleAward;
    @BindView(R.id.tv_weight)
    TextView tvWeight;

    //排名信息
    private RankRuleBean mRankRuleBean;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the layout exists when the base
        // class's onCreate runs.
        setContentView(R.layout.activity_rank_rule);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // The two requests are independent, so either may finish first; each one only touches its
        // own views.
        ApiRequest.getRankRule(this, new MyObserver<BaseResponse<RankRuleBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<RankRuleBean> rankRuleBeanBaseResponse) throws IOException {
                if (NetUtils.isSuccess(rankRuleBeanBaseResponse.getCode())) {
                    // getData must be non-null here, because getWeight is called on it directly.
                    mRankRuleBean = rankRuleBeanBaseResponse.getData();
                    tvWeight.setText("我的当前权重：" + mRankRuleBean.getWeight());
                } else {
                    NetUtils.loginFailure(RankRuleActivity.this, rankRuleBeanBaseResponse.getMsg(), rankRuleBeanBaseResponse.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(RankRuleActivity.this, errorMsg);
            }
        });
        ApiRequest.queryRankValue(this, new MyObserver<BaseResponse<RankUserBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<RankUserBean> rankRuleTypBeanBaseResponse) throws IOException {
                if (NetUtils.isSuccess(rankRuleTypBeanBaseResponse.getCode())) {
                    // The rule-type list and its adapter are built only when this response
                    // succeeds, so the list stays empty otherwise.
                    initRankRuleType(rankRuleTypBeanBaseResponse.getData());
                } else {
                    NetUtils.loginFailure(RankRuleActivity.this, rankRuleTypBeanBaseResponse.getMsg(), rankRuleTypBeanBaseResponse.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(RankRuleActivity.this, errorMsg);
            }
        });

    }

    @Override
    protected void initView() {
        initRankAward();
    }

    private void initRankAward() {
        rvRankRuleAward.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and is filled by the fixed tiers below.
        RankRuleAwardAdapter adapter = new RankRuleAwardAdapter(R.layout.module_rank_rule_award_item_list_layout, new ArrayList<>());
        adapter.bindToRecyclerView(rvRankRuleAward);
        // Each award entry pairs a count-range label with the award text shown for it; for
        // example, the third entry pairs the range 20 to under 50 with "2".
        List<RankRuleAwardBean> beanList = new ArrayList<>();
        beanList.add(new RankRuleAwardBean("5≤次数<10", "1"));
        beanList.add(new RankRuleAwardBean("10≤次数<20", "1"));
        beanList.add(new RankRuleAwardBean("20≤次数<50", "2"));
        beanList.add(new RankRuleAwardBean("50≤次数<100", "2"));
        beanList.add(new RankRuleAwardBean("100次数以上", "4"));
        adapter.setNewData(beanList);
    }

    private void initRankRuleType(RankUserBean bean) {
        rvRankRuleType.setLayoutManager(new LinearLayoutManager(this));
        RankRuleTypeAdapter adapter = new RankRuleTypeAdapter(R.layout.module_rank_rule_type_item_list_layout, new ArrayList<>());
        adapter.bindToRecyclerView(rvRankRuleType);
        // The five arrays are read in parallel by index, so each needs at least as many entries as
        // rank_rule_title, or the loop throws ArrayIndexOutOfBoundsException.
        String[] title = ResUtils.getString(this, R.array.rank_rule_title);
        String[] describe = ResUtils.getString(this, R.array.rank_rule_describe);
        String[] buttonName = ResUtils.getString(this, R.array.rank_rule_button_name);
        String[] links = ResUtils.getString(this, R.array.rank_url_jump_link);
        int[] icon = ResUtils.getData(this, R.array.rank_rule_icon);
        List<RankRuleTypBean> list = new ArrayList<>();
        // Indices 0 to 4 take their progress from the five RankUserBean values in this fixed
        // order. Any further title gets no progress and keeps the bean's default values.
        for (int i = 0; i < title.length; i++) {
            RankRuleTypBean bean1 = new RankRuleTypBean();
            if (i == 0){
                setProgress(bean1, bean.getCertification());
            }else if (i == 1){
                setProgress(bean1, bean.getVocational());
            }else if (i == 2){
                setProgress(bean1, bean.getEnterCertification());
            }else if (i == 3){
                setProgress(bean1, bean.getProjectEx());
            }else if (i == 4){
                setProgress(bean1, bean.getShareAndCollect());
            }
            bean1.setButtonName(buttonName[i]);
            bean1.setDescribe(describe[i]);
            bean1.setIcon(icon[i]);
            bean1.setTitle(title[i]);
            bean1.setLinks(links[i]);
            list.add(bean1);
        }
        adapter.setNewData(list);

        // Only the tv_button child is handled. position is the row index, in the same order the
        // list was built.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_button:
                    // Row 4 is the row whose progress came from getShareAndCollect above.
                    if (position == 4) {
                        // A missing or empty stored token counts as logged out: the cached
                        // session, version, os, phone and release data are deleted, and the login
                        // route is opened.
                        if (TextUtils.isEmpty((CharSequence) Hawk.get("token"))) {
                            //登录失效，跳转登录界面
                            Hawk.delete("token");
                            Hawk.delete("userId");
                            Hawk.delete("userInfo");
                            // 版本信息
                            Hawk.delete("version");
                            Hawk.delete("os");
                            //缓存电话号码
                            Hawk.delete("phone");

                            Hawk.delete("release_cache");

                            ARouter.getInstance().build("/app/LoginActivity").navigation();
                        } else {
                            ShareDialog shareDialog = new ShareDialog();
                            shareDialog.setShare();
                            shareDialog.show(getSupportFragmentManager(), "share_dialog");
                            //二次弹出框的监听
                            shareDialog.setListener(() -> {
                                ShareDialog3 shareDialog3 = new ShareDialog3();
                                shareDialog3.show(getSupportFragmentManager(), "ShareDialog3");
                                shareDialog.dismiss();
                            });
                        }
                    } else {

                        // -1 is the default when the flag was never stored. Only in that case is
                        // the settle-in status requested from the server; otherwise the row's page
                        // opens directly.
                        int CFDATA_FLAG = Hawk.get("CFDATA_FLAG", -1);
                        if (CFDATA_FLAG == -1){
                            ApiRequest.querySettleInStatus(this, new MyObserver<BaseResponse<String>>(this) {
                                @Override
                                public void onSuccess(BaseResponse<String> baseResponse) throws IOException {
                                    // On success, data "1" opens the page for the tapped row. Any
                                    // other value, including null, opens the settle-in application
                                    // page instead.
                                    if (NetUtils.isSuccess(baseResponse.getCode())){
                                        //0/1(取值0跳转申请入驻，取值1跳转具体类别的页面)
                                        if (TextUtils.equals("1", baseResponse.getData())){
                                            if (position == 0) {
                                                // Rows 0 and 2 share the real-name certificate route
                                                // and are told apart by the type extra, 1 or 2; row
                                                // 1 opens the vocational certificate page and row 3
                                                // the experience page.
                                                ARouter.getInstance().build(Uri.parse("/app/autonym_certificate")).withInt("type", 1).navigation();
                                            } else if (position == 1) {
                                                ARouter.getInstance().build(Uri.parse("/app/vocational_certificate")).navigation();
                                            } else if (position == 2) {
                                                ARouter.getInstance().build(Uri.parse("/app/autonym_certificate")).withInt("type", 2).navigation();
                                            } else if (position == 3) {
                                                ARouter.getInstance().build(Uri.parse("/app/add_experience")).navigation();
                                            }
                                        }else {
                                            ARouter.getInstance().build(Uri.parse("/app/send_craftsmen_in")).navigation(RankRuleActivity.this);
                                        }
                                    }else {
                                        NetUtils.loginFailure(RankRuleActivity.this, baseResponse.getMsg(), baseResponse.getCode());
                                    }
                                }

                                @Override
                                public void onFailure(Throwable e, String errorMsg) {

                                }
                            });
                        }else {
                            // This is the same row-to-route mapping as in the server-checked
                            // branch, so a change to one must be made in both.
                            if (position == 0) {
                                ARouter.getInstance().build(Uri.parse("/app/autonym_certificate")).withInt("type", 1).navigation();
                            } else if (position == 1) {
                                ARouter.getInstance().build(Uri.parse("/app/vocational_certificate")).navigation();
                            } else if (position == 2) {
                                ARouter.getInstance().build(Uri.parse("/app/autonym_certificate")).withInt("type", 2).navigation();
                            } else if (position == 3) {
                                ARouter.getInstance().build(Uri.parse("/app/add_experience")).navigation();
                            }
                        }

                    }
                    break;
            }
        });
    }

    /**
     * Worked example: "(3/5)" loses its brackets to become "3/5" and splits into "3" and "5". The
     * progress is then set to the original "(3/5)" text and finish to false, while "5/5" gives
     * finish true. An empty value, or one without a slash, leaves the bean untouched. The
     * comparison is textual, so "05/5" does not count as finished.
     */
    private void setProgress(RankRuleTypBean bean1, String data) {
        if (!TextUtils.isEmpty(data) && data.contains("/")){
            String stripped = data.replace("(", "");
            stripped = stripped.replace(")","");
            String[] split = stripped.split("/");
            // "3/" splits into a single part, because split drops trailing empty strings, so it is
            // skipped here.
            if (split.length > 1) {
                bean1.setProgress(data);
                bean1.setFinish(TextUtils.equals(split[1], split[0]));
            }
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("排名规则");
    }

    @Override
    protected void setListener() {

    }
}
