/*
 * Shows the signed-in craftsman's own card screen: one inflated header holds the profile,
 * certification, project, comment and completion sections, and it sits above a paged list of
 * recommended job invitations in the same RecyclerView. initView builds the header and its child
 * adapters. initData then fires five independent requests, and each callback fills its own header
 * section and caches the beans that the click handlers check later. Header buttons route to other
 * screens through ARouter, while refresh, cancel-top and share run in place. EventBus events
 * posted after edits on other screens reload only the personal-information section.
 */
package com.obvotix.sj.main.mine.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.lib_widget.dialog.DialogUtil;
import com.example.lib_widget.flowlayout.TagFlowLayout;
import com.example.lib_widget.refresh.CustomClassicsFooter;
import com.example.lib_widget.refresh.CustomRefreshHeader;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.google.gson.Gson;
import com.imooc.lib_image_loader.app.ImageLoaderManager;
import com.obvotix.sj.R;
import com.obvotix.sj.main.advert.ByteDanceAdvertManager;
import com.obvotix.sj.main.craft.adapter.ProjectExperienceAdapter;
import com.obvotix.sj.main.craft.adapter.ServicePhotoAdapter;
import com.obvotix.sj.main.craft.adapter.SpecialSceneAdapter;
import com.obvotix.sj.main.craft.bean.CraftsmanCardInfoBean;
import com.obvotix.sj.main.craft.bean.MineInformationBean;
import com.obvotix.sj.main.craft.bean.ProjectExperienceBean;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.homepage.adapter.HomeInviteAdapter;
import com.obvotix.sj.main.homepage.bean.HomeInviteBean;
import com.obvotix.sj.main.homepage.widget.ShareDialog;
import com.obvotix.sj.main.homepage.widget.ShareDialog3;
import com.obvotix.sj.main.mine.bean.CardFinishBean;
import com.obvotix.sj.main.mine.bean.CommentListBean;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineCraftsmanCardActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rv_recommend_craftsman)
    RecyclerView rvRecommendCraftsman;
    @BindView(R.id.sl)
    SmartRefreshLayout sl;
    /**
     * Every view field from here down to llCrafsmanCardFunction lives in the inflated list header
     * and is assigned only in initRecomendCraftsman, so each one stays null until initView has
     * run.
     */
    ImageView ivShare;
    TextView tvNickname;
    TextView tvWorkerName;
    TextView tvMaintainStatus;
    TextView tvJoinDays;
    TextView tvMaintainStatus2;
    TextView tvWatchNum;
    LinearLayout llCertificate;
    TextView tvIdentityAuthentication;
    TextView tvCompanyAuthentication;
    TextView tvCertificateExamined;
    ImageView ivPortrait;
    TextView tvEditBaseinfo;
    ImageView ivExamineStatus;
    RelativeLayout llCardShare;
    RelativeLayout llCardRefresh;
    RelativeLayout llCardTop;
    TextView tvSetHeadTop;
    TextView tvSetHeadTopDescribe;
    TextView tvServiceIntroduce;
    TagFlowLayout tfSpecialScene;
    RecyclerView rvServicePhoto;
    TextView tvArea;
    LinearLayout llProject;
    RecyclerView rvProjectExperience;
    TextView tvAddExperience;
    TextView tvMoreExperience;
    TextView tvModify;
    TextView tvProfessionDate;
    TextView tvProfessionTips;
    TextView tvProfessionSkill;
    RelativeLayout rlProfession;
    ImageView ivProfession;
    ImageView ivProfessionExamineStatus;
    LinearLayout llComment;
    TextView tvCommentNum;
    TextView tvLookAllComment;
    ImageView ivCommentPortrait;
    TextView tvCommentNick;
    TextView tvCommentTime;
    TextView tvCommentContent;
    TextView tvRecommendInvite;
    RelativeLayout rlUnRealName;
    TextView tvPromoteRank;
    TextView tvUnrealname;
    ProgressBar progress;
    TextView tvProgress;
    TextView tvWeightNum;
    LinearLayout llCrafsmanCardFunction;
    /**
     * Backing list shared with mHomeInviteAdapter and changed in place by loadRecommendData; it
     * mixes invitation items with advert placeholders whose type is 1.
     */
    private List<HomeInviteBean> mDataList = new ArrayList<>();
    /**
     * Number of recommendation pages loaded successfully; a fresh load resets it to 0, and each
     * request asks for page + 1.
     */
    private int page;
    /**
     * A page shorter than this size tells the footer there is no more data.
     */
    private int pageSize = 10;
    private HomeInviteAdapter mHomeInviteAdapter;
    private SpecialSceneAdapter mSpecialSceneAdapter;
    private ServicePhotoAdapter mServicePhotoAdapter;
    private ProjectExperienceAdapter mProjectExperienceAdapter;
    /**
     * Stays null until loadCraftsmanInfo succeeds with data; the share button does nothing while
     * it is null.
     */
    private CraftsmanCardInfoBean mCraftsmanCardInfoBean;
    /**
     * Stays null until loadMineInformation succeeds; the top, add-experience, certificate and
     * more-experience handlers all check it before acting.
     */
    private MineInformationBean mMineInformationBean;
    /**
     * True while the project list shows every entry; each information reload resets it to the
     * collapsed state.
     */
    private boolean isExpandProject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife can bind rvRecommendCraftsman and sl only after the layout is set; the
        // header views are looked up by hand later.
        setContentView(R.layout.activity_mine_craftsman_card);
        ButterKnife.bind(this);
        // The matching unregister is in onDestroy; onEvent receives EventMsg posts only while this
        // registration holds.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Left empty because every click listener is wired in initRecomendCraftsman once the header
     * exists.
     */
    @Override
    protected void setListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-initialises the advert manager on each resume; the video option in the refresh dialog
        // asks it isCanShowAd before showing anything.
        ByteDanceAdvertManager.getInstance(this).init();

    }

    @Override
    protected void initData() {
        // The five requests run independently and may finish in any order; each callback writes
        // only its own header views.
        queryCardFinishStatus();
        loadCraftsmanInfo();
        loadRecommendData(false);
        loadCommentList();
        loadMineInformation();
    }

    private void loadMineInformation() {
        // Requests by the userId kept in Hawk; the cast assumes it was stored as a String.
        ApiRequest.queryMyInformation(this, new MyObserver<BaseResponse<MineInformationBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<MineInformationBean> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    mMineInformationBean = response.getData();
                    // 设置匠人名片状态
                    tvIdentityAuthentication.setVisibility(TextUtils.equals("1", mMineInformationBean.getCertificationState()) ? View.VISIBLE : View.GONE);
                    // The identity tag and the real-name banner read the same value, so exactly
                    // one of them is visible.
                    rlUnRealName.setVisibility(TextUtils.equals("1", mMineInformationBean.getCertificationState()) ? View.GONE : View.VISIBLE);
                    tvCertificateExamined.setVisibility(TextUtils.equals("1", mMineInformationBean.getCertificateState()) ? View.VISIBLE : View.GONE);
                    tvCompanyAuthentication.setVisibility(TextUtils.equals("1", mMineInformationBean.getEpState()) ? View.VISIBLE : View.GONE);
                    // Examine state "1" or "-1" shows the edit button; "0" hides it. For example,
                    // "-1" shows edit plus the not-passed icon, "0" shows only the under-review
                    // icon, and "1" shows edit with no icon.
                    tvEditBaseinfo.setVisibility(TextUtils.equals("1", mMineInformationBean.getExaminState()) || TextUtils.equals("-1", mMineInformationBean.getExaminState()) ? View.VISIBLE : View.GONE);
                    if (TextUtils.equals("0", mMineInformationBean.getExaminState()) || TextUtils.equals("-1", mMineInformationBean.getExaminState())) {
                        ivExamineStatus.setVisibility(View.VISIBLE);
                        if (TextUtils.equals("0", mMineInformationBean.getExaminState())) {
                            ivExamineStatus.setImageResource(R.mipmap.module_mine_craftsman_icon_examine_status);
                        } else {
                            ivExamineStatus.setImageResource(R.mipmap.module_mine_craftsman_icon_unpass_status);
                        }
                    } else {
                        ivExamineStatus.setVisibility(View.GONE);
                    }
                    // Shows the view count followed by a unit suffix.
                    tvWatchNum.setText(mMineInformationBean.getViews() + "次");
                    // When the card is already on top, the button offers cancelling and the
                    // description turns INVISIBLE, which keeps its layout space.
                    if (mMineInformationBean.getTopState() == 1) {
                        tvSetHeadTop.setText("取消置顶");
                        tvSetHeadTopDescribe.setVisibility(View.INVISIBLE);
                    } else {
                        tvSetHeadTop.setText("我要置顶");
                        tvSetHeadTopDescribe.setVisibility(View.VISIBLE);
                    }
                    MineInformationBean.CertificateVoBean certificateVo = mMineInformationBean.getCertificateVo();
                    // A missing certificate or state 0 shows the add prompt and hides the
                    // certificate block. Any other state shows the picture, and the states pick
                    // the details: -1 shows date, modify and the not-passed icon; 2 shows the date
                    // and the under-review icon; 1 hides date, modify and the status icon.
                    if (certificateVo == null || certificateVo.getState() == 0) {
                        rlProfession.setVisibility(View.GONE);
                        tvProfessionSkill.setVisibility(View.VISIBLE);
                        tvProfessionTips.setVisibility(View.VISIBLE);
                        tvModify.setVisibility(View.GONE);
                        tvProfessionDate.setVisibility(View.GONE);
                    } else {
                        tvProfessionDate.setVisibility(certificateVo.getState() == -1 || certificateVo.getState() == 2 ? View.VISIBLE : View.GONE);
                        tvModify.setVisibility(certificateVo.getState() == -1 ? View.VISIBLE : View.GONE);
                        rlProfession.setVisibility(View.VISIBLE);
                        tvProfessionSkill.setVisibility(View.GONE);
                        tvProfessionTips.setVisibility(View.GONE);
                        ImageLoaderManager.getInstance().displayImageForView(ivProfession, certificateVo.getCertificatePicture());
                        if (certificateVo.getState() == 1) {
                            ivProfessionExamineStatus.setVisibility(View.GONE);
                        } else if (certificateVo.getState() == -1) {
                            ivProfessionExamineStatus.setImageResource(R.mipmap.module_mine_craftsman_icon_unpass_status);
                        } else if (certificateVo.getState() == 2) {
                            ivProfessionExamineStatus.setImageResource(R.mipmap.module_mine_craftsman_icon_examine_status);
                        }
                        tvProfessionDate.setText(certificateVo.getCreateTime());
                    }

                    // A null project list leaves the adapter unchanged. A list of two or more
                    // starts collapsed to its first entry with the toggle shown, while zero or one
                    // entry is shown as is with the toggle hidden.
                    if (mMineInformationBean.getProjectVos() != null) {
                        // Reset here so the toggle in onClick starts from the collapsed state
                        // after every reload.
                        isExpandProject = false;
                        tvMoreExperience.setVisibility(mMineInformationBean.getProjectVos().size() > 1 ? View.VISIBLE : View.GONE);
                        mProjectExperienceAdapter.setExpand(mMineInformationBean.getProjectVos().size() > 1);
                        tvMoreExperience.setText("更多项目经验");
                        if (mMineInformationBean.getProjectVos().size() > 1) {
                            List<ProjectExperienceBean> experienceBeanList = new ArrayList<>();
                            experienceBeanList.add(mMineInformationBean.getProjectVos().get(0));
                            mProjectExperienceAdapter.setNewData(experienceBeanList);
                        } else {
                            mProjectExperienceAdapter.setNewData(mMineInformationBean.getProjectVos());
                        }
                    }
                } else {
                    // Non-success codes go to NetUtils.loginFailure with the server message and
                    // code; transport failures below only show a toast.
                    NetUtils.loginFailure(MineCraftsmanCardActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(MineCraftsmanCardActivity.this, errorMsg);
            }
        }, (String) Hawk.get("userId"));
    }

    /**
     * Fills the card completion bar, its percentage label and the weight points; a failed request
     * leaves them unchanged without any message.
     */
    private void queryCardFinishStatus() {
        ApiRequest.queryCardFinishedStatus(this, new MyObserver<BaseResponse<CardFinishBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<CardFinishBean> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    // The same value feeds the bar and the label, so 60 sets the bar to 60 and the
                    // text to "60%".
                    progress.setProgress(response.getData().getCardFinishment());
                    tvProgress.setText(response.getData().getCardFinishment() + "%");
                    tvWeightNum.setText("我的权重点：" + response.getData().getWeight());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        });
    }

    /**
     * Fills the name, join days, portrait, label tags, service text, photos, area and maintain
     * badges, and caches the bean that the share button needs.
     */
    private void loadCraftsmanInfo() {
        ApiRequest.getCraftsmanInfo(this, new MyObserver<BaseResponse<CraftsmanCardInfoBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<CraftsmanCardInfoBean> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    mCraftsmanCardInfoBean = response.getData();
                    // A success with no data returns before touching any view, so the earlier
                    // contents stay.
                    if (mCraftsmanCardInfoBean == null) return;
                    tvNickname.setText(mCraftsmanCardInfoBean.getNickName());
                    tvWorkerName.setText(mCraftsmanCardInfoBean.getWorkerName());
                    tvJoinDays.setText("已入驻" + mCraftsmanCardInfoBean.getDays() + "天");
                    ImageLoaderManager.getInstance().displayImageForView(ivPortrait, mCraftsmanCardInfoBean.getUserPictureUrl());

                    // The labels arrive as one comma-separated string, so "a,b" becomes two tags;
                    // Arrays.asList gives a fixed-size list backed by the split array.
                    List<String> stringList = Arrays.asList(mCraftsmanCardInfoBean.getCfdataLabelValue().split(","));
                    mSpecialSceneAdapter.update(stringList);

                    tvServiceIntroduce.setText(mCraftsmanCardInfoBean.getCfdataServerIntroduce());

                    mServicePhotoAdapter.setNewData(mCraftsmanCardInfoBean.getServicePhoto());

                    // 设置擅长区域
                    tvArea.setText(mCraftsmanCardInfoBean.getCfdataArea());
                    // With maintain state "1" the first badge shows and the second is GONE;
                    // otherwise the first is GONE and the second turns INVISIBLE, keeping its
                    // space.
                    tvMaintainStatus.setVisibility(TextUtils.equals("1", mCraftsmanCardInfoBean.getMaintainState()) ? View.VISIBLE : View.GONE);
                    tvMaintainStatus2.setVisibility(TextUtils.equals("1", mCraftsmanCardInfoBean.getMaintainState()) ? View.GONE : View.INVISIBLE);
                } else {
                    NetUtils.loginFailure(MineCraftsmanCardActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(MineCraftsmanCardActivity.this, errorMsg);
            }
        }, (String) Hawk.get("userId"));
    }

    @Override
    protected void initView() {
        // Must run first, because it assigns the header views that the next lines and the three
        // init calls below use.
        initRecomendCraftsman();
        tvRecommendInvite.setText("为你推荐");
        tvEditBaseinfo.setVisibility(View.VISIBLE);
        tvAddExperience.setVisibility(View.VISIBLE);

        // Paging happens only through the footer: pull-to-refresh and auto load-more are both off,
        // so more items load only when the user pulls past the end.
        sl.setOnLoadMoreListener(refreshLayout -> loadRecommendData(true));
        sl.setEnableAutoLoadMore(false);
        sl.setEnableRefresh(false);
        sl.setRefreshHeader(new CustomRefreshHeader(this));
        CustomClassicsFooter finder = new CustomClassicsFooter(this);
        finder.setArrowResource(R.mipmap.module_refresh_icon_down_gray);
        sl.setRefreshFooter(finder);

        initSpecialSceneTag();
        initServicePhoto();
        initProjectExperience();
    }

    private void initRecomendCraftsman() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        rvRecommendCraftsman.setLayoutManager(new LinearLayoutManager(this));
        rvRecommendCraftsman.setHasFixedSize(true);
        // The adapter is given mDataList itself, which is why loadRecommendData can change that
        // list and then notify ranges.
        mHomeInviteAdapter = new HomeInviteAdapter(mDataList, true);

        // Inflated without a parent; it becomes the adapter's header, so it takes adapter position
        // 0 ahead of all list items.
        View headView = LayoutInflater.from(this).inflate(R.layout.mine_craftsman_card_head_layout, null);
        ivShare = headView.findViewById(R.id.iv_share);
        tvNickname = headView.findViewById(R.id.tv_nickname);
        tvWorkerName = headView.findViewById(R.id.tv_worker_name);
        tvMaintainStatus = headView.findViewById(R.id.tv_maintain_status);
        tvJoinDays = headView.findViewById(R.id.tv_join_days);
        tvMaintainStatus2 = headView.findViewById(R.id.tv_maintain_status2);
        tvWatchNum = headView.findViewById(R.id.tv_watch_num);
        llCertificate = headView.findViewById(R.id.ll_certificate);
        tvIdentityAuthentication = headView.findViewById(R.id.tv_identity_authentication);
        tvCompanyAuthentication = headView.findViewById(R.id.tv_company_authentication);
        tvCertificateExamined = headView.findViewById(R.id.tv_certificate_examined);
        ivPortrait = headView.findViewById(R.id.iv_portrait);
        tvEditBaseinfo = headView.findViewById(R.id.tv_edit_baseinfo);
        ivExamineStatus = headView.findViewById(R.id.iv_examine_status);
        llCrafsmanCardFunction = headView.findViewById(R.id.ll_crafsman_card_function);
        llCardRefresh = headView.findViewById(R.id.ll_card_refresh);
        llCardTop = headView.findViewById(R.id.ll_card_top);
        tvSetHeadTop = headView.findViewById(R.id.tv_set_head_top);
        tvSetHeadTopDescribe = headView.findViewById(R.id.tv_set_head_top_describe);
        llCardShare = headView.findViewById(R.id.ll_card_share);
        tvServiceIntroduce = headView.findViewById(R.id.tv_service_introduce);
        tfSpecialScene = headView.findViewById(R.id.tf_special_scene);
        rvServicePhoto = headView.findViewById(R.id.rv_service_photo);
        tvArea = headView.findViewById(R.id.tv_area);
        llProject = headView.findViewById(R.id.ll_project);
        rvProjectExperience = headView.findViewById(R.id.rv_project_experience);
        tvAddExperience = headView.findViewById(R.id.tv_add_experience);
        tvMoreExperience = headView.findViewById(R.id.tv_more_experience);
        tvModify = headView.findViewById(R.id.tv_modify);
        tvProfessionDate = headView.findViewById(R.id.tv_profession_date);
        tvProfessionTips = headView.findViewById(R.id.tv_profession_tips);
        tvProfessionSkill = headView.findViewById(R.id.tv_profession_skill);
        rlProfession = headView.findViewById(R.id.rl_profession);
        ivProfession = headView.findViewById(R.id.iv_profession);
        ivProfessionExamineStatus = headView.findViewById(R.id.iv_profession_examine_status);
        llComment = headView.findViewById(R.id.ll_comment);
        tvCommentNum = headView.findViewById(R.id.tv_comment_num);
        tvLookAllComment = headView.findViewById(R.id.tv_look_all_comment);
        ivCommentPortrait = headView.findViewById(R.id.iv_comment_portrait);
        tvCommentNick = headView.findViewById(R.id.tv_comment_nick);
        tvCommentTime = headView.findViewById(R.id.tv_comment_time);
        tvCommentContent = headView.findViewById(R.id.tv_comment_content);
        tvRecommendInvite = headView.findViewById(R.id.tv_recommend_invite);
        rlUnRealName = headView.findViewById(R.id.rl_unrealname);
        tvUnrealname = headView.findViewById(R.id.tv_unrealname);
        tvPromoteRank = headView.findViewById(R.id.tv_promote_rank);
        progress = headView.findViewById(R.id.progress);
        tvProgress = headView.findViewById(R.id.tv_progress);
        tvWeightNum = headView.findViewById(R.id.tv_weight_num);

        // The activity handles all of these clicks in onClick, keyed by view id.
        llCardRefresh.setOnClickListener(this);
        llCardTop.setOnClickListener(this);
        llCardShare.setOnClickListener(this);
        tvAddExperience.setOnClickListener(this);
        tvLookAllComment.setOnClickListener(this);
        rlUnRealName.setOnClickListener(this);
        tvPromoteRank.setOnClickListener(this);
        tvEditBaseinfo.setOnClickListener(this);
        tvProfessionSkill.setOnClickListener(this);
        tvModify.setOnClickListener(this);
        tvMoreExperience.setOnClickListener(this);

        // The header is added before binding so it shows from the first layout pass.
        mHomeInviteAdapter.addHeaderView(headView);
        mHomeInviteAdapter.bindToRecyclerView(rvRecommendCraftsman);
        mHomeInviteAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.cl_item:
                    // Opens the invitation detail with the employmentId of the item at the clicked
                    // position, passed as a string.
                    ARouter.getInstance().build(Uri.parse("/app/invite_work_detail"))
                            .withString("employmentId", String.valueOf(mHomeInviteAdapter.getData().get(position).getEmploymentId()))
                            .navigation();
                    break;
                case R.id.tv_set_head_top:
                    ARouter.getInstance().build(Uri.parse("/app/mine_invite_information"))
                            .withInt("type", 1)
                            .navigation(this);
                    break;
            }
        });
    }

    /**
     * The project list inside the header; the modify button of a row opens the add-experience
     * screen with that row's project_id.
     */
    private void initProjectExperience() {
        mProjectExperienceAdapter = new ProjectExperienceAdapter(new ArrayList<>());
        rvProjectExperience.setLayoutManager(new LinearLayoutManager(this));
        mProjectExperienceAdapter.bindToRecyclerView(rvProjectExperience);
        mProjectExperienceAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_modify:
                    ProjectExperienceBean projectExperienceBean = mProjectExperienceAdapter.getData().get(position);
                    ARouter.getInstance().build(Uri.parse("/app/add_experience")).withString("project_id", projectExperienceBean.getProjectId()).navigation();
                    break;
            }
        });
    }

    /**
     * Service photos sit in a three-column grid. Tapping a cover opens the picture viewer with the
     * tapped index and the whole photo list serialised to JSON by Gson.
     */
    private void initServicePhoto() {
        mServicePhotoAdapter = new ServicePhotoAdapter(R.layout.module_craftsman_card_include_service_photo_item_layout, new ArrayList<>());
        rvServicePhoto.setLayoutManager(new GridLayoutManager(this, 3));
        mServicePhotoAdapter.bindToRecyclerView(rvServicePhoto);
        mServicePhotoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_cover:
                    ARouter.getInstance().build("/base/display_pics")
                            .withInt("position", position)
                            .withString("albums", new Gson().toJson(mServicePhotoAdapter.getData()))
                            .navigation();
                    break;
            }
        });
    }

    /**
     * The tag layout gets its adapter now and its strings later from loadCraftsmanInfo through
     * update.
     */
    private void initSpecialSceneTag() {
        mSpecialSceneAdapter = new SpecialSceneAdapter(this);
        tfSpecialScene.setAdapter(mSpecialSceneAdapter);
    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar translucent and uses a white centred title, so the header content
        // starts under the bar.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("匠人名片");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 刷新名片
            case R.id.ll_card_refresh:
                // The first button refreshes straight away with type 2. The video button plays an
                // advert and refreshes with type 1 only through the advert's completion callback;
                // if no advert can be shown, nothing happens.
                DialogUtil.showDialog(MineCraftsmanCardActivity.this, "温馨提示", "您可以支付1个匠豆,或看广告视频刷新匠人名片,让更多老板看到您的找活信息",
                        "去刷新", "看视频", v1 -> refreshCard(2), v1 -> {
                            if (ByteDanceAdvertManager.getInstance(MineCraftsmanCardActivity.this).isCanShowAd()) {
                                ByteDanceAdvertManager.getInstance(MineCraftsmanCardActivity.this).showAd(() -> refreshCard(1));
                            }
                        }, true);
                break;
            // 分享
            case R.id.ll_card_share:
                // Sharing needs the card info to have loaded; before that the tap is ignored.
                if (mCraftsmanCardInfoBean != null) {
                    String token = (String) Hawk.get("token");
                    // With no stored token, every session key listed here is deleted and the login
                    // screen opens instead of the share dialog.
                    if (TextUtils.isEmpty(token)) {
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
                    ShareDialog dialog = new ShareDialog();
                    dialog.setShare();
                    dialog.show(getSupportFragmentManager(), "share_dialog");
                    // Picking the option in the first dialog opens the second share dialog, then
                    // closes the first.
                    dialog.setListener(() -> {
                        ShareDialog3 shareDialog3 = new ShareDialog3();
                        shareDialog3.show(getSupportFragmentManager(), "ShareDialog3");
                        dialog.dismiss();
                    });
                }
                break;
            // 置顶
            case R.id.ll_card_top:
                // Setting or cancelling top needs loaded information and real-name state "1";
                // otherwise a toast explains and nothing else happens.
                if (mMineInformationBean == null) return;
                if (!TextUtils.equals("1", mMineInformationBean.getCertificationState())) {
                    ToastUtils.showErrorToast(this, "您暂未实名认证，请认证后再试");
                    return;
                }
                // When the card is already on top, cancelling goes through a confirm dialog.
                // Otherwise the take-top screen opens, and its SET_TOP_SUCCESS event later reloads
                // the information.
                if (mMineInformationBean.getTopState() == 1) {  // 取消置顶
                    DialogUtil.showDialog("温馨提示", "取消置顶不会退还匠豆", "确定", v17 -> cancelTop(), this, true);
                } else {
                    ARouter.getInstance().build(Uri.parse("/app/mine_take_top"))
                            .withInt("type", 1)
                            .navigation();
                }
                break;
            case R.id.rl_unrealname:
                ARouter.getInstance().build(Uri.parse("/app/autonym_certificate")).navigation();
                break;
            // 编辑匠人信息
            case R.id.tv_edit_baseinfo:
                ARouter.getInstance().build(Uri.parse("/app/edit_base_info")).navigation();
                break;
            case R.id.tv_promote_rank:
                ARouter.getInstance().build(Uri.parse("/app/rank_rule")).navigation();
                break;
            // Adding experience has the same guard as the top action, but it shows the message
            // with showToast.
            case R.id.tv_add_experience:
                if (mMineInformationBean == null) return;
                if (!TextUtils.equals("1", mMineInformationBean.getCertificationState())) {
                    showToast("您暂未实名认证，请认证后再试");
                    return;
                }
                ARouter.getInstance().build(Uri.parse("/app/add_experience")).navigation();
                break;
            // Passes the stored userId so the all-comments screen loads this user's comments.
            case R.id.tv_look_all_comment:
                ARouter.getInstance().build(Uri.parse("/app/all_comment"))
                        .withString("userId", (String) Hawk.get("userId"))
                        .navigation();
                break;
            // Adding a certificate needs real-name state "1"; modifying one (tv_modify) opens the
            // same route with modify set to true and has no such check.
            case R.id.tv_profession_skill:
                if (mMineInformationBean == null) return;
                if (!TextUtils.equals("1", mMineInformationBean.getCertificationState())) {
                    showToast("您暂未实名认证，请认证后再试");
                    return;
                }
                ARouter.getInstance().build(Uri.parse("/app/vocational_certificate")).navigation();
                break;
            case R.id.tv_modify:
                ARouter.getInstance().build(Uri.parse("/app/vocational_certificate")).withBoolean("modify", true).navigation();
                break;
            // Flips between showing every project and showing only the first one, with button text
            // to match.
            case R.id.tv_more_experience:
                if (mMineInformationBean != null && mMineInformationBean.getProjectVos() != null) {
                    // Expanding passes false to setExpand and hands the adapter the full list.
                    if (!isExpandProject) {
                        isExpandProject = true;
                        mProjectExperienceAdapter.setExpand(false);
                        mProjectExperienceAdapter.setNewData(mMineInformationBean.getProjectVos());
                        tvMoreExperience.setText("收起项目经验");
                    } else {
                        // Collapsing restores setExpand as loadMineInformation sets it and shows
                        // only the first entry.
                        isExpandProject = false;
                        mProjectExperienceAdapter.setExpand(mMineInformationBean.getProjectVos().size() > 1);
                        tvMoreExperience.setText("更多项目经验");
                        List<ProjectExperienceBean> experienceBeanList = new ArrayList<>();
                        experienceBeanList.add(mMineInformationBean.getProjectVos().get(0));
                        mProjectExperienceAdapter.setNewData(experienceBeanList);
                    }
                }
                break;
        }
    }

    /**
     * Cancels top for the cached cfdataId with the fixed argument 1, then on success reloads both
     * the card info and the personal information so the button text updates.
     */
    private void cancelTop() {
        ApiRequest.cancelTop(this, new MyObserver<BaseResponse>(this) {
            @Override
            public void onSuccess(BaseResponse response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    loadCraftsmanInfo();
                    loadMineInformation();
                } else {
                    NetUtils.loginFailure(MineCraftsmanCardActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(MineCraftsmanCardActivity.this, errorMsg);
            }
        }, mMineInformationBean.getCfdataId(), 1);
    }

    /**
     * type is 2 for the dialog's direct refresh button and 1 after an advert finishes. On success
     * only the confirmation dialog shows; no card data is reloaded.
     */
    private void refreshCard(int type) {
        ApiRequest.refreshCard(this, new MyObserver<BaseResponse>(this) {
            @Override
            public void onSuccess(BaseResponse response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    DialogUtil.showRefreshCardDialog(MineCraftsmanCardActivity.this);
                } else {
                    NetUtils.loginFailure(MineCraftsmanCardActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(MineCraftsmanCardActivity.this, errorMsg);
            }
        }, type);
    }

    /**
     * A fresh load (loadmore false) replaces the list, while load-more appends. Both send page +
     * 1, the page size, the fixed value 1 and the city stored in Hawk.
     */
    private void loadRecommendData(boolean loadmore) {
        // A fresh load starts from page 1 again and clears any earlier no-more-data state on the
        // footer.
        if (!loadmore) {
            page = 0;
            sl.setNoMoreData(false);
        }
        ApiRequest.getHomeInviteList(this, new MyObserver<BaseResponse<List<HomeInviteBean>>>(this) {
            @Override
            public void onSuccess(BaseResponse<List<HomeInviteBean>> response) throws IOException {
                // The footer is released before the code check, so an error response still stops
                // its spinner.
                if (loadmore) {
                    sl.finishLoadMore();
                }
                if (NetUtils.isSuccess(response.getCode())) {
                    // page advances only on success, so a failed load-more asks for the same page
                    // again.
                    page++;
                    // For example, 7 items against a size of 10 marks the list as finished.
                    if (response.getData().size() < pageSize) {
                        sl.finishLoadMoreWithNoMoreData();
                    }
                    // 插入广告占位项
                    boolean isOdd = ((int) (Math.random() * 100)) % 2 == 0;
                    HomeInviteBean advert = new HomeInviteBean();
                    advert.setType(1);
                    advert.setTencent(isOdd);
                    // Load-more puts the advert at offset 5 of the new page when the page has more
                    // than 6 items, and appends it otherwise. The inserted range starts at start +
                    // 1 because the header holds position 0.
                    if (loadmore) {
                        int start = mDataList.size();
                        mDataList.addAll(response.getData());
                        if (response.getData().size() > 6) {
                            mDataList.add(start + 5, advert);
                            // Example: with 12 items already shown and 10 arriving, the advert
                            // lands at index 17 and 11 rows are announced from adapter position
                            // 13.
                            mHomeInviteAdapter.notifyItemRangeInserted(start + 1, response.getData().size() + 1);
                        } else {
                            mDataList.add(advert);
                            mHomeInviteAdapter.notifyItemRangeInserted(start + 1, response.getData().size() + 1);
                        }
                    } else {
                        // A fresh load adds the advert at index 5 only when more than five items
                        // came back, then hands the same list to the adapter again.
                        mDataList.clear();
                        mDataList.addAll(response.getData());
                        if (mDataList.size() > 5) {
                            mDataList.add(5, advert);
                        }
                        mHomeInviteAdapter.setNewData(mDataList);
                    }
                } else {
                    NetUtils.loginFailure(MineCraftsmanCardActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // The failure path also releases the footer, then shows the error.
                if (loadmore) {
                    sl.finishLoadMore();
                }
                ToastUtils.onFailure(MineCraftsmanCardActivity.this, errorMsg);
            }
        }, page + 1, pageSize, 1, (String) Hawk.get("city"), "", "", "", "");
    }

    private void loadCommentList() {
        // Asks for page 1 with size 1000 (as the all-comments screen does), so the count shown is
        // the number of his comments. Only the first comment is shown.
        ApiRequest.queryCommentMyList(this, 1, 1000, new MyObserver<BaseResponse<List<CommentListBean>>>(this) {
            @Override
            public void onSuccess(BaseResponse<List<CommentListBean>> response) throws IOException {
                // An empty list hides the whole comment section. Otherwise the header shows the
                // total count and the time and text of the first comment.
                if (NetUtils.isSuccess(response.getCode())) {
                    llComment.setVisibility(response.getData().size() > 0 ? View.VISIBLE : View.GONE);
                    if (response.getData().size() > 0) {
                        CommentListBean commentListBean = response.getData().get(0);
                        tvCommentNum.setText("用户评论（" + response.getData().size() + "）");
                        tvCommentTime.setText(commentListBean.getEvaluateDate());
                        tvCommentContent.setText(commentListBean.getEvaluateContent());
                    }
                } else {
                    NetUtils.loginFailure(MineCraftsmanCardActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(MineCraftsmanCardActivity.this, errorMsg);
            }

        }, (String) Hawk.get("userId"));
    }

    /**
     * Runs on the main thread because it touches views. Only these four event types reload the
     * personal information; the card info, comments and recommendations are left as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg) {
        if (msg.getType() == EventMsg.EDIT_BASE_INFO_SUCCESS
                || msg.getType() == EventMsg.ADD_VOCATIONAL_SUCCESS
                || msg.getType() == EventMsg.SET_TOP_SUCCESS
                || msg.getType() == EventMsg.ADD_PROJECT_SUCCESS) {
            loadMineInformation();
        }
    }
}
