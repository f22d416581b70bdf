/*
 * Shows the user's invitation code, the invite counts and reward, and a paged pull-to-refresh list
 * of invited friends. initData starts two independent requests, one for the code and one for page
 * mPage of the list; the list response also carries the counts and can fill in the code if the
 * first request has not. mPage is shared by onRefresh, onLoadMore and the response handlers:
 * refresh resets it to 1, load-more raises it before the call, and failure paths roll that rise
 * back. The share button chains ShareDialog to ShareDialog3, and the poster button fetches the
 * poster value for KeepInviteDialog.
 */
package com.obvotix.sj.main.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.lib_widget.refresh.CustomClassicsFooter;
import com.example.lib_widget.refresh.CustomRefreshGrayHeader;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.obvotix.sj.R;
import com.obvotix.sj.main.homepage.widget.ShareDialog;
import com.obvotix.sj.main.homepage.widget.ShareDialog3;
import com.obvotix.sj.main.mine.adapter.InviteFriendsRecordAdapter;
import com.obvotix.sj.main.mine.bean.InviteFriendResponse;
import com.obvotix.sj.main.mine.bean.InviteFriendsRecordBean;
import com.obvotix.sj.main.mine.widget.KeepInviteDialog;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Description ：邀请好友
 * My invitation code, the share dialog (its face-to-face entry shows my QR code, as on the other
 * screens that share), the invitation poster and the friends who registered with the code, paged.
 */
public class InviteFriendsActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;//我的邀请码
    @BindView(R.id.tv_invite_count)
    TextView tvInviteCount;//已邀请人数
    @BindView(R.id.tv_finish_count)
    TextView tvFinishCount;//已完成人数
    @BindView(R.id.tv_reward)
    TextView tvReward;//获得奖励
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Page asked for by the next loadData; page 1 replaces the list, later pages append to it.
     */
    private int mPage = 1;
    /**
     * A page shorter than this marks the end of the list; e.g. 7 rows on page 2 stop further
     * load-more.
     */
    private int pageSize = 10;
    private InviteFriendsRecordAdapter mAdapter;
    /**
     * Every row loaded so far across pages; the adapter is handed this same list on each success.
     */
    private List<InviteFriendsRecordBean> mDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate binds the views.
        setContentView(R.layout.activity_invite_friends);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; rows arrive only through setNewData in loadData.
        mAdapter = new InviteFriendsRecordAdapter(R.layout.module_invite_friends_record_item_layout, new ArrayList<>());
        mAdapter.bindToRecyclerView(mRecyclerView);
        // Shown whenever the adapter holds no rows, e.g. when page 1 comes back empty.
        mAdapter.setEmptyView(NetUtils.setEmptyLayout(R.layout.module_empty_layout));

        mRefreshLayout.setRefreshHeader(new CustomRefreshGrayHeader(this));
        CustomClassicsFooter footer = new CustomClassicsFooter(this);
        footer.setArrowResource(R.mipmap.module_refresh_icon_down_gray);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Load-more runs only when the user pulls up at the bottom, not automatically on reaching
        // it.
        mRefreshLayout.setEnableAutoLoadMore(false);
    }

    @Override
    protected void initData() {
        // The two requests run independently and either may finish first, which is why loadData
        // writes the code only into an empty view.
        loadInviteCode();
        loadData();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("邀请好友");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh always restarts at page 1, and loadData then clears mDataList before adding the
        // new rows.
        mPage = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request; loadData's failure paths lower it again so the same page is
        // asked for on the next pull.
        mPage++;
        loadData();
    }

    /**
     * 我的邀请码
     */
    private void loadInviteCode() {
        ApiRequest.getInvitationCode(this, new MyObserver<BaseResponse<String>>(this) {
            @Override
            public void onSuccess(BaseResponse<String> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    tvInviteCode.setText(response.getData());
                } else {
                    NetUtils.loginFailure(InviteFriendsActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(InviteFriendsActivity.this, errorMsg);
            }
        });
    }

    /**
     * 邀请好友列表：the counts and one page of the friends.
     */
    private void loadData() {
        ApiRequest.getInvitationList(this, new MyObserver<BaseResponse<InviteFriendResponse>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<InviteFriendResponse> response) throws IOException {
                // Refresh is finished on every response, since the same call serves both
                // pull-to-refresh and load-more.
                mRefreshLayout.finishRefresh();
                if (NetUtils.isSuccess(response.getCode())) {
                    InviteFriendResponse data = response.getData();
                    // A success without data only ends the load-more animation; list, counts and
                    // mPage stay as they are.
                    if (data == null) {
                        mRefreshLayout.finishLoadMore();
                        return;
                    }
                    tvInviteCount.setText(String.valueOf(data.getCount()));
                    tvFinishCount.setText(String.valueOf(data.getFinishCount()));
                    // The reward is joined with the unit as text; e.g. a reward of 12.5 shows as
                    // "12.5元".
                    tvReward.setText(data.getReward() + "元");
                    // Fallback for the code: used only when the response carries one and the view
                    // is still empty, so a code already shown is never overwritten.
                    if (!TextUtils.isEmpty(data.getInviteCode()) && TextUtils.isEmpty(tvInviteCode.getText())) {
                        tvInviteCode.setText(data.getInviteCode());
                    }
                    // A null list counts as an empty page.
                    List<InviteFriendsRecordBean> list = data.getList() == null ? new ArrayList<>() : data.getList();
                    if (mPage == 1) {
                        mDataList.clear();
                    } else if (list.isEmpty()) {
                        // An empty later page undoes the increment of onLoadMore.
                        mPage--;
                    }
                    mDataList.addAll(list);
                    mAdapter.setNewData(mDataList);
                    // End-of-list test: with pageSize 10, a page of 10 keeps load-more open and
                    // clears a no-more-data state left by an earlier short page; a page of 0 to 9
                    // shows the no-more-data footer.
                    if (list.size() < pageSize) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.setNoMoreData(false);
                    }
                } else {
                    // A business error ends a pending load-more and rolls back its page rise; page
                    // 1 is never lowered.
                    mRefreshLayout.finishLoadMore();
                    if (mPage > 1) {
                        mPage--;
                    }
                    NetUtils.loginFailure(InviteFriendsActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // Network or parse failure: both indicators are stopped because the call may have
                // come from either gesture.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (mPage > 1) {
                    mPage--;
                }
                ToastUtils.onFailure(InviteFriendsActivity.this, errorMsg);
            }
        }, mPage, pageSize);
    }

    /**
     * 邀请海报: the poster image is shown in KeepInviteDialog, which can save it to the album.
     */
    private void showInvitePoster() {
        ApiRequest.getInvitePoster(this, new MyObserver<BaseResponse<String>>(this) {
            @Override
            public void onSuccess(BaseResponse<String> response) throws IOException {
                // The poster value itself is what KeepInviteDialog receives.
                if (NetUtils.isSuccess(response.getCode())) {
                    // Nothing is shown when the server returns an empty poster value.
                    if (TextUtils.isEmpty(response.getData())) return;
                    new KeepInviteDialog(response.getData()).show(getSupportFragmentManager(), "KeepInviteDialog");
                } else {
                    NetUtils.loginFailure(InviteFriendsActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(InviteFriendsActivity.this, errorMsg);
            }
        });
    }

    /**
     * Handles both buttons that InviteFriendsActivity_ViewBinding wires here, told apart by view
     * id.
     */
    @OnClick({R.id.tv_invite_share, R.id.tv_invite_poster})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_invite_share://邀请好友
                ShareDialog shareDialog = new ShareDialog();
                shareDialog.setShare();
                shareDialog.show(getSupportFragmentManager(), "share_dialog");
                // The face-to-face entry of the share dialog shows my QR code to be scanned.
                shareDialog.setListener(() -> {
                    new ShareDialog3().show(getSupportFragmentManager(), "ShareDialog3");
                    // The share dialog closes once ShareDialog3 is up, so only the QR dialog
                    // remains.
                    shareDialog.dismiss();
                });
                break;
            case R.id.tv_invite_poster://邀请海报
                showInvitePoster();
                break;
            default:
                break;
        }
    }
}
