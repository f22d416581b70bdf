/*
 * Shows one craftsman's profile card above a paged list of recommended craftsmen, all in a single
 * RecyclerView whose adapter header view is the whole card. initData starts three independent
 * requests: card info for userId (which then loads the comment preview), profile details for
 * userId (badges, view count, collect state, project experience), and the first recommendation
 * page. The loaded card info bean is shared state that gates the call, collect, share and
 * all-comments actions, which do nothing until it arrives. Actions needing a login check the
 * stored token and, when it is empty, clear the stored session keys and open the login route. A
 * share-success event from EventBus reports one more share for this craftsman.
 */
package com.obvotix.sj.main.craft.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.lib_widget.flowlayout.TagFlowLayout;
import com.example.lib_widget.refresh.CustomClassicsFooter;
import com.example.lib_widget.refresh.CustomRefreshHeader;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.google.gson.Gson;
import com.imooc.lib_image_loader.app.ImageLoaderManager;
import com.obvotix.sj.R;
import com.obvotix.sj.main.craft.adapter.CraftWorkerAdapter;
import com.obvotix.sj.main.craft.adapter.ProjectExperienceAdapter;
import com.obvotix.sj.main.craft.adapter.ServicePhotoAdapter;
import com.obvotix.sj.main.craft.adapter.SpecialSceneAdapter;
import com.obvotix.sj.main.craft.bean.CraftWorkerBean;
import com.obvotix.sj.main.craft.bean.CraftsmanCardInfoBean;
import com.obvotix.sj.main.craft.bean.MineInformationBean;
import com.obvotix.sj.main.craft.bean.ProjectExperienceBean;
import com.obvotix.sj.main.craft.request.CraftsmanRequest;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.homepage.widget.ShareDialog;
import com.obvotix.sj.main.homepage.widget.ShareDialog3;
import com.obvotix.sj.main.map.LocationManager;
import com.obvotix.sj.main.mine.bean.CommentListBean;
import com.obvotix.sj.main.utils.CommonUtils;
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

/**
 * 匠人名片
 */
public class CraftsmanCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Id of the craftsman whose card is shown; it keys the card-info and profile-detail requests,
     * and initData also reads it straight from the Intent's "userId" extra.
     */
    @Autowired(name = "userId")
    String userId;

    @BindView(R.id.sl)
    SmartRefreshLayout sl;
    @BindView(R.id.rv_recommend_craftsman)
    RecyclerView rvRecommendCraftsman;
    @BindView(R.id.iv_call_up)
    ImageView ivCallUp;
    @BindView(R.id.ll_call_up)
    LinearLayout llCallUp;
    @BindView(R.id.tv_collect_status)
    TextView tvCollectStatus;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_invite_bottom)
    LinearLayout llInviteBottom;

    /**
     * Adapter for the recommended list; it also hosts the card header, so its adapter positions
     * are one more than the indexes in its data list.
     */
    private CraftWorkerAdapter mCraftWorkerAdapter;

    /**
     * These views, down to llProject, belong to the inflated header layout rather than the
     * activity layout, so ButterKnife does not bind them and they stay null until
     * initRecomendCraftsman has run.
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
    TextView tvServiceIntroduce;
    TagFlowLayout tfSpecialScene;
    SpecialSceneAdapter mSpecialSceneAdapter;
    RecyclerView rvServicePhoto;
    ServicePhotoAdapter mServicePhotoAdapter;
    TextView tvArea;
    RecyclerView rvProjectExperience;
    TextView tvAddExperience;
    TextView tvMoreExperience;
    LinearLayout llComment;
    TextView tvCommentNum;
    TextView tvLookAllComment;
    ImageView ivCommentPortrait;
    TextView tvCommentNick;
    TextView tvCommentTime;
    TextView tvCommentContent;
    TextView tvRecommendInvite;
    LinearLayout llProject;

    private ProjectExperienceAdapter mProjectExperienceAdapter;

    /**
     * Backing list for the recommendation adapter; besides worker items it holds inserted marker
     * items of type 1, so its size can exceed the number of workers received.
     */
    private List<CraftWorkerBean> craftsListBeans = new ArrayList<>();
    /**
     * Number of recommendation pages loaded so far; a request asks for page + 1, so it is 0 before
     * the first success and 1 right after it.
     */
    private int page;
    private int pageSize = 10;

    /**
     * Null until card info loads, and stays null if the server returns no data; click handlers
     * check it so taps before then do nothing.
     */
    private CraftsmanCardInfoBean mCraftsmanCardInfoBean;

    /**
     * Set by each successful profile-detail load, including the reload after collecting; the
     * project toggle reads its project list.
     */
    private MineInformationBean mMineInformationBean;

    private boolean isExpandProject;//是否展开项目经验

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and ButterKnife binding happen before super.onCreate, so the bound views are set
        // by the time the base class's creation code runs.
        setContentView(R.layout.activity_craftsman_card);
        ButterKnife.bind(this);
        // Registration lets onEvent receive share events; onDestroy unregisters to match.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        userId = getIntent().getStringExtra("userId");
        // The three requests run independently and may finish in any order; each only fills its
        // own views, and only comments wait on card info.
        loadCraftsmanInfo();
        loadRecommendData(false);
        loadMineInformation();
    }

    @Override
    protected void initView() {

        // Must run first: it inflates the header and assigns every header view field that the
        // steps below use.
        initRecomendCraftsman();

        // Pull-to-refresh and auto load-more are off, so new recommendation pages load only when
        // the user pulls the footer up.
        sl.setEnableRefresh(false);
        sl.setEnableAutoLoadMore(false);
        // Passing true keeps the current list and page counter and appends the next page.
        sl.setOnLoadMoreListener(refreshLayout -> {
            loadRecommendData(true);
        });

        sl.setRefreshHeader(new CustomRefreshHeader(this));
        CustomClassicsFooter footer = new CustomClassicsFooter(this);
        footer.setArrowResource(R.mipmap.module_refresh_icon_down_gray);
        sl.setRefreshFooter(footer);

        // Starting label for the collapsed project list; onClick swaps it when toggling.
        tvMoreExperience.setText("更多项目经验");
        initSpecialSceneTag();

        initServicePhoto();

        initProjectExperience();
    }

    private void initRecomendCraftsman() {
        new LinearLayoutManager(this).setSmoothScrollbarEnabled(true);
        // A vertical list; the header scrolls together with the recommended items below it.
        rvRecommendCraftsman.setLayoutManager(new LinearLayoutManager(this));
        rvRecommendCraftsman.setHasFixedSize(true);
        mCraftWorkerAdapter = new CraftWorkerAdapter(craftsListBeans);
        // Inflated with no parent and then added as the adapter header, which puts it at adapter
        // position 0 ahead of every worker item.
        View headView = LayoutInflater.from(this).inflate(R.layout.craftsman_crad_head_layout, null);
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
        tvServiceIntroduce = headView.findViewById(R.id.tv_service_introduce);
        tfSpecialScene = headView.findViewById(R.id.tf_special_scene);
        rvServicePhoto = headView.findViewById(R.id.rv_service_photo);
        tvArea = headView.findViewById(R.id.tv_area);
        rvProjectExperience = headView.findViewById(R.id.rv_project_experience);
        tvAddExperience = headView.findViewById(R.id.tv_add_experience);
        tvMoreExperience = headView.findViewById(R.id.tv_more_experience);
        llComment = headView.findViewById(R.id.ll_comment);
        tvCommentNum = headView.findViewById(R.id.tv_comment_num);
        tvLookAllComment = headView.findViewById(R.id.tv_look_all_comment);
        ivCommentPortrait = headView.findViewById(R.id.iv_comment_portrait);
        tvCommentNick = headView.findViewById(R.id.tv_comment_nick);
        tvCommentTime = headView.findViewById(R.id.tv_comment_time);
        tvCommentContent = headView.findViewById(R.id.tv_comment_content);
        tvRecommendInvite = headView.findViewById(R.id.tv_recommend_invite);
        llProject = headView.findViewById(R.id.ll_project);

        // Header clicks go to onClick, while the bottom-bar clicks go to the ButterKnife handler
        // onViewClicked.
        tvMoreExperience.setOnClickListener(this);
        tvLookAllComment.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        mCraftWorkerAdapter.addHeaderView(headView);
        mCraftWorkerAdapter.bindToRecyclerView(rvRecommendCraftsman);
        // The position here indexes getData(), which is how both cases read the tapped worker.
        mCraftWorkerAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            switch (view1.getId()) {
                case R.id.cl_item:
                    CraftWorkerBean craftWorkerBean = mCraftWorkerAdapter.getData().get(position);
                    // Opens another card screen on the same route, passing the tapped worker's
                    // userId.
                    ARouter.getInstance().build(Uri.parse("/app/craftman_card")).withString("userId", craftWorkerBean.getUserId()).navigation(this);
                    break;
                case R.id.iv_telphone:
                    // No stored token means not logged in: the stored session keys are cleared and
                    // the login screen opens instead of calling.
                    if (TextUtils.isEmpty(Hawk.get("token"))) {
                        Hawk.delete("token");
                        Hawk.delete("userId");
                        Hawk.delete("userInfo");
                        Hawk.delete("version");
                        Hawk.delete("os");
                        Hawk.delete("phone");
                        Hawk.delete("release_cache");
                        ARouter.getInstance().build("/app/LoginActivity").navigation();
                    } else {
                        // Places the call for the tapped worker by userId.
                        CommonUtils.ringCall(this, mCraftWorkerAdapter.getData().get(position).getUserId(), false);
                    }
                    break;
            }

        });
    }

    private void initProjectExperience() {
        // Starts empty; loadMineInformation fills it with either the first project or all of them.
        mProjectExperienceAdapter = new ProjectExperienceAdapter(new ArrayList<>());
        rvProjectExperience.setLayoutManager(new LinearLayoutManager(this));
        mProjectExperienceAdapter.bindToRecyclerView(rvProjectExperience);
    }

    private void initServicePhoto() {
        mServicePhotoAdapter = new ServicePhotoAdapter(R.layout.module_craftsman_card_include_service_photo_item_layout, new ArrayList<>());
        // Photos are laid out in a grid of three columns.
        rvServicePhoto.setLayoutManager(new GridLayoutManager(this, 3));
        mServicePhotoAdapter.bindToRecyclerView(rvServicePhoto);
        mServicePhotoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_cover:
                    // Passes the tapped index plus the whole photo list serialized by Gson, so the
                    // viewer can open at that photo.
                    ARouter.getInstance()
                            .build("/base/display_pics")
                            .withInt("position", position)
                            .withString("albums", new Gson().toJson(mServicePhotoAdapter.getData()))
                            .navigation();
                    break;
            }
        });
    }

    private void initSpecialSceneTag() {
        // Labels reach this adapter later, from the comma-separated string in card info.
        mSpecialSceneAdapter = new SpecialSceneAdapter(this);
        tfSpecialScene.setAdapter(mSpecialSceneAdapter);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar translucent over the header image and shows a white title.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("匠人名片");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same flow as the bottom-bar share button: login check first, then the share dialog.
            case R.id.iv_share:
                if (mCraftsmanCardInfoBean != null) {
                    if (TextUtils.isEmpty(Hawk.get("token"))) {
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
                    // When the first dialog's listener fires, a second share dialog opens and the
                    // first is dismissed.
                    shareDialog.setListener(() -> {
                        new ShareDialog3().show(getSupportFragmentManager(), "ShareDialog3");
                        shareDialog.dismiss();
                    });
                }
                break;
            case R.id.tv_more_experience:
                // The toggle does nothing until profile details with a project list have loaded.
                if (mMineInformationBean != null && mMineInformationBean.getProjectVos() != null) {
                    if (!isExpandProject) {
                        isExpandProject = true;
                        // Expanded shows every project with the adapter's expand flag off; for
                        // example, three projects show all three and the label reads 收起项目经验.
                        mProjectExperienceAdapter.setExpand(false);
                        mProjectExperienceAdapter.setNewData(mMineInformationBean.getProjectVos());
                        tvMoreExperience.setText("收起项目经验");
                    } else {
                        isExpandProject = false;
                        tvMoreExperience.setText("更多项目经验");
                        List<ProjectExperienceBean> projectVos = new ArrayList<>();
                        // Collapsing restores the one-project view loadMineInformation set up;
                        // this button is shown only when there is more than one project, so get(0)
                        // has an item to read.
                        mProjectExperienceAdapter.setExpand(mMineInformationBean.getProjectVos().size() > 1);
                        projectVos.add(mMineInformationBean.getProjectVos().get(0));
                        mProjectExperienceAdapter.setNewData(projectVos);
                    }
                }
                break;
            case R.id.tv_look_all_comment:
                //跳转到全部评论页面
                if (mCraftsmanCardInfoBean != null) {
                    // Opens the all-comments screen for this craftsman's userId.
                    ARouter.getInstance().build(Uri.parse("/app/all_comment")).withString("userId", mCraftsmanCardInfoBean.getUserId()).navigation();
                }
                break;
        }
    }

    /**
     * Handles the bottom bar: call, collect/uncollect and share.
     */
    @OnClick({R.id.ll_call_up, R.id.ll_collect, R.id.ll_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_call_up:
                if (TextUtils.isEmpty(Hawk.get("token"))) {
                    Hawk.delete("token");
                    Hawk.delete("userId");
                    Hawk.delete("userInfo");
                    Hawk.delete("version");
                    Hawk.delete("os");
                    Hawk.delete("phone");
                    Hawk.delete("release_cache");
                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                } else {
                    if (mCraftsmanCardInfoBean != null) {
                        // ivCallUp is disabled for 500 ms and a delayed Runnable re-enables it,
                        // limiting repeated taps.
                        ivCallUp.setEnabled(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ivCallUp.setEnabled(true);
                            }
                        }, 500);
                        // Places the call to this craftsman by userId.
                        CommonUtils.ringCall(this, mCraftsmanCardInfoBean.getUserId(), false);
                    }
                }
                break;
            case R.id.ll_collect:
                //收藏
                if (mCraftsmanCardInfoBean != null) {
                    // Runs only once card info is loaded, because collect reads its userId.
                    collect();
                }
                break;
            case R.id.ll_share:
                if (mCraftsmanCardInfoBean != null) {
                    if (TextUtils.isEmpty(Hawk.get("token"))) {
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
                    shareDialog.setListener(() -> {
                        new ShareDialog3().show(getSupportFragmentManager(), "ShareDialog3");
                        shareDialog.dismiss();
                    });
                }
                break;
        }
    }

    private void collect() {
        // Sends the collect request for this craftsman; the response message is shown as a toast.
        ApiRequest.collectCraftsman(this, new MyObserver<BaseResponse>(this, false) {
            @Override
            public void onSuccess(BaseResponse response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    ToastUtils.showSuccessToast(CraftsmanCardActivity.this, response.getMsg());
                    // Reloads profile details so the collect label and selected state show the
                    // server's updated value.
                    loadMineInformation();
                } else {
                    // A failed code is handed to NetUtils.loginFailure along with the server
                    // message.
                    NetUtils.loginFailure(CraftsmanCardActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(CraftsmanCardActivity.this, errorMsg);
            }
        }, mCraftsmanCardInfoBean.getUserId());
    }

    private void loadMineInformation() {
        ApiRequest.queryMyInformation(this, new MyObserver<BaseResponse<MineInformationBean>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<MineInformationBean> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    // Stored so the project toggle can later reuse this list without a new
                    // request.
                    mMineInformationBean = response.getData();
                    //认证
                    tvIdentityAuthentication.setVisibility(TextUtils.equals("1", mMineInformationBean.getCertificationState()) ? View.VISIBLE : View.GONE);
                    tvCertificateExamined.setVisibility(TextUtils.equals("1", mMineInformationBean.getCertificateState()) ? View.VISIBLE : View.GONE);
                    tvCompanyAuthentication.setVisibility(TextUtils.equals("1", mMineInformationBean.getEpState()) ? View.VISIBLE : View.GONE);
                    // Shows the view count with the 次 suffix, for example 12 becomes 12次.
                    tvWatchNum.setText(mMineInformationBean.getViews() + "次");
                    // A collected value of 1 shows 取消收藏 and selects llCollect; any other value
                    // shows 收藏 and clears it.
                    tvCollectStatus.setText(mMineInformationBean.getCollected() == 1 ? "取消收藏" : "收藏");
                    llCollect.setSelected(mMineInformationBean.getCollected() == 1);
                    if (mMineInformationBean.getProjectVos() != null) {
                        // With more than one project, only the first is listed and the more button
                        // appears; for example, 4 projects show 1 row plus the button, 1 project
                        // shows 1 row and no button.
                        tvMoreExperience.setVisibility(mMineInformationBean.getProjectVos().size() > 1 ? View.VISIBLE : View.GONE);
                        mProjectExperienceAdapter.setExpand(mMineInformationBean.getProjectVos().size() > 1);

                        if (mMineInformationBean.getProjectVos().size() > 1) {
                            List<ProjectExperienceBean> projectVos = new ArrayList<>();
                            projectVos.add(mMineInformationBean.getProjectVos().get(0));
                            mProjectExperienceAdapter.setNewData(projectVos);
                        } else {
                            mProjectExperienceAdapter.setNewData(mMineInformationBean.getProjectVos());
                        }

                        // The project section is hidden when the list is empty, and left as it was
                        // when the list is null.
                        llProject.setVisibility(mMineInformationBean.getProjectVos().size() > 0 ? View.VISIBLE : View.GONE);
                    }
                    //维修状态
                    tvMaintainStatus.setVisibility(TextUtils.equals("1", mMineInformationBean.getMaintainState()) ? View.VISIBLE : View.GONE);
                    tvMaintainStatus2.setVisibility(TextUtils.equals("1", mMineInformationBean.getMaintainState()) ? View.GONE : View.INVISIBLE);

                    // The bottom action bar is hidden when the card's userId matches the logged-in
                    // user's stored userId, meaning it is the user's own card.
                    llInviteBottom.setVisibility(TextUtils.equals(mMineInformationBean.getUserId(), Hawk.get("userId")) ? View.GONE : View.VISIBLE);

                    tvNickname.setText(mMineInformationBean.getNickName());
                    tvWorkerName.setText(mMineInformationBean.getWorkerName());
                } else {
                    NetUtils.loginFailure(CraftsmanCardActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(CraftsmanCardActivity.this, errorMsg);
            }
        }, userId);
    }

    private void loadCraftsmanInfo() {
        ApiRequest.getCraftsmanInfo(this, new MyObserver<BaseResponse<CraftsmanCardInfoBean>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<CraftsmanCardInfoBean> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    mCraftsmanCardInfoBean = response.getData();
                    // Empty data stops here and leaves the bean null, so the guarded actions and
                    // the comment load never run.
                    if (mCraftsmanCardInfoBean == null) return;
                    // Shows the join days, for example 30 becomes 已入驻30天.
                    tvJoinDays.setText("已入驻" + mCraftsmanCardInfoBean.getDays() + "天");
                    // The default portrait image is used both as the placeholder and when loading
                    // fails.
                    ImageLoaderManager.getInstance().displayImageForView(ivPortrait, mCraftsmanCardInfoBean.getUserPictureUrl(), R.mipmap.icon_default_portrait, R.mipmap.icon_default_portrait);
                    // Labels come as one comma-separated string, for example "a,b" becomes the two
                    // tags a and b.
                    List<String> labels = Arrays.asList(mCraftsmanCardInfoBean.getCfdataLabelValue().split(","));
                    mSpecialSceneAdapter.update(labels);
                    tvServiceIntroduce.setText(mCraftsmanCardInfoBean.getCfdataServerIntroduce());
                    mServicePhotoAdapter.setNewData(mCraftsmanCardInfoBean.getServicePhoto());
                    tvArea.setText(mCraftsmanCardInfoBean.getCfdataArea());
                    // Comments load only after card info, because that request needs the bean's
                    // userId.
                    loadCommentList();
                } else {
                    NetUtils.loginFailure(CraftsmanCardActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(CraftsmanCardActivity.this, errorMsg);
            }
        }, userId);
    }

    private void loadRecommendData(boolean isLoad) {
        // A fresh load starts over: page goes back to 0, the list is cleared and the footer's
        // no-more-data state is reset.
        if (!isLoad) {
            page = 0;
            craftsListBeans.clear();
            sl.setNoMoreData(false);
        }
        CraftsmanRequest craftsmanRequest = new CraftsmanRequest();
        // The server pages start at 1, so the request asks for the page after the last one loaded.
        craftsmanRequest.setPageNum(page + 1);
        craftsmanRequest.setPageSize(pageSize);
        //4 推荐
        craftsmanRequest.setSearchType(4);
        // Asks for recommendations in the stored city, near the current location sent as
        // "latitude,longitude".
        craftsmanRequest.setCityName(Hawk.get("city"));
        craftsmanRequest.setWorkerId("");
        craftsmanRequest.setLocation(LocationManager.getInstance().getLatitude() + "," + LocationManager.getInstance().getLongitude());
        ApiRequest.getCraftsmanList2(this, new MyObserver<BaseResponse<List<CraftWorkerBean>>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<List<CraftWorkerBean>> response) throws IOException {
                // Only a load-more has a running footer animation to stop; the first load has
                // none.
                if (isLoad) sl.finishLoadMore();
                if (NetUtils.isSuccess(response.getCode())) {
                    // page goes up only on a successful code, so a failed load-more asks for the
                    // same page again next time.
                    page++;
                    // A short page, fewer than 10 items, means the end of the list, so the footer
                    // stops offering more.
                    if (response.getData().size() < pageSize) {
                        sl.finishLoadMoreWithNoMoreData();
                    }
                    // (int)(Math.random() * 100) gives 0 to 99, and even values set the flag, so
                    // it is true for 50 of those 100 values.
                    boolean isTencent = (int) (Math.random() * 100) % 2 == 0;
                    CraftWorkerBean<String> craftWorkerBean = new CraftWorkerBean<String>();
                    craftWorkerBean.setType(1);
                    craftWorkerBean.setTencent(isTencent);
                    // page is above 1 here only after a load-more; page 1 means this was the first
                    // page.
                    if (page != 1) {
                        int lastSize = craftsListBeans.size();
                        craftsListBeans.addAll(response.getData());
                        if (response.getData().size() > 6) {
                            // With more than 6 new workers, the marker goes in five places after
                            // the old end; for example, with lastSize 11 and 10 new workers, the
                            // list grows to 21 and the marker sits at index 16. Otherwise it is
                            // appended after them.
                            craftsListBeans.add(lastSize + 5, craftWorkerBean);
                            // The list changes in place and only the inserted range is reported:
                            // it starts at lastSize + 1 because of the header, and counts the new
                            // workers plus the marker.
                            mCraftWorkerAdapter.notifyItemRangeInserted(lastSize + 1, response.getData().size() + 1);
                        } else {
                            craftsListBeans.add(craftWorkerBean);
                            mCraftWorkerAdapter.notifyItemRangeInserted(lastSize + 1, response.getData().size() + 1);
                        }
                    } else {
                        // The first page replaces the list; a marker is added at index 5 only when
                        // there are more than 5 workers, for example 10 workers give 11 entries.
                        craftsListBeans.clear();
                        craftsListBeans.addAll(response.getData());
                        if (craftsListBeans.size() > 5) {
                            craftsListBeans.add(5, craftWorkerBean);
                        }
                        // Resets the adapter data to the rebuilt list, which redraws the rows
                        // below the header.
                        mCraftWorkerAdapter.setNewData(craftsListBeans);
                    }
                } else {
                    NetUtils.loginFailure(CraftsmanCardActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // A failed load-more still stops the footer; the error is shown as a toast.
                if (isLoad) sl.finishLoadMore();
                ToastUtils.showErrorToast(CraftsmanCardActivity.this, errorMsg);
            }
        }, craftsmanRequest);
    }


    /**
     * 加载评论
     */
    private void loadCommentList() {
        // Asks for page 1 with size 1000 (as the all-comments screen does), so the count shown is
        // the number of his comments. Only the first comment is displayed.
        ApiRequest.queryCommentMyList(this, 1, 1000, new MyObserver<BaseResponse<List<CommentListBean>>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<List<CommentListBean>> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    // The comment block shows only when at least one comment exists.
                    llComment.setVisibility(response.getData().size() > 0 ? View.VISIBLE : View.GONE);
                    if (response.getData().size() > 0) {
                        // Only the first comment of the response fills the preview's time and
                        // content; the nickname and portrait views are not set here.
                        CommentListBean commentListBean = response.getData().get(0);
                        tvCommentNum.setText("用户评论（" + response.getData().size() + "）");
                        tvCommentTime.setText(commentListBean.getEvaluateDate());
                        tvCommentContent.setText(commentListBean.getEvaluateContent());
                    }

                } else {
                    NetUtils.loginFailure(CraftsmanCardActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(CraftsmanCardActivity.this, errorMsg);
            }
        }, mCraftsmanCardInfoBean.getUserId());

    }


    /**
     * Delivered on the main thread while the activity is registered, that is between onCreate and
     * onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg eventMsg) {
        switch (eventMsg.getType()) {
            case EventMsg.SHARE_SUCCESS:
                // A share-success event counts one share for the craftsman on this card.
                addShareTimes();
                break;
        }
    }

    private void addShareTimes() {
        // Without card info there is no userId to report, so the event is dropped.
        if (mCraftsmanCardInfoBean == null) {
            return;
        }
        // Both the success and the failure callbacks are empty, so the count update gives the user
        // no feedback.
        ApiRequest.addShareTimes(this, new MyObserver<BaseResponse>(this, false) {
            @Override
            public void onSuccess(BaseResponse response) throws IOException {
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
            }
        }, mCraftsmanCardInfoBean.getUserId());
    }

}
