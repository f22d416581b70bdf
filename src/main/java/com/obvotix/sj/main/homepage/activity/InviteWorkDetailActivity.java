/*
 * Shows the detail screen for one job posting, reached by a route that carries an employment id.
 * initView inflates a separate header view that holds the posting's fields, creates both list
 * adapters and wires the click handlers. initData then fetches the detail, fills the header and,
 * depending on whether the signed-in user is the poster, loads either a paged list of other
 * postings or a paged list of nearby workers into one RecyclerView with the header on top. The two
 * list loaders share one page counter and the refresh layout's load-more state, and each page gets
 * an extra placeholder row. Collecting re-fetches the detail in a mode that refreshes the labels
 * without switching the empty view or re-adding the header. Calling and sharing first check for a
 * stored token; without one, the stored session keys are cleared and the login route opens.
 */
package com.obvotix.sj.main.homepage.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.log.LogUtils;
import com.example.lib_utils.res.ContextCompatUtil;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.lib_widget.dialog.DialogUtil;
import com.example.lib_widget.refresh.CustomClassicsFooter;
import com.example.lib_widget.refresh.CustomRefreshHeader;
import com.example.lib_widget.textview.ExpandableTextView;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.google.gson.Gson;
import com.imooc.lib_image_loader.app.ImageLoaderManager;
import com.obvotix.sj.R;
import com.obvotix.sj.main.advert.TencentAdvertManager;
import com.obvotix.sj.main.craft.adapter.CraftWorkerAdapter;
import com.obvotix.sj.main.craft.adapter.ServicePhotoAdapter;
import com.obvotix.sj.main.craft.bean.CraftWorkerBean;
import com.obvotix.sj.main.craft.bean.MineInformationBean;
import com.obvotix.sj.main.craft.request.CraftsmanRequest;
import com.obvotix.sj.main.homepage.adapter.HomeInviteAdapter;
import com.obvotix.sj.main.homepage.bean.HomeInviteBean;
import com.obvotix.sj.main.homepage.bean.HomeInviteDetailBean;
import com.obvotix.sj.main.homepage.widget.ShareDialog;
import com.obvotix.sj.main.homepage.widget.ShareDialog3;
import com.obvotix.sj.main.map.LocationManager;
import com.obvotix.sj.main.utils.CommonUtils;
import com.obvotix.sj.main.utils.JumpAppUtils;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.main.widget.RoundBackgroundColorSpan;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 招工详情
 */
@Route(path = "/app/invite_work_detail")
public class InviteWorkDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bottom-bar call icon; it is disabled together with the header's call icon for 500 ms after
     * each call request.
     */
    @BindView(R.id.iv_call_up)
    ImageView ivCallUp;
    @BindView(R.id.ll_call_up)
    LinearLayout ll_call_up;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.tv_collect_status)
    TextView tvCollectStatus;
    @BindView(R.id.tv_see_more)
    TextView tvSeeMore;
    /**
     * Holds the "employmentId" extra, copied by the generated injector and again in initData; it
     * keys the detail, collect and posting-list requests.
     */
    @Autowired(name = "employmentId")
    String mEmploymentId;
    @BindView(R.id.rv_invite)
    RecyclerView rvInvite;
    /**
     * 底部布局
     */
    @BindView(R.id.ll_invite_bottom)
    LinearLayout llInviteBottom;
    /**
     * Last successfully loaded detail; it stays null until the first detail request succeeds,
     * which is why the click handlers check it before use.
     */
    private HomeInviteDetailBean mInviteBean;

    /**
     * 快速打电话
     */
    LinearLayout tvFreeRingCall;

    /**
     * 内容滚动布局
     */
    @BindView(R.id.sl)
    SmartRefreshLayout sl;

    /**
     * Empty/error view, shown in place of sl when a normal (non-collect) detail load fails and
     * hidden again on success.
     */
    @BindView(R.id.rl_empty_parent)
    RelativeLayout rl_empty_parent;

    /**
     * 加微信号
     */
    TextView tvWeChatNum;
    /**
     * 加入群聊
     */
    TextView tvAddGroupChat;

    private HomeInviteAdapter mHomeInviteAdapter;

    /**
     * Backing list passed to mHomeInviteAdapter in initView; the loader edits it in place and then
     * notifies the adapter, so both always read the same list.
     */
    private List<HomeInviteBean> mDataList = new ArrayList<>();
    /**
     * Number of pages loaded so far, shared by both list loaders; a first-page load resets it to
     * 0, each successful page increments it, and the next request asks for page + 1.
     */
    private int page;
    private int pageSize = 10;
    /**
     * False until the first detail load succeeds; it decides the observer's second argument and
     * limits the portrait image to a single load.
     */
    private boolean isFirstLoad;
    private CraftWorkerAdapter mCraftWorkerAdapter;
    /**
     * Backing list for mCraftWorkerAdapter, edited in place the same way mDataList is.
     */
    private List<CraftWorkerBean> craftsListBeans = new ArrayList<>();

    /**
     * This field and the view fields below live inside headView and are looked up in initView
     * rather than bound by ButterKnife, because the header is inflated separately from the
     * activity layout.
     */
    TextView tvTitle;
    /**
     * 发布时间
     */
    TextView tvTime;
    LinearLayout llCertificate;
    TextView tvIdentityAuthentication;
    TextView tvCompanyAuthentication;
    /**
     * 证件受验
     */
    TextView tvCertificateExamined;
    TextView tvWorker;
    /**
     * 展开内容
     */
    ExpandableTextView expandTextView;
    TextView expandableText;
    ImageButton expandCollapse;
    /**
     * 展开
     */
    TextView tvExpand;
    RecyclerView rvServicePhoto;

    /**
     * 分割线
     */
    View v2;
    /**
     * 地址标头
     */
    TextView tvTitleProjectAddress;
    /**
     * 地址
     */
    TextView tvAddress;
    /**
     * 查看地址
     */
    TextView tvLookAddress;
    /**
     * 隐私电话
     */
    TextView tvInvitePhone;
    /**
     * 发布天数
     */
    TextView tvInviteDate;
    TextView tvInviteNick;
    /**
     * 右侧免费通话
     */
    ImageView ivFreeRingcall;
    ImageView ivPortrait;
    /**
     * 防骗指南
     */
    TextView tvFangPianGuid;

    /**
     * 举报
     */
    TextView tvReport;

    /**
     * 腾讯广告框架
     */
    FrameLayout rlAdvertContainer;
    /**
     * 分割线
     */
    View v;

    /**
     * 推荐内容
     */
    TextView tvRecommendTitle;
    /**
     * Created in initServicePhoto and filled with the comma-split project picture URLs after each
     * successful detail load.
     */
    private ServicePhotoAdapter mServicePhotoAdapter;
    /**
     * Header inflated once in initView and added to whichever adapter the owner check selects, so
     * the posting details scroll together with the list.
     */
    private View headView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the ButterKnife fields are bound before super.onCreate, so any
        // work the base class does during its onCreate already sees non-null bound views.
        setContentView(R.layout.activity_invite_work_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // Reads the same "employmentId" extra that the generated injector copies.
        mEmploymentId = getIntent().getStringExtra("employmentId");
        // false marks a normal load: the empty/content view switch runs, and the selected list
        // loader attaches the header and binds its adapter.
        loadInviteDetail(false);
    }

    /**
     * Fetches the posting for mEmploymentId and fills the header. isCollectLoad is true only when
     * collect() calls it; in that case the empty/content visibility is left unchanged and the list
     * loaders skip re-adding the header and rebinding the adapter.
     */
    private void loadInviteDetail(boolean isCollectLoad) {
        // !isFirstLoad is true for the very first request and false after any success, so reloads
        // (for example after collecting) pass a different flag to the observer than the initial
        // load does.
        ApiRequest.getInviteDetail(this, new MyObserver<BaseResponse<HomeInviteDetailBean>>(this, !isFirstLoad) {
            @Override
            public void onSuccess(BaseResponse<HomeInviteDetailBean> detailBaseResponse) throws IOException {
                // A non-success code goes to the else branch, which shows the empty view on normal
                // loads and hands the message and code to NetUtils.loginFailure.
                if (NetUtils.isSuccess(detailBaseResponse.getCode())) {
                    if (!isCollectLoad) {
                        rl_empty_parent.setVisibility(View.GONE);
                        sl.setVisibility(View.VISIBLE);
                    }
                    /**
                     * 获取详情成功 加载推荐数据
                     */
                    mInviteBean = detailBaseResponse.getData();
                    // When the stored "userId" equals the poster's id, the viewer owns this
                    // posting: the bottom action bar and call button are hidden and nearby workers
                    // are listed. Any other viewer gets the action bar, the call button and
                    // recommended postings.
                    if (!TextUtils.equals(mInviteBean.getUserId(), (String) Hawk.get("userId"))) {
                        llInviteBottom.setVisibility(View.VISIBLE);
                        tvFreeRingCall.setVisibility(View.VISIBLE);
                        tvRecommendTitle.setText("为你推荐");
                        loadInviteList(false, isCollectLoad);
                    } else {
                        tvFreeRingCall.setVisibility(View.GONE);
                        llInviteBottom.setVisibility(View.GONE);
                        tvRecommendTitle.setText("附近的匠人");
                        loadRecommendData(false, isCollectLoad);
                    }
                    tvWorker.setText(mInviteBean.getWorkerName());
                    tvAddress.setText(mInviteBean.getAddress());
                    tvTime.setText("发布时间：" + mInviteBean.getCreateTime());
                    expandTextView.setText(mInviteBean.getIntroduction());
                    // Runs on every expand/collapse change, including those triggered by tapping
                    // tvExpand, and swaps both the arrow drawable and the label to match the new
                    // state.
                    expandTextView.setOnExpandStateChangeListener((textView, isExpanded) -> {
                        LogUtils.e("isExpanded:" + isExpanded);
                        if (isExpanded) {
                            Drawable drawable = getResources().getDrawable(R.mipmap.module_invite_detail_icon_project_info_close);
                            /// 这一步必须要做,否则不会显示.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvExpand.setCompoundDrawables(null, null, drawable, null);
                            tvExpand.setText("收起信息");
                        } else {
                            Drawable drawable = getResources().getDrawable(R.mipmap.module_invite_detail_icon_project_info_expand);
                            /// 这一步必须要做,否则不会显示.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvExpand.setCompoundDrawables(null, null, drawable, null);
                            tvExpand.setText("展开信息");
                        }
                    });
                    // Posted so it runs after the text has been laid out, since getLineCount is 0
                    // before layout. The toggle shows only above 5 lines: 6 lines shows it, 5
                    // lines hides it.
                    expandTextView.getTextView().post(() -> {
                        int lineCount = expandTextView.getTextView().getLineCount();
                        tvExpand.setVisibility(lineCount > 5 ? View.VISIBLE : View.GONE);
                    });
                    tvTitle.setText(mInviteBean.getTitle());
                    // The release-day count from the server is placed inside a fixed sentence.
                    tvInviteDate.setText("在易工发布的第" + mInviteBean.getReleaseDay() + "天");
                    tvInviteNick.setText(mInviteBean.getCertificationName());
                    // Keeps the first 7 characters of the phone number and masks the rest with
                    // four asterisks; for example, 12345678901 becomes 1234567****.
                    if (!TextUtils.isEmpty(mInviteBean.getEmploymentPhone()))
                        tvInvitePhone.setText(mInviteBean.getEmploymentPhone().substring(0, 7) + "****");
                    // Only the first successful load sets the portrait, so reloads after
                    // collecting skip the image request. The same head icon serves as both
                    // placeholder and error image.
                    if (!isFirstLoad) {
                        isFirstLoad = true;
                        ImageLoaderManager.getInstance().displayImageForView(ivPortrait, mInviteBean.getUserPictureUrl(),
                                R.mipmap.icon_head_jr, R.mipmap.icon_head_jr);
                    }
                    // collected == 1 means the posting is already collected: the label shows the
                    // cancel text and llCollect is selected. Any other value shows the plain
                    // collect text.
                    tvCollectStatus.setText(mInviteBean.getCollected() == 1 ? "取消收藏" : "收藏");
                    llCollect.setSelected(mInviteBean.getCollected() == 1);
                    // The map link is hidden when either coordinate is empty, the literal text
                    // "null", or "0"; all three forms count as having no location.
                    if (TextUtils.isEmpty(mInviteBean.getLatitude()) || TextUtils.isEmpty(mInviteBean.getLongitude()) ||
                            TextUtils.equals("null", mInviteBean.getLatitude()) || TextUtils.equals("null", mInviteBean.getLongitude())
                            || TextUtils.equals("0", mInviteBean.getLatitude()) || TextUtils.equals("0", mInviteBean.getLongitude())) {
                        tvLookAddress.setVisibility(View.GONE);
                    }
                    String projectPictureUrl = mInviteBean.getProjectPictureUrl();
                    if (!TextUtils.isEmpty(projectPictureUrl)) {
                        // The field holds comma-separated URLs: "a.jpg,b.jpg" gives two photos.
                        // "," gives none because split drops trailing empty strings, so the
                        // divider is hidden in that case.
                        String[] split = projectPictureUrl.split(",");
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < split.length; i++) {
                            list.add(split[i]);
                        }
                        v2.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
                        if (list.size() > 0)
                            mServicePhotoAdapter.setNewData(list);
                    } else {
                        v2.setVisibility(View.GONE);
                    }
                    // Runs only after mInviteBean is set, because the badge query is keyed by the
                    // poster's user id.
                    loadMineInformation();
                } else {
                    if (!isCollectLoad) {
                        rl_empty_parent.setVisibility(View.VISIBLE);
                        sl.setVisibility(View.GONE);
                    }
                    NetUtils.loginFailure(InviteWorkDetailActivity.this, detailBaseResponse.getMsg(), detailBaseResponse.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // A transport failure on a normal load shows the empty view just as a server error
                // does; a failure on a collect reload only shows the toast.
                if (!isCollectLoad) {
                    rl_empty_parent.setVisibility(View.VISIBLE);
                    sl.setVisibility(View.GONE);
                }
                ToastUtils.onFailure(InviteWorkDetailActivity.this, errorMsg);
            }
        }, mEmploymentId);
    }

    /**
     * 推荐匠人列表
     */
    private void loadRecommendData(final boolean isLoadMore, boolean isCollectLoad) {
        // Only a first-page load resets paging. The header is added and the adapter bound only
        // when the call does not come from collecting, since an earlier normal load has already
        // attached them.
        if (!isLoadMore) {
            page = 0;
            if (!isCollectLoad) {
                mCraftWorkerAdapter.addHeaderView(headView);
                mCraftWorkerAdapter.bindToRecyclerView(rvInvite);
            }
            // Clears any earlier no-more-data state so load-more works again after a reset.
            sl.setNoMoreData(false);
        }
        CraftsmanRequest craftsmanRequest = new CraftsmanRequest();
        // Requests the next unloaded page: with 2 pages already loaded, pageNum is 3.
        craftsmanRequest.setPageNum(page + 1);
        craftsmanRequest.setPageSize(pageSize);
        craftsmanRequest.setSearchType(4);
        craftsmanRequest.setCityName((String) Hawk.get("city"));
        craftsmanRequest.setWorkerId("");
        // Location is sent as "latitude,longitude" from LocationManager's current values.
        craftsmanRequest.setLocation(LocationManager.getInstance().getLatitude() + "," + LocationManager.getInstance().getLongitude());
        ApiRequest.getCraftsmanList2(this, new MyObserver<BaseResponse<List<CraftWorkerBean>>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<List<CraftWorkerBean>> bean) throws IOException {
                // The footer is stopped before the code check, so it also stops spinning when the
                // server returns an error.
                if (isLoadMore) {
                    sl.finishLoadMore();
                }
                if (NetUtils.isSuccess(bean.getCode())) {
                    page++;
                    // A page shorter than pageSize means the list is complete; for example, 7
                    // items with pageSize 10 switch the footer to no-more-data.
                    if (bean.getData().size() < pageSize) {
                        sl.finishLoadMoreWithNoMoreData();
                    }
                    // (int)(Math.random() * 100) gives 0 to 99, and the 50 even values make the
                    // flag true, so it is set on roughly half of the pages.
                    boolean tencent = (int) (Math.random() * 100) % 2 == 0;
                    // Extra row of type 1 carrying the random flag; it is mixed into the data list
                    // alongside the fetched items.
                    CraftWorkerBean mCraftsListBean = new CraftWorkerBean();
                    mCraftsListBean.setType(1);
                    mCraftsListBean.setTencent(tencent);

                    // page has already been incremented, so page != 1 means this was not the first
                    // page; this matches isLoadMore, because first-page loads reset page to 0.
                    if (page != 1) {
                        int start = craftsListBeans.size();
                        craftsListBeans.addAll(bean.getData());
                        if (bean.getData().size() > 6) {
                            // For example, start 11 with 10 new items: the items take indexes 11
                            // to 20, the extra row is inserted at 16, and the list grows to 22.
                            // The notify starts at start + 1 = 12 because the header sits before
                            // the data, and it covers 11 rows, the items plus the extra row.
                            craftsListBeans.add(start + 5, mCraftsListBean);
                            mCraftWorkerAdapter.notifyItemRangeInserted(start + 1, bean.getData().size() + 1);
                        } else {
                            // With 6 or fewer new items, the extra row is appended after them.
                            craftsListBeans.add(mCraftsListBean);
                            mCraftWorkerAdapter.notifyItemRangeInserted(start + 1, bean.getData().size() + 1);
                        }
                    } else {
                        // First page: the old rows are replaced, and the extra row goes in at
                        // index 5 only when more than 5 items came back; for example, 3 items get
                        // no extra row.
                        craftsListBeans.clear();
                        craftsListBeans.addAll(bean.getData());
                        if (craftsListBeans.size() > 5) {
                            craftsListBeans.add(5, mCraftsListBean);
                        }
                        // Hands the same list instance to the adapter, so later in-place additions
                        // plus notifyItemRangeInserted stay in sync with it.
                        mCraftWorkerAdapter.setNewData(craftsListBeans);
                    }
                } else {
                    NetUtils.loginFailure(InviteWorkDetailActivity.this, bean.getMsg(), bean.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                if (isLoadMore) {
                    sl.finishLoadMore();
                }
                ToastUtils.showErrorToast(InviteWorkDetailActivity.this, errorMsg);
            }
        }, craftsmanRequest);
    }

    /**
     * 查询发布者认证信息
     */
    private void loadMineInformation() {
        // Fetches the poster's certification states and toggles the three header badges. Failures
        // are ignored, leaving the badges as they were.
        ApiRequest.queryMyInformation(this, new MyObserver<BaseResponse<MineInformationBean>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<MineInformationBean> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    MineInformationBean mineInformationBean = response.getData();
                    // Empty data returns without touching the badges.
                    if (mineInformationBean == null) return;
                    /**
                     * 查询用户信息成功 初始化状态
                     * 1-已认证
                     */
                    tvIdentityAuthentication.setVisibility(TextUtils.equals("1", mineInformationBean.getCertificationState()) ?
                            View.VISIBLE : View.GONE);
                    /**
                     * 审核状态 1 审核通过
                     */
                    tvCertificateExamined.setVisibility(TextUtils.equals("1", mineInformationBean.getCertificateState()) ?
                            View.VISIBLE : View.GONE);
                    // The company badge follows epState, using the same "1" means shown rule as
                    // the other two badges.
                    tvCompanyAuthentication.setVisibility(TextUtils.equals("1", mineInformationBean.getEpState()) ?
                            View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
            }
        }, mInviteBean.getUserId());
    }

    /**
     * 招工列表
     */
    private void loadInviteList(final boolean isLoadMore, boolean isCollectLoad) {
        // Same reset rules as loadRecommendData: paging restarts, and the header is attached only
        // on a normal load.
        if (!isLoadMore) {
            page = 0;
            if (!isCollectLoad) {
                mHomeInviteAdapter.addHeaderView(headView);
                mHomeInviteAdapter.bindToRecyclerView(rvInvite);
            }
            sl.setNoMoreData(false);
        }
        // Sends page + 1 and pageSize together with the stored city and this posting's employment
        // id, plus fixed arguments.
        ApiRequest.getHomeInviteList(this, new MyObserver<BaseResponse<List<HomeInviteBean>>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<List<HomeInviteBean>> bean) throws IOException {
                // As in loadRecommendData, the footer is stopped before the code is checked.
                if (isLoadMore) {
                    sl.finishLoadMore();
                }
                if (NetUtils.isSuccess(bean.getCode())) {
                    page++;
                    List<HomeInviteBean> beans = bean.getData();
                    //不足一页说明没有更多数据
                    if (beans.size() < pageSize) {
                        sl.finishLoadMoreWithNoMoreData();
                    }
                    boolean tencent = (int) (Math.random() * 100) % 2 == 0;
                    HomeInviteBean homeInviteBean = new HomeInviteBean();
                    homeInviteBean.setType(1);
                    homeInviteBean.setTencent(tencent);

                    // This loader tells later pages from the first by isLoadMore, while
                    // loadRecommendData checks the incremented page; both agree because a
                    // first-page load resets page.
                    if (isLoadMore) {
                        int start = mDataList.size();
                        mDataList.addAll(beans);
                        if (beans.size() > 6) {
                            // Same index arithmetic as loadRecommendData: new items start at
                            // start, the extra row goes in at start + 5, and the notify range is
                            // shifted by one for the header and counts one extra row.
                            mDataList.add(start + 5, homeInviteBean);
                            mHomeInviteAdapter.notifyItemRangeInserted(start + 1, beans.size() + 1);
                        } else {
                            mDataList.add(homeInviteBean);
                            mHomeInviteAdapter.notifyItemRangeInserted(start + 1, beans.size() + 1);
                        }
                    } else {
                        mDataList.clear();
                        mDataList.addAll(beans);
                        if (mDataList.size() > 5) {
                            // The first page gets the extra row at index 5 only when it has more
                            // than 5 items.
                            mDataList.add(5, homeInviteBean);
                        }
                        mHomeInviteAdapter.setNewData(mDataList);
                    }
                } else {
                    NetUtils.loginFailure(InviteWorkDetailActivity.this, bean.getMsg(), bean.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                if (isLoadMore) {
                    sl.finishLoadMore();
                }
                ToastUtils.onFailure(InviteWorkDetailActivity.this, errorMsg);
            }
        }, page + 1, pageSize, 1, (String) Hawk.get("city"), "", "", mEmploymentId, "");
    }

    @Override
    protected void initView() {
        // Pull-to-refresh is off and load-more fires only when the footer is pulled; the header is
        // still configured on the layout.
        sl.setEnableAutoLoadMore(false);
        sl.setEnableRefresh(false);
        sl.setRefreshHeader(new CustomRefreshHeader(this));

        CustomClassicsFooter mFooter = new CustomClassicsFooter(this);
        mFooter.setArrowResource(R.mipmap.module_refresh_icon_down_gray);
        sl.setRefreshFooter(mFooter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        rvInvite.setLayoutManager(linearLayoutManager);
        rvInvite.setHasFixedSize(true);
        // Nested scrolling is turned off on the list inside the SmartRefreshLayout, and its size
        // is declared fixed.
        rvInvite.setNestedScrollingEnabled(false);
        /**
         * 招工窗口适配器
         */
        mHomeInviteAdapter = new HomeInviteAdapter(mDataList, true);
        // The position indexes mDataList, which also contains the inserted extra rows.
        mHomeInviteAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            switch (view.getId()) {
                // The set-head-top child opens the user's own posting information screen with type
                // 1.
                case R.id.tv_set_head_top:
                    ARouter.getInstance().build(Uri.parse("/app/mine_invite_information"))
                            .withInt("type", 1).navigation(this);
                    break;
                case R.id.cl_item:
                    // Tapping a posting opens another instance of this same screen for that
                    // posting's employment id.
                    ARouter.getInstance().build(Uri.parse("/app/invite_work_detail"))
                            .withString("employmentId", String.valueOf(mDataList.get(position).getEmploymentId()))
                            .navigation();
                    break;
            }
        });

        // Created here but bound to rvInvite only later, when the detail shows that the viewer is
        // the poster.
        mCraftWorkerAdapter = new CraftWorkerAdapter(craftsListBeans);

        // Inflated without a parent; it is attached to a list only later through addHeaderView.
        headView = LayoutInflater.from(this).inflate(R.layout.invite_work_detail_head_layout, null);
        tvWeChatNum = headView.findViewById(R.id.tv_we_chat_num);
        tvAddGroupChat = headView.findViewById(R.id.tv_add_group_chat);

        tvTitle = headView.findViewById(R.id.tv_title);
        tvTime = headView.findViewById(R.id.tv_time);
        llCertificate = headView.findViewById(R.id.ll_certificate);
        tvIdentityAuthentication = headView.findViewById(R.id.tv_identity_authentication);
        tvCompanyAuthentication = headView.findViewById(R.id.tv_company_authentication);
        tvCertificateExamined = headView.findViewById(R.id.tv_certificate_examined);
        tvWorker = headView.findViewById(R.id.tv_worker);
        expandTextView = headView.findViewById(R.id.expand_text_view);
        expandableText = headView.findViewById(R.id.expandable_text);
        expandCollapse = headView.findViewById(R.id.expand_collapse);
        tvExpand = headView.findViewById(R.id.tv_expand);
        rvServicePhoto = headView.findViewById(R.id.rv_service_photo);
        v2 = headView.findViewById(R.id.v2);
        v = headView.findViewById(R.id.v);
        tvTitleProjectAddress = headView.findViewById(R.id.tv_title_project_address);
        tvAddress = headView.findViewById(R.id.tv_address);
        tvLookAddress = headView.findViewById(R.id.tv_look_address);
        tvInvitePhone = headView.findViewById(R.id.tv_invite_phone);
        tvInviteDate = headView.findViewById(R.id.tv_invite_date);
        tvInviteNick = headView.findViewById(R.id.tv_invite_nick);
        tvFreeRingCall = headView.findViewById(R.id.tv_free_ringcall);
        ivFreeRingcall = headView.findViewById(R.id.iv_free_ringcall);
        ivPortrait = headView.findViewById(R.id.iv_portrait);
        tvFangPianGuid = headView.findViewById(R.id.tv_fangpian_guid);
        rlAdvertContainer = headView.findViewById(R.id.rl_advert_container);
        tvReport = headView.findViewById(R.id.tv_report);
        tvRecommendTitle = headView.findViewById(R.id.tv_recommend_invite);

        // These header views share this activity's onClick, which switches on the view id.
        tvReport.setOnClickListener(this);
        tvLookAddress.setOnClickListener(this);
        tvExpand.setOnClickListener(this);
        tvFreeRingCall.setOnClickListener(this);
        tvFangPianGuid.setOnClickListener(this);

        mCraftWorkerAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            switch (view.getId()) {
                case R.id.iv_telphone:
                    // With no stored token, the stored session keys are deleted and the login
                    // route opens, returning before any call is placed; the share and call
                    // handlers below repeat this check.
                    if (TextUtils.isEmpty((String) Hawk.get("token"))) {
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
                    // Calls the tapped worker by user id, with false as the flag, unlike the
                    // poster calls, which pass true plus a phone number and employment id.
                    CommonUtils.ringCall(this, mCraftWorkerAdapter.getData().get(position).getUserId(), false);
                    break;
                case R.id.cl_item:
                    CraftWorkerBean craftworker = mCraftWorkerAdapter.getData().get(position);
                    ARouter.getInstance().build(Uri.parse("/app/craftman_card"))
                            .withString("userId", craftworker.getUserId()).navigation(this);
                    break;
            }
        });

        // Load-more repeats the detail's owner check to pick the list that was loaded, and does
        // nothing until the detail has arrived.
        sl.setOnLoadMoreListener(refreshLayout -> {
            if (mInviteBean == null) return;
            if (!TextUtils.equals(mInviteBean.getUserId(), (String) Hawk.get("userId"))) {
                loadInviteList(true, false);
            } else {
                loadRecommendData(true, false);
            }
        });
        // The spans below use character index ranges into this literal: 0 to 2, 13 to 26 and 27 to
        // 31. Editing the text means moving these offsets to match.
        SpannableString spannableString =
                new SpannableString("加群：添加易工官方微信号：wxhelper0001  复制   拉你进招工找活群。");
        spannableString.setSpan(new ForegroundColorSpan(ContextCompatUtil.getColor(this, R.color.color_FE540E)),
                0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompatUtil.getColor(this, R.color.color_FE540E)),
                13, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RoundBackgroundColorSpan(ContextCompatUtil.getColor(this, R.color.color_FE540E),
                ContextCompatUtil.getColor(this, R.color.color_FFFFFF)), 27, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second argument true makes 12 a size in dp rather than pixels.
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), 27, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        /**
         * 服务照片
         */
        initServicePhoto();

        // The dialog content is an HTML string; its button copies the account id to the clipboard,
        // then opens the chat app if it is installed, or shows a toast if it is not.
        tvAddGroupChat.setOnClickListener(v -> {
            DialogUtil.showOnlyContentDialog(this,
                    "添加易工小秘书微信号：wxhelper0001请在微信-<font color='#FA7228'>添加朋友-搜索框</font>中粘贴并添加好友"
                    , "复制并前往微信", copyView -> {
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText("wxhelper0001");
                        if (JumpAppUtils.isWeChatInstalled()) {
                            JumpAppUtils.openWeChat(this);
                        } else {
                            showToast("尚未安装微信");
                        }
                    }, true);
        });
        // Html.fromHtml renders the font tag, so the guide title shows in its own color before the
        // warning text.
        tvFangPianGuid.setText(Html.fromHtml("<font color='#3F95FF'>《防骗指南》</font>" +
                "：此信息由易工用户提供，但联系时仍需要注 意识别信息真伪"));
        /**
         * 加载腾讯广告框架
         */
        TencentAdvertManager tencentAdvertManager = new TencentAdvertManager();
        // Uses the same roughly 50/50 random expression as the list loaders, passed along with the
        // header's advert container.
        tencentAdvertManager.initAdvert(this, ((int) (Math.random() * 100)) % 2 == 0, rlAdvertContainer);
        v.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        // The title is set in white because the status bar is made translucent over the header
        // image.
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("招工详情");
        getTitleBar().getTvRightShare().setVisibility(View.VISIBLE);
        // The title-bar share button follows the same flow as the bottom ll_share button: it needs
        // a loaded detail and a token.
        getTitleBar().getTvRightShare().setOnClickListener(v -> {
            if (mInviteBean == null) {
                return;
            }
            if (TextUtils.isEmpty((String) Hawk.get("token"))) {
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
            ShareDialog mShareDialog = new ShareDialog();
            mShareDialog.setShare();
            // The dialog is shown before its listener is set; the listener opens ShareDialog3 and
            // dismisses the first dialog.
            mShareDialog.show(getSupportFragmentManager(), "share_dialog");
            mShareDialog.setListener(() -> {
                new ShareDialog3().show(getSupportFragmentManager(), "ShareDialog3");
                mShareDialog.dismiss();
            });
        });
    }

    @Override
    protected void setListener() {
    }

    /**
     * Handles the header views that initView registered; view ids outside these cases are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_report:
                // Passes the current detail to the report screen as a serializable extra.
                ARouter.getInstance().build(Uri.parse("/app/report"))
                        .withSerializable("inviteBean", mInviteBean)
                        .navigation();
                break;
            case R.id.tv_expand://展开/收起
                // Delegates to the expandable view's own toggle, which then fires the state
                // listener set in loadInviteDetail to swap the arrow and label.
                expandTextView.onClick(v);
                break;
            case R.id.tv_fangpian_guid://防骗指南
                ARouter.getInstance().build("/app/avoid_fraud").navigation();
                break;
            case R.id.tv_free_ringcall://免费呼叫
                if (TextUtils.isEmpty((String) Hawk.get("token"))) {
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
                if (mInviteBean != null) {
                    // Both call icons are disabled for 500 ms to absorb repeated taps while the
                    // call request starts.
                    ivCallUp.setEnabled(false);
                    ivFreeRingcall.setEnabled(false);
                    new Handler().postDelayed(() -> {
                        ivCallUp.setEnabled(true);
                        ivFreeRingcall.setEnabled(true);
                    }, 500);
                    // Calls the poster using their user id, the posting's phone number and its
                    // employment id.
                    CommonUtils.ringCall(this, mInviteBean.getUserId(), true,
                            mInviteBean.getEmploymentPhone(), mInviteBean.getEmploymentId());
                }
                break;
            case R.id.tv_look_address:
                if (mInviteBean != null) {
                    ARouter.getInstance().build(Uri.parse("/app/look_address"))
                            .withString("latitude", mInviteBean.getLatitude())
                            .withString("longitude", mInviteBean.getLongitude())
                            .withString("address", mInviteBean.getAddress())
                            .navigation();
                }
                break;
        }
    }

    @OnClick({R.id.ll_call_up, R.id.ll_share, R.id.ll_collect, R.id.tv_see_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_call_up:
                // The bottom call button follows the same flow as the header call button, but here
                // the token check leaves the switch with break rather than return.
                if (mInviteBean != null) {
                    if (TextUtils.isEmpty((String) Hawk.get("token"))) {
                        Hawk.delete("token");
                        Hawk.delete("userId");
                        Hawk.delete("userInfo");
                        Hawk.delete("version");
                        Hawk.delete("os");
                        Hawk.delete("phone");
                        Hawk.delete("release_cache");
                        ARouter.getInstance().build("/app/LoginActivity").navigation();
                        break;
                    }
                    ivCallUp.setEnabled(false);
                    ivFreeRingcall.setEnabled(false);
                    new Handler().postDelayed(() -> {
                        ivCallUp.setEnabled(true);
                        ivFreeRingcall.setEnabled(true);
                    }, 500);
                    CommonUtils.ringCall(this, mInviteBean.getUserId(), true,
                            mInviteBean.getEmploymentPhone(), mInviteBean.getEmploymentId());
                }
                break;
            case R.id.ll_collect:
                // Unlike calling and sharing, collecting does not check for a token first.
                collect();
                break;
            case R.id.ll_share:
                if (mInviteBean == null) {
                    return;
                }
                if (TextUtils.isEmpty((String) Hawk.get("token"))) {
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
                ShareDialog mShareDialog = new ShareDialog();
                mShareDialog.setShare();
                mShareDialog.show(getSupportFragmentManager(), "share_dialog");
                mShareDialog.setListener(() -> {
                    new ShareDialog3().show(getSupportFragmentManager(), "ShareDialog3");
                    mShareDialog.dismiss();
                });
                break;
        }
    }

    /**
     * Sends the collect request for this posting; on success it shows the server message and
     * reloads the detail with isCollectLoad true. That reload refreshes the collect label, and it
     * also reloads the first list page through the selected loader, replacing that list's rows.
     */
    private void collect() {
        ApiRequest.collectInviteInfo(this, new MyObserver<BaseResponse>(this, false) {
            @Override
            public void onSuccess(BaseResponse bean) throws IOException {
                if (NetUtils.isSuccess(bean.getCode())) {
                    ToastUtils.showSuccessToast(InviteWorkDetailActivity.this,bean.getMsg());
                    loadInviteDetail(true);
                } else {
                    NetUtils.loginFailure(InviteWorkDetailActivity.this, bean.getMsg(), bean.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(InviteWorkDetailActivity.this, errorMsg);
            }
        }, mEmploymentId);
    }

    /**
     * 初始化服务相册
     */
    private void initServicePhoto() {
        mServicePhotoAdapter = new ServicePhotoAdapter(R.layout.module_craftsman_card_include_service_photo_item_layout, new ArrayList<>());
        // Photos are laid out in a 3-column grid.
        rvServicePhoto.setLayoutManager(new GridLayoutManager(this, 3));
        mServicePhotoAdapter.bindToRecyclerView(rvServicePhoto);
        mServicePhotoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            switch (id) {
                // Tapping a cover opens the picture viewer at that position with every photo URL,
                // serialized to JSON with Gson.
                case R.id.iv_cover:
                    /**
                     * 图片浏览
                     */
                    ARouter.getInstance().build("/base/display_pics")
                            .withInt("position", position)
                            .withString("albums", new Gson().toJson(mServicePhotoAdapter.getData()))
                            .navigation();
                    break;
            }
        });
    }

}
