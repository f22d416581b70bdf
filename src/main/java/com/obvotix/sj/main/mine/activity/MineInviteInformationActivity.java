/*
 * Shows the user's recruitment posts filtered by status tab, with pull-to-refresh and per-row
 * actions. The tab index mType, first taken from the route extras, picks the server status through
 * TAB_STATUS, and tab clicks, refresh, every successful action and the sticky events all end in
 * loadData for that status. Row actions either open another routed screen (detail, edit, buy top)
 * or confirm in a dialog and call editRecruitStatus or cancelTop, each reloading the list on
 * success. The activity stays registered on EventBus from onCreate to onDestroy, so sticky results
 * reach it.
 */
package com.obvotix.sj.main.mine.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.res.ContextCompatUtil;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.lib_widget.dialog.DialogUtil;
import com.example.lib_widget.refresh.CustomRefreshGrayHeader;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.google.gson.Gson;
import com.obvotix.sj.R;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.mine.adapter.InviteInformationAdapter;
import com.obvotix.sj.main.mine.bean.InviteInformationBean;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description ：我的招工信息
 * My posts by status, one tab each (type 0 all, 1 recruiting, 2 under review, 3 not passed, 4
 * full, as MineFragment opens them); a post can be modified, topped (or its top cancelled), set
 * full or restarted. Opened with release_num after a post was published, it confirms that.
 */
public class MineInviteInformationActivity extends BaseActivity implements OnRefreshListener {

    /**
     * The recruitStatus values asked for by each tab (1 审核中, 2 审核失败, 3 正在招, 4 已招满,
     * 5 已下架); "0" asks for all of them.
     */
    private static final String[] TAB_STATUS = {"0", "3", "1", "2", "4"};
    /**
     * The statusCode of editRecruitStatus that restarts a full post and the one that sets a
     * recruiting post full: the recruitStatus it gets.
     */
    private static final int STATUS_RESTART = 3;
    private static final int STATUS_FULL = 4;

    /**
     * These five tabs must stay in the order of TAB_STATUS and of the indices in onViewClicked:
     * all, inviting, examining, unpassed, filled.
     */
    @BindView(R.id.tv_tab_all)
    TextView tvTabAll;
    @BindView(R.id.tv_tab_inviting)
    TextView tvTabInviting;
    @BindView(R.id.tv_tab_examing)
    TextView tvTabExaming;
    @BindView(R.id.tv_tab_unpass)
    TextView tvTabUnpass;
    @BindView(R.id.tv_tab_filled)
    TextView tvTabFilled;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Tab index 0 to 4 from the route; out-of-range values are reset to 0 in initData.
     */
    @Autowired(name = "type")
    int mType;
    /**
     * Any value above 0 shows the release-finished tip once in initData.
     */
    @Autowired(name = "release_num")
    int mReleaseNum;

    private InviteInformationAdapter mAdapter;
    /**
     * Replaced as a whole on each successful load; the adapter is handed this same list.
     */
    private List<InviteInformationBean> mDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_invite_information);
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate, so a sticky result of a modify or top screen is
        // delivered once the list exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new InviteInformationAdapter(new ArrayList<>());
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(NetUtils.setEmptyLayout(R.layout.module_empty_layout));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The bean is read by position from the adapter's current data.
            InviteInformationBean bean = mAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.ll_item://招工详情
                    // The detail screen is routed by path and needs only the employmentId.
                    ARouter.getInstance().build(Uri.parse("/app/invite_work_detail"))
                            .withString("employmentId", bean.getEmploymentId())
                            .navigation();
                    break;
                case R.id.tv_modify://修改招工
                    // The whole bean goes as JSON together with edit=true.
                    ARouter.getInstance().build(Uri.parse("/app/send_release_recruitment"))
                            .withString("inviteInfo", new Gson().toJson(bean))
                            .withBoolean("edit", true)
                            .navigation();
                    break;
                case R.id.tv_top://置顶
                    // top == 1 means already topped: confirming cancels it through cancelTop;
                    // otherwise the take-top screen opens with type 2, the same type cancelTop
                    // sends.
                    if (bean.getTop() == 1) {
                        DialogUtil.showDialog("温馨提示", "取消置顶不会退还匠豆", "确定", v -> cancelTop(bean.getEmploymentId()), this, true);
                    } else {
                        ARouter.getInstance().build(Uri.parse("/app/mine_take_top"))
                                .withInt("type", 2)
                                .withString("employmentId", bean.getEmploymentId())
                                .navigation();
                    }
                    break;
                case R.id.tv_invite_restart://重新招工
                    // Both status changes ask first; the request is sent only from the dialog's
                    // confirm callback.
                    DialogUtil.showDialog("温馨提示", "确定重新开始招工吗？", "确定", v -> editRecruitStatus(bean.getEmploymentId(), STATUS_RESTART), this, true);
                    break;
                case R.id.tv_invite_fulled://已招满
                    DialogUtil.showDialog("温馨提示", "确定已招满，不再接收工人来电吗？", "确定", v -> editRecruitStatus(bean.getEmploymentId(), STATUS_FULL), this, true);
                    break;
                default:
                    break;
            }
        });

        mRefreshLayout.setRefreshHeader(new CustomRefreshGrayHeader(this));
        mRefreshLayout.setOnRefreshListener(this);
        // The list comes in one piece, so there is nothing to load more.
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        // Guards TAB_STATUS[mType] in loadData: e.g. a route with type 7 or -1 opens the all tab
        // instead of throwing ArrayIndexOutOfBoundsException.
        if (mType < 0 || mType >= TAB_STATUS.length) {
            mType = 0;
        }
        selectTab(mType);
        // Opened right after a post was published: say so once.
        if (mReleaseNum > 0) {
            DialogUtil.showReleaseFinishTips(this, v -> {
            });
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("我的招工");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads the current tab in full; there is no page number.
        loadData();
    }

    /**
     * Each tab maps to its index in TAB_STATUS, e.g. tv_tab_examing to 2, which asks for status
     * "1".
     */
    @OnClick({R.id.tv_tab_all, R.id.tv_tab_inviting, R.id.tv_tab_examing, R.id.tv_tab_unpass, R.id.tv_tab_filled})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_all:
                selectTab(0);
                break;
            case R.id.tv_tab_inviting:
                selectTab(1);
                break;
            case R.id.tv_tab_examing:
                selectTab(2);
                break;
            case R.id.tv_tab_unpass:
                selectTab(3);
                break;
            case R.id.tv_tab_filled:
                selectTab(4);
                break;
            default:
                break;
        }
    }

    /**
     * Marks the tab and loads its posts.
     */
    private void selectTab(int type) {
        mType = type;
        // Built in TAB_STATUS order, so index i both marks tab i and, through mType, chooses its
        // status; e.g. type 3 marks tvTabUnpass and loads status "2".
        TextView[] tabs = {tvTabAll, tvTabInviting, tvTabExaming, tvTabUnpass, tvTabFilled};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == type);
            // All other tabs are reset, so exactly one tab is marked at a time.
            tabs[i].setTextColor(ContextCompatUtil.getColor(this, i == type ? R.color.color_F36236 : R.color.color_000000));
        }
        // Every tab change, including a tap on the current tab, sends a new request.
        loadData();
    }

    /**
     * 我的招工列表 of the current tab.
     */
    private void loadData() {
        ApiRequest.getInviteInformation(this, new MyObserver<BaseResponse<List<InviteInformationBean>>>(this) {
            @Override
            public void onSuccess(BaseResponse<List<InviteInformationBean>> response) throws IOException {
                // Refresh is stopped on every outcome, whether the load came from a pull or a tab
                // change.
                mRefreshLayout.finishRefresh();
                if (NetUtils.isSuccess(response.getCode())) {
                    // Cleared before adding so two tabs' posts never mix; a null body gives an
                    // empty list and the empty view.
                    mDataList.clear();
                    if (response.getData() != null) {
                        mDataList.addAll(response.getData());
                    }
                    mAdapter.setNewData(mDataList);
                } else {
                    NetUtils.loginFailure(MineInviteInformationActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // A failed load keeps the previous rows on screen and only stops the refresh.
                mRefreshLayout.finishRefresh();
                ToastUtils.onFailure(MineInviteInformationActivity.this, errorMsg);
            }
        }, TAB_STATUS[mType], "");
    }

    /**
     * 修改招工状态, then the list of the tab again (the post may have left it).
     */
    private void editRecruitStatus(String employmentId, int statusCode) {
        ApiRequest.editRecruitStatus(this, new MyObserver<BaseResponse>(this) {
            @Override
            public void onSuccess(BaseResponse response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    // The toast text is the server's own message.
                    ToastUtils.showSuccessToast(MineInviteInformationActivity.this, response.getMsg());
                    loadData();
                } else {
                    NetUtils.loginFailure(MineInviteInformationActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(MineInviteInformationActivity.this, errorMsg);
            }
        }, employmentId, statusCode);
    }

    /**
     * 取消置顶 of a post (type 2; 1 is the craftsman card).
     */
    private void cancelTop(String employmentId) {
        ApiRequest.cancelTop(this, new MyObserver<BaseResponse>(this) {
            @Override
            public void onSuccess(BaseResponse response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    ToastUtils.showSuccessToast(MineInviteInformationActivity.this, response.getMsg());
                    loadData();
                } else {
                    NetUtils.loginFailure(MineInviteInformationActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(MineInviteInformationActivity.this, errorMsg);
            }
        }, employmentId, 2);
    }

    /**
     * Sticky 32 (a post was topped) and 50 (a post was modified) come from the screens this one
     * opened; the list is loaded again and the event consumed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventMsg msg) {
        // Other event types are ignored and left sticky.
        if (msg.getType() == EventMsg.SET_TOP_SUCCESS || msg.getType() == EventMsg.MODIFY_INVITE_WORK_SUCCESS) {
            // Removed before reloading so the same sticky event is not delivered again, e.g. on a
            // later registration of this screen.
            EventBus.getDefault().removeStickyEvent(msg);
            // loadData needs the adapter and refresh layout from initView, so a delivery without
            // an adapter only consumes the event.
            if (mAdapter != null) {
                loadData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate; left registered, a destroyed activity would still
        // receive events.
        EventBus.getDefault().unregister(this);
    }
}
