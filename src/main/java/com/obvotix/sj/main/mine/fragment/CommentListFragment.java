/*
 * Shows the user's comments in a paged list with pull-to-refresh and a footer for loading more,
 * plus a header count of how many rows are shown. Both refresh and load-more go through loadData,
 * which asks for page 1 or the next page, ten rows at a time, for the user id stored in Hawk under
 * userId. A refresh replaces the list and a load-more appends to it; a page shorter than ten marks
 * the end of the data. Tapping a row passes it as JSON to the comment detail route.
 */
package com.obvotix.sj.main.mine.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.obvotix.sj.main.mine.adapter.CommentListAdapter;
import com.obvotix.sj.main.mine.bean.CommentListBean;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CommentListFragment extends BaseLazyLoadFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Last page loaded; 0 until the first refresh succeeds.
     */
    private int pageNum;//当前页下标
    private int pageNumSize = 10;//一页多少数据
    private CommentListAdapter mCommentListAdapter;
    /**
     * All rows shown; a refresh hands it to the adapter, and a load-more appends to it and
     * notifies only the inserted range.
     */
    private List<CommentListBean> mDataList = new ArrayList<>();

    public static CommentListFragment newInstance() {
        return new CommentListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment_list;
    }

    @Override
    protected void initData() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mCommentListAdapter = new CommentListAdapter(R.layout.module_comment_item_list_layout, new ArrayList<>());
        mCommentListAdapter.bindToRecyclerView(mRecyclerView);
        mCommentListAdapter.setEmptyView(NetUtils.setEmptyLayout(R.layout.module_comment_empty_layout));
        mCommentListAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
            if (view.getId() == R.id.cl_item) {
                // The whole row is serialised with Gson and passed as the comment_info extra.
                String s = new Gson().toJson(mCommentListAdapter.getData().get(position));
                ARouter.getInstance().build(Uri.parse("/app/comment_detail")).withString("comment_info", s).navigation();
            }
        }));

        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        // Auto load-more is off, so more pages load only on a footer pull.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setRefreshHeader(new CustomRefreshGrayHeader(mContext));
        CustomClassicsFooter footer = new CustomClassicsFooter(getActivity());
        footer.setArrowResource(R.mipmap.module_refresh_icon_down_gray);
        mRefreshLayout.setRefreshFooter(footer);
        // Starts a refresh at once, which calls onRefresh and loads page 1.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // A load-more asks for the page after the last one shown (pageNum).
        loadData(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData(false);
    }


    private void loadData(boolean isLoad) {
        // pageNum is raised only after the requested page arrives, so a failed load-more leaves it
        // as it was. Example: with pageNum 2 a pull asks for page 3, and pageNum becomes 3 on
        // success.
        ApiRequest.queryCommentMyList(mContext, isLoad ? pageNum + 1 : 1, pageNumSize, new MyObserver<BaseResponse<List<CommentListBean>>>(mContext) {
            @Override
            public void onSuccess(BaseResponse<List<CommentListBean>> response) throws IOException {
                // Stops whichever spinner started this request before the result code is checked.
                if (isLoad) {
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishRefresh();
                }
                if (NetUtils.isSuccess(response.getCode())) {
                    // A short page means nothing follows it. Example: 7 rows with a page size of
                    // 10 stops further load-more.
                    if (response.getData().size() < pageNumSize) {//设置数据全部加载完毕
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    if (isLoad) {
                        // The size before appending is where the new rows start, so only they are
                        // bound.
                        int size = mDataList.size();
                        mDataList.addAll(response.getData());
                        pageNum++;
                        mCommentListAdapter.notifyItemRangeInserted(size, response.getData().size());
                    } else {
                        mDataList.clear();
                        // After a refresh exactly one page is shown.
                        pageNum = 1;
                        mDataList.addAll(response.getData());
                        mCommentListAdapter.setNewData(mDataList);
                    }
                    // The count is the rows loaded so far, not a server total.
                    tvCommentNum.setText("用户评论（" + mDataList.size() + "）");

                } else {
                    NetUtils.loginFailure(mContext, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String s) {
                // Data and pageNum stay unchanged, so the next pull asks for the same page again.
                if (isLoad) {
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishRefresh();
                }
                ToastUtils.onFailure(mContext, s);
            }
        }, Hawk.get("userId"));
    }


}
