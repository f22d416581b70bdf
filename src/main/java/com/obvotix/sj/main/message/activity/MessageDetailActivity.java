/*
 * Shows a refreshable list of message details for one message category and sends taps on rows to
 * other screens, chosen by that category and each row's sysType. The category comes from the
 * "messageType" Intent extra and is read in initView before the adapter is built. The same value
 * goes to the adapter for its labels and to the list request. initView sets up the list and the
 * pull-to-refresh layout, then calls autoRefresh, which runs onRefresh and so loadData. loadData
 * replaces the adapter's data on success, while load-more stays disabled and its handler is empty.
 */
package com.obvotix.sj.main.message.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.lib_widget.refresh.CustomClassicsFooter;
import com.example.lib_widget.refresh.CustomRefreshGrayHeader;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.obvotix.sj.R;
import com.obvotix.sj.main.message.adapter.MessageDetailAdapter;
import com.obvotix.sj.main.message.bean.MessageDetailBean;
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

public class MessageDetailActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    /**
     * Category code that selects the branch in the row-tap switch (1 to 6), the adapter's label
     * and the server query; the adapter keeps its own copy taken at construction.
     */
    @Autowired(name = "messageType")
    int messageType;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private MessageDetailAdapter mMessageDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_message_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("消息详情");
    }

    @Override
    protected void initView() {
        // Reads the extra again with a default of 0, replacing whatever the injector stored; with
        // a missing extra the value is 0, no switch case matches, and row taps do nothing.
        messageType = getIntent().getIntExtra("messageType", 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list and is filled only by loadData; it gets
        // messageType now, so a later change to the field would not reach it.
        mMessageDetailAdapter = new MessageDetailAdapter(messageType, new ArrayList<MessageDetailBean>());
        mMessageDetailAdapter.bindToRecyclerView(mRecyclerView);
        mMessageDetailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item) {
                    // sysType is a nullable Integer; a null means the row has no destination, and
                    // the check must come first because the comparisons below unbox it.
                    Integer sysType = ((MessageDetailBean) mMessageDetailAdapter.getData().get(position)).getSysType();
                    if (sysType == null) {
                        return ;
                    }
                    // Example: in category 1, sysType 7 opens the invite information screen with
                    // type 2, 8 gives type 3 and 9 gives type 1; category 2 repeats those three
                    // mappings and ignores all other sysType values.
                    switch (messageType) {
                        case 1:
                            if (sysType == 1) {
                                ARouter.getInstance().build("/app/expense_record").withInt("type", 2).navigation();
                            } else if (sysType == 2) {
                                ARouter.getInstance().build(Uri.parse("/app/expense_my_wallet")).navigation();
                            } else if (sysType == 7) {
                                ARouter.getInstance().build(Uri.parse("/app/mine_invite_information")).withInt("type", 2).navigation();
                            } else if (sysType == 8) {
                                ARouter.getInstance().build(Uri.parse("/app/mine_invite_information")).withInt("type", 3).navigation();
                            } else if (sysType == 9) {
                                ARouter.getInstance().build(Uri.parse("/app/mine_invite_information")).withInt("type", 1).navigation();
                            } else if (sysType == 3) {
                                ARouter.getInstance().build(Uri.parse("/app/mine_take_top")).withInt("type", 1).navigation();
                            } else if (sysType == 6) {
                                ARouter.getInstance().build(Uri.parse("/app/sign")).navigation();
                            }
                            //邀请好友
                            else if (sysType == 12) {
                                ARouter.getInstance().build(Uri.parse("/app/invite_friends")).navigation();
                            }
                            break;
                        case 2:
                            if (sysType == 7) {
                                ARouter.getInstance().build(Uri.parse("/app/mine_invite_information")).withInt("type", 2).navigation();
                            } else if (sysType == 8) {
                                ARouter.getInstance().build(Uri.parse("/app/mine_invite_information")).withInt("type", 3).navigation();
                            } else if (sysType == 9) {
                                ARouter.getInstance().build(Uri.parse("/app/mine_invite_information")).withInt("type", 1).navigation();
                            }
                            break;
                        // Category 3 opens the certificate screen with type 1 for sysType 4 and
                        // type 2 for sysType 5, and the craftsman card for sysType 11.
                        case 3:
                            if (sysType == 4) {
                                ARouter.getInstance().build(Uri.parse("/app/autonym_certificate")).withInt("type", 1).navigation();
                            } else if (sysType == 5) {
                                ARouter.getInstance().build(Uri.parse("/app/autonym_certificate")).withInt("type", 2).navigation();
                            }
                            else if (sysType == 11) {
                                ARouter.getInstance().build(Uri.parse("/app/mine_craftsman_card")).navigation();
                            }
                            break;
                        case 4:
                            // In category 4, sysType 4, 11 and 14 all lead to the same craftsman
                            // card screen, and 3 opens the take-top screen as in category 1.
                            if (sysType == 3) {
                                ARouter.getInstance().build(Uri.parse("/app/mine_take_top")).withInt("type", 1).navigation();
                            } else if (sysType == 4) {
                                ARouter.getInstance().build(Uri.parse("/app/mine_craftsman_card")).navigation();
                            }
                            else if (sysType == 11 || sysType == 14) {
                                ARouter.getInstance().build(Uri.parse("/app/mine_craftsman_card")).navigation();
                            }
                            else if (sysType == 13) {
                                ARouter.getInstance().build("/app/send_craftsmen_in").navigation();
                            }
                            break;
                        case 5:
                            if (sysType == 1) {
                                ARouter.getInstance().build("/app/expense_record").withInt("type", 2).navigation();
                            }
                            break;
                        case 6:
                            // Category 6 opens the sign screen for any non-null sysType and
                            // finishes this activity, so it is not left under the new screen.
                            ARouter.getInstance().build(Uri.parse("/app/sign")).navigation();
                            finish();
                            break;
                    }
                }
            }
        });
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        // Load-more is switched off, so the footer set below is never shown by a swipe and the
        // empty onLoadMore is not reached.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setRefreshHeader(new CustomRefreshGrayHeader(this));
        CustomClassicsFooter customClassicsFooter = new CustomClassicsFooter(this);
        customClassicsFooter.setArrowResource(R.mipmap.module_refresh_icon_down_gray);
        mRefreshLayout.setRefreshFooter(customClassicsFooter);
        // Starts the first load through onRefresh, which is why initData has nothing to fetch.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Each pull reloads the whole list for the current category; there is no paging.
        loadData();
    }

    private void loadData() {
        // The request is tied to this activity and queries by messageType; the observer is also
        // built with this activity.
        ApiRequest.getMessageDetailList(this, new MyObserver<BaseResponse<List<MessageDetailBean>>>(this) {
            @Override
            public void onSuccess(BaseResponse<List<MessageDetailBean>> body) throws IOException {
                if (NetUtils.isSuccess(body.getCode())) {
                    // finishRefresh is called on a success code, a server error and a network
                    // failure alike, so the refresh header is always closed.
                    mRefreshLayout.finishRefresh();
                    // setNewData replaces the full list instead of appending to it.
                    mMessageDetailAdapter.setNewData(body.getData());
                } else {
                    mRefreshLayout.finishRefresh();
                    // A non-success code is passed with its message to NetUtils.loginFailure, and
                    // the list keeps its previous rows.
                    NetUtils.loginFailure(MessageDetailActivity.this, body.getMsg(), body.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String typeText) {
                mRefreshLayout.finishRefresh();
                // On a transport failure the user sees a toast built from typeText, and the list
                // is left unchanged.
                ToastUtils.onFailure(MessageDetailActivity.this, typeText);
            }
        }, messageType);
    }
}
