/*
 * Shows a paged, pull-to-refresh list of incoming-call records and lets the user open a caller's
 * detail, call back, or flag a record as harassment or as served. initView builds the adapter and
 * refresh layout and calls autoRefresh, which fires onRefresh. onRefresh and onLoadMore set mPage
 * and call loadCommunityData, whose response replaces or extends mDataList and hands it to the
 * adapter. Click handlers look up rows in mDataList by adapter position. Both flagging requests
 * call autoRefresh on success, so the list reloads from page one.
 */
package com.obvotix.sj.main.mine.fragment;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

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
import com.obvotix.sj.main.homepage.widget.CraftsmanRingDialog;
import com.obvotix.sj.main.mine.adapter.IncomingAdapter;
import com.obvotix.sj.main.mine.bean.CommunityBean;
import com.obvotix.sj.main.utils.CommonUtils;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 来电
 */

public class IncomingFragment extends BaseLazyLoadFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Page number sent with each list request. It starts at 1 and goes up before a load-more, then
     * is rolled back when that page comes back empty or fails, so it names the last page that
     * actually loaded.
     */
    private int mPage = 1;
    /**
     * All loaded records. A page-one response clears it and later pages append to it, then it is
     * passed to the adapter; click handlers index into it by adapter position.
     */
    private List<CommunityBean> mDataList = new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private IncomingAdapter mIncomingAdapter;

    public static IncomingFragment newInstance() {
        IncomingFragment fragment = new IncomingFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_incoming;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with its own empty list, and the first successful load replaces it
        // with mDataList through setNewData.
        mIncomingAdapter = new IncomingAdapter(new ArrayList<CommunityBean>());
        mIncomingAdapter.bindToRecyclerView(mRecyclerView);
        // This layout shows while the adapter has no rows, for example after a page-one response
        // with no records.
        mIncomingAdapter.setEmptyView(NetUtils.setEmptyLayout(R.layout.module_communicate_empty_layout));

        mIncomingAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.cl_item:
                    //查看名片
                    CommunityBean bean = mDataList.get(position);
                    // A callState2 of "1" opens the work detail, but only when an employment id is
                    // present; otherwise the tap does nothing. Any other value, including null,
                    // opens the caller's card by dial id.
                    if (TextUtils.equals("1", bean.getCallState2())) {
                        if (!TextUtils.isEmpty(bean.getEmploymentId())) {
                            ARouter.getInstance().build(Uri.parse("/app/invite_work_detail")).
                                    withString("employmentId", bean.getEmploymentId()).navigation();
                        }

                    } else {
                        ARouter.getInstance().build(Uri.parse("/app/craftman_card")).
                                withString("userId", bean.getDialId()).
                                navigation(mContext);
                    }
                    break;
                case R.id.iv_telphone:
                    CommunityBean bean1 = mDataList.get(position);
                    // The same "1" test picks the route. Those records call through
                    // sendInviteCall; the rest show the ring dialog, which asks for CALL_PHONE and
                    // dials only if it is granted, so a denial does nothing.
                    if (TextUtils.equals("1", bean1.getCallState2())) {
                        CommonUtils.sendInviteCall(getActivity(), bean1.getUserPhone());
                    } else {
                        //转电弹窗
                        new CraftsmanRingDialog(v -> {
                            RxPermissions rxPermissions = new RxPermissions(getActivity());
                            rxPermissions.requestEachCombined(Manifest.permission.CALL_PHONE)
                                    .subscribe(permission -> {
                                        if (permission.granted) {
                                            AppUtils.ringCall(mContext, bean1.getUserPhone());
                                        }
                                    });
                        }).show(getChildFragmentManager(), "");
                    }
                    break;
                case R.id.tv_isharassed://是否被骚扰
                    // The harassment request runs only from the dialog's confirm button, with the
                    // tapped position.
                    DialogUtil.showDialog("温馨提示", "是否为骚扰电话，虚假标记影响账号权重", "确定",
                            v -> updateHarassStatus(position), mContext, true);
                    break;
                case R.id.tv_isworked://是否帮工
                    // The served confirmation is offered only when isServed is 0, so taps on
                    // records already marked served are ignored.
                    if (mDataList.get(position).getIsServed() == 0) {
                        DialogUtil.showDialog("温馨提示", "该用户是否工作，虚假标记影响账号权重", "确定",
                                v -> updateServedStatus(position), mContext, true);
                    }
                    break;
                default:
                    break;
            }
        });
        mRefreshLayout.setRefreshHeader(new CustomRefreshGrayHeader(mContext));
        CustomClassicsFooter footer = new CustomClassicsFooter(getActivity());
        footer.setArrowResource(R.mipmap.module_refresh_icon_down_gray);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Auto load-more is off, so the next page loads only when the user pulls up past the
        // footer.
        mRefreshLayout.setEnableAutoLoadMore(false);
        // autoRefresh fires onRefresh through the listener set just above, and that makes the
        // first request; initData fetches nothing.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void initData() {

    }

    /**
     * 帮工接口
     */
    private void updateServedStatus(int position) {
        // Sends the record's callHistoryId with the fixed argument 2. On success it shows the
        // server message and reloads from page one; a non-success code goes to loginFailure with
        // its message and code.
        ApiRequest.updateServedStatus(mContext, new MyObserver<BaseResponse>(mContext) {
            @Override
            public void onSuccess(BaseResponse response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    ToastUtils.showSuccessToast(mContext, response.getMsg());
                    mRefreshLayout.autoRefresh();
                } else {
                    NetUtils.loginFailure(mContext, response.getMsg(),response.getCode());
                }

            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(mContext, errorMsg);

            }
        }, mDataList.get(position).getCallHistoryId(), 2);
    }

    /**
     * 标记是否为骚扰电话
     */
    private void updateHarassStatus(int position) {
        // Sends only the record's callHistoryId, and handles success, error codes and failures the
        // same way as updateServedStatus.
        ApiRequest.updateHarassStatus(mContext, new MyObserver<BaseResponse>(mContext) {
            @Override
            public void onSuccess(BaseResponse response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    ToastUtils.showSuccessToast(mContext, response.getMsg());
                    mRefreshLayout.autoRefresh();
                } else {
                    NetUtils.loginFailure(mContext, response.getMsg(),response.getCode());
                }

            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(mContext, errorMsg);

            }
        }, mDataList.get(position).getCallHistoryId());
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page goes up before the request; loadCommunityData's callbacks undo this when the
        // page is empty or fails.
        mPage++;
        loadCommunityData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Going back to page 1 makes the response handler clear the list instead of appending to
        // it.
        mPage = 1;
        loadCommunityData();
    }

    /**
     * 获取来电列表数据
     */
    private void loadCommunityData() {
        ApiRequest.queryCf(mContext, new MyObserver<BaseResponse<List<CommunityBean>>>(mContext,false) {
            @Override
            public void onSuccess(BaseResponse<List<CommunityBean>> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    List<CommunityBean> data = response.getData();
                    // mPage is read when the response arrives. For page one, the list is cleared
                    // and the header stops; no rows sets the footer to no-more-data, while rows
                    // reset any earlier no-more state so loading works again.
                    if (mPage == 1) {//下拉刷新
                        mDataList.clear();
                        mRefreshLayout.finishRefresh();
                        if (data.size() == 0) {//没有数据
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mRefreshLayout.setNoMoreData(false);
                        }
                    } else {//上拉加载更多
                        // Example: loading page 3 returns nothing, so mPage drops back to 2 and
                        // the footer shows no more data. The return skips addAll and the adapter
                        // update, so the existing rows stay.
                        if (data.size() == 0) {//没有数据了
                            mPage--;
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        } else {
                            mRefreshLayout.finishLoadMore();
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                    mDataList.addAll(data);
                    // The same list object is handed over again after appending, so the adapter
                    // redraws it with all pages so far.
                    mIncomingAdapter.setNewData(mDataList);
                } else {
                    NetUtils.loginFailure(mContext, response.getMsg(),response.getCode());
                }

            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // A failed page one only stops the header. A failed later page rolls the page
                // back, for example 3 to 2, so the next pull asks for page 3 again.
                if (mPage == 1) {
                    mRefreshLayout.finishRefresh();
                } else {
                    mPage--;
                    mRefreshLayout.finishLoadMore();
                }
                ToastUtils.onFailure(mContext, errorMsg);
            }
        }, 2, mPage);
    }
}
