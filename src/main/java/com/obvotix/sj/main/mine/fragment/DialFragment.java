/*
 * Shows the list of outgoing call records. The list reloads on pull-down, pages forward on
 * pull-up, and also refreshes when a REPORT_SUCCESS event arrives. onRefresh and onLoadMore set
 * mPage and then call loadCommunityData, which sends type 1 and mPage to queryCf and merges the
 * result into mDataList. After each successful load, mDataList is handed to the adapter with
 * setNewData. The row click handlers index into mDataList by adapter position. A tap on a record
 * can dial the contact, open a detail or card screen, mark the craftsman as served (followed by a
 * full refresh), or open the report screen.
 */
package com.obvotix.sj.main.mine.fragment;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.app.AppUtils;
import com.example.lib_widget.dialog.DialogUtil;
import com.example.lib_widget.refresh.CustomClassicsFooter;
import com.example.lib_widget.refresh.CustomRefreshGrayHeader;
import com.example.ui.BaseLazyLoadFragment;
import com.obvotix.sj.R;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.homepage.widget.CraftsmanRingDialog;
import com.obvotix.sj.main.mine.adapter.DailAdapter;
import com.obvotix.sj.main.mine.bean.CommunityBean;
import com.obvotix.sj.main.utils.CommonUtils;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拨出
 */
public class DialFragment extends BaseLazyLoadFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Holds every loaded row. After the first successful load it is also the adapter's data, so
     * the click positions line up with it.
     */
    private List<CommunityBean> mDataList = new ArrayList<>();
    private DailAdapter mDailAdapter;
    /**
     * The page number last requested. It is 1 after a refresh and is stepped back when a later
     * page comes back empty or fails.
     */
    private int mPage;

    public static DialFragment newInstance() {
        return new DialFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered in onViewCreated and unregistered in onDestroyView, so each recreated
        // view registers again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts on its own empty list until loadCommunityData passes in mDataList.
        mDailAdapter = new DailAdapter(new ArrayList<>());
        mDailAdapter.bindToRecyclerView(mRecyclerView);
        mDailAdapter.setEmptyView(NetUtils.setEmptyLayout(R.layout.module_communicate_empty_layout));
        mDailAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_telphone://电话点击
                    // Without a stored token, the cached session keys are deleted and the login
                    // screen opens instead of placing the call.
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
                    CommunityBean communityBean = mDataList.get(position);
                    // When callState2 is "1", CommonUtils.sendInviteCall is used. Otherwise a
                    // CraftsmanRingDialog is shown, and its click requests CALL_PHONE and dials
                    // only if the permission is granted; a denial does nothing.
                    if (TextUtils.equals("1", communityBean.getCallState2())) {
                        CommonUtils.sendInviteCall(getActivity(), communityBean.getUserPhone());
                    } else {
                        new CraftsmanRingDialog(v -> new RxPermissions(getActivity()).
                                requestEachCombined(Manifest.permission.CALL_PHONE).
                                subscribe(permission -> {
                                    if (permission.granted) {
                                        AppUtils.ringCall(mContext, communityBean.getUserPhone());
                                    }
                                })).show(getChildFragmentManager(), "");
                    }
                    break;
                case R.id.cl_item:
                    CommunityBean communityBean1 = mDataList.get(position);
                    // The same flag picks the destination. "1" opens the invite-work detail, but
                    // only when employmentId is non-empty. Any other value opens the craftsman
                    // card for getJoinId().
                    if (TextUtils.equals("1", communityBean1.getCallState2())) {
                        if (!TextUtils.isEmpty(communityBean1.getEmploymentId())) {
                            ARouter.getInstance().build(Uri.parse("/app/invite_work_detail"))
                                    .withString("employmentId", communityBean1.getEmploymentId())
                                    .navigation();
                        }
                    } else {
                        ARouter.getInstance().build(Uri.parse("/app/craftman_card"))
                                .withString("userId", communityBean1.getJoinId())
                                .navigation(mContext);
                    }
                    break;
                case R.id.tv_service:
                    // The confirm dialog appears only for rows with isServed equal to 0. "是" calls
                    // updateServedStatus, and "否" just closes the dialog.
                    if (mDataList.get(position).getIsServed() == 0) {
                        DialogUtil.showDialog(mContext, "温馨提示", "该匠人是否工作，虚假标记会影响帐号权重", "是", "否", v -> updateServedStatus(position), v -> {

                        }, true);
                    }
                    break;
                // Opens the report screen for this row's employmentId. onEvent reloads the list
                // when a REPORT_SUCCESS event is received.
                case R.id.tv_report:
                    //举报
                    ARouter.getInstance().build(Uri.parse("/app/report")).withString("employmentId", mDataList.get(position).getEmploymentId()).navigation();
                    break;
            }
        });
        ///刷新布局
        mRefreshLayout.setRefreshHeader(new CustomRefreshGrayHeader(mContext));
        //加载底部
        CustomClassicsFooter mCustomClassicsFooter = new CustomClassicsFooter(getActivity());
        mCustomClassicsFooter.setArrowResource(R.mipmap.module_refresh_icon_down_gray);
        mRefreshLayout.setRefreshFooter(mCustomClassicsFooter);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Next pages are fetched only when the user pulls up, not automatically at the end of the
        // list.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.autoRefresh();
    }

    /**
     * 标记该通话记录的匠人已服务
     */
    private void updateServedStatus(int position) {
        // Sends the row's callHistoryId with status 1. Position is read when the request is built.
        // On success the whole list is reloaded from page 1 so the row shows its new state.
        ApiRequest.updateServedStatus(mContext, new MyObserver<BaseResponse>(mContext) {

            @Override
            public void onSuccess(final BaseResponse response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    ToastUtils.showSuccessToast(mContext, response.getMsg());
                    mRefreshLayout.autoRefresh();
                } else {
                    NetUtils.loginFailure(mContext, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(mContext, errorMsg);
            }
        }, mDataList.get(position).getCallHistoryId(), 1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number is increased before the request is sent. An empty result or a network
        // failure undoes the increase.
        mPage++;
        loadCommunityData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always starts again from the first page.
        mPage = 1;
        loadCommunityData();
    }

    /**
     * 查询拨出列表
     */
    private void loadCommunityData() {
        // The arguments after the observer are the fixed type 1 and the current mPage.
        ApiRequest.queryCf(mContext, new MyObserver<BaseResponse<List<CommunityBean>>>(mContext, false) {
            @Override
            public void onSuccess(final BaseResponse<List<CommunityBean>> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    List<CommunityBean> communityBeanList = response.getData();
                    // Page 1 replaces the contents. An empty first page shows the no-more-data
                    // footer, and a non-empty one re-enables loading.
                    if (mPage == 1) {
                        mDataList.clear();
                        mRefreshLayout.finishRefresh();
                        if (communityBeanList.size() == 0) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mRefreshLayout.setNoMoreData(false);
                        }
                    } else {
                        // Example: mPage goes from 2 to 3, page 3 is empty, so mPage returns to 2
                        // and the method exits before addAll, leaving the list unchanged.
                        if (communityBeanList.size() == 0) {
                            mPage--;
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        }
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.finishLoadMore();
                    }
                    // Rows are appended to the shared list, and setNewData with that same list
                    // redraws the whole adapter.
                    mDataList.addAll(communityBeanList);
                    mDailAdapter.setNewData(mDataList);
                } else {
                    // A non-success code is passed to NetUtils.loginFailure with the server
                    // message.
                    NetUtils.loginFailure(mContext, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(mContext, errorMsg);
                // mPage above 1 means this was a load-more, so the earlier increment is undone.
                // Page 1 means a refresh, whose header is closed instead.
                if (mPage > 1) {
                    mPage--;
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishRefresh();
                }
            }
        }, 1, mPage);
    }

    /**
     * Runs on the main thread. A REPORT_SUCCESS event reloads the list from page 1, and other
     * event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg) {
        int type = msg.getType();
        if (type == EventMsg.REPORT_SUCCESS) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dial;
    }

}
