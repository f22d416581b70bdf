/*
 * Shows the user's sent comments as a paged list that reloads on pull-down and appends on pull-up.
 * initView connects the adapter to mDataList, sets up the refresh header and footer, and then
 * calls autoRefresh, which fires onRefresh for the first load. Both refresh and load-more go
 * through loadData, which asks ApiRequest for page pageNum + 1. On success it either replaces or
 * extends mDataList and then notifies the adapter. pageNum changes only after a successful
 * response, so a failed request leaves the paging state untouched.
 */
package com.obvotix.sj.main.mine.fragment;

import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_widget.refresh.CustomClassicsFooter;
import com.example.lib_widget.refresh.CustomRefreshGrayHeader;
import com.example.ui.BaseLazyLoadFragment;
import com.google.gson.Gson;
import com.obvotix.sj.R;
import com.obvotix.sj.main.mine.adapter.CommentSendAdapter;
import com.obvotix.sj.main.mine.bean.CommentSendBean;
import com.obvotix.sj.main.utils.CommonUtils;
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
 * 已发出的评价列表
 */
public class CommentSendFragment extends BaseLazyLoadFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * This is the same list object the adapter is built on, so changing it in place and then
     * notifying the adapter updates the screen.
     */
    private List<CommentSendBean> mDataList = new ArrayList<>();
    private CommentSendAdapter mCommentSendAdapter;

    /**
     * pageNum counts the pages already loaded and is 0 before the first success. pageNumSize is
     * both the requested page size and the threshold that marks the last page.
     */
    private int pageNum, pageNumSize = 10;

    public static CommentSendFragment newInstance() {
        return new CommentSendFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // mDataList is passed in here, so the adapter and this fragment share one list.
        mCommentSendAdapter = new CommentSendAdapter(R.layout.module_comment_item_send_list_layout, mDataList);
        mCommentSendAdapter.bindToRecyclerView(mRecyclerView);
        mCommentSendAdapter.setEmptyView(NetUtils.setEmptyLayout(R.layout.module_comment_empty_layout));

        // The phone icon dials the number from getByl() of the tapped row. tv_comment opens the
        // release-comment screen with the whole row serialized to JSON under "commentInfo".
        mCommentSendAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_telphone://电话
                    CommonUtils.ringCall(getActivity(), mCommentSendAdapter.getData().get(position).getByl(), false);
                    break;
                case R.id.tv_comment:
                    ARouter.getInstance().build(Uri.parse("/app/release_comment"))
                            .withString("commentInfo", new Gson().toJson(mCommentSendAdapter.getData().get(position)))
                            .navigation();
                    break;
                default:
                    break;
            }
        });

        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        // With auto load-more off, the next page is fetched only when the user pulls up on the
        // footer.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setRefreshHeader(new CustomRefreshGrayHeader(mContext));
        //加载底部
        CustomClassicsFooter mCustomClassicsFooter = new CustomClassicsFooter(getActivity());
        mCustomClassicsFooter.setArrowResource(R.mipmap.module_refresh_icon_down_gray);
        mRefreshLayout.setRefreshFooter(mCustomClassicsFooter);
        // autoRefresh shows the header and calls onRefresh, which performs the first load.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadData(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData(false);
    }

    /**
     * 评价列表数据
     */
    private void loadData(boolean isLoad) {
        // A refresh restarts at page 1 by setting pageNum to 0. It also clears the no-more-data
        // flag so the footer can load again after an earlier end of list.
        if (!isLoad) {
            pageNum = 0;
            mRefreshLayout.setNoMoreData(false);
        }
        // Example: after two pages have loaded, pageNum is 2 and this requests page 3 with 10 rows
        // per page.
        ApiRequest.queryMyCommentCraftsman(mContext, pageNum + 1, pageNumSize, new MyObserver<BaseResponse<List<CommentSendBean>>>(mContext) {
            @Override
            public void onSuccess(final BaseResponse<List<CommentSendBean>> response) throws IOException {
                // The animation that started this request is stopped before the code is checked,
                // so it stops even when the server returns an error code.
                if (isLoad) {
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishRefresh();
                }
                if (NetUtils.isSuccess(response.getCode())) {
                    // A short page means the end of the data. For example, 7 rows puts the footer
                    // into its no-more-data state. A final page of exactly 10 rows keeps loading
                    // enabled, and the next empty page then sets the flag.
                    if (response.getData().size() < pageNumSize) {
                        //结束加载
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    if (isLoad) {
                        // Appends and notifies only the new range. For example, with 10 rows shown
                        // and 10 received, rows are inserted at position 10 with count 10, and
                        // pageNum goes from 1 to 2.
                        int startPos = mDataList.size();
                        mDataList.addAll(response.getData());
                        pageNum++;
                        mCommentSendAdapter.notifyItemRangeInserted(startPos, response.getData().size());
                    } else {
                        // On a refresh the contents are replaced, and pageNum becomes 1 because
                        // exactly one page is now loaded.
                        mDataList.clear();
                        pageNum = 1;
                        mDataList.addAll(response.getData());
                        mCommentSendAdapter.setNewData(mDataList);
                    }
                } else {
                    // A non-success code is handed to NetUtils.loginFailure together with the
                    // server message.
                    NetUtils.loginFailure(mContext, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // On failure pageNum is not changed, so a retry asks for the same page again.
                if (isLoad) {
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishRefresh();
                }
                ToastUtils.onFailure(mContext, errorMsg);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment_send;
    }
}
