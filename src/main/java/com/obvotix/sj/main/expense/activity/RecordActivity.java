/*
 * Shows one paged record list, picked by the "type" intent extra. Type 1 fetches through
 * getRedpacketRecord into the first list and adapter; any other type uses getPayIncomeRecord and
 * the second list and adapter. A pull-down calls loadData(false), a pull-up calls loadData(true),
 * and an automatic refresh loads the first page. pageNum is shared between loadData and its
 * callbacks. A refresh resets it, and each successful reply advances it and then replaces or
 * appends to the backing list before notifying the adapter.
 */
package com.obvotix.sj.main.expense.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_widget.refresh.CustomClassicsFooter;
import com.example.lib_widget.refresh.CustomRefreshGrayHeader;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.obvotix.sj.R;
import com.obvotix.sj.main.expense.adapter.RecordAdapter1;
import com.obvotix.sj.main.expense.adapter.RecordAdapter2;
import com.obvotix.sj.main.expense.bean.RecordModel1;
import com.obvotix.sj.main.expense.bean.RecordModel2;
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

public class RecordActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private RecordAdapter1 mAdapter1;
    private RecordAdapter2 mAdapter2;
    /**
     * The callbacks change these lists in place and then notify the adapter, rather than handing
     * it a new list.
     */
    private List<RecordModel1> mDataList1 = new ArrayList<>();
    private List<RecordModel2> mDataList2 = new ArrayList<>();
    /**
     * Sent with every request. A type 1 reply shorter than this marks the end of the data.
     */
    private int pageSize = 10;
    /**
     * Number of pages loaded so far. Requests ask for pageNum + 1, so after a refresh resets it to
     * 0 the first request is page 1.
     */
    private int pageNum;
    private int type;

    @Override
    protected void initView() {
        // A missing extra falls back to type 1. Only types 1 and 2 create an adapter.
        type = getIntent().getIntExtra("type", 1);
        rv.setLayoutManager(new LinearLayoutManager(this));
        switch (type) {
            case 1:
                mAdapter1 = new RecordAdapter1(R.layout.item_expense_record, mDataList1);
                mAdapter1.bindToRecyclerView(rv);
                break;
            case 2:
                mAdapter2 = new RecordAdapter2(R.layout.item_expense_record, mDataList2);
                mAdapter2.bindToRecyclerView(rv);
                break;
        }

        // With auto load-more off, the next page is fetched only when the user pulls up past the
        // footer, not merely on scrolling to the end.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setRefreshHeader(new CustomRefreshGrayHeader(this));
        CustomClassicsFooter footer = new CustomClassicsFooter(this);
        footer.setArrowResource(R.mipmap.module_refresh_icon_down_gray);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        // Fires the refresh listener, so the first page loads without the user pulling.
        refreshLayout.autoRefresh();
    }

    /**
     * isLoad true appends the next page, and false reloads from page one. Example: after two
     * successful pages pageNum is 2, so a pull-up requests page 3, while a pull-down resets to 0
     * and requests page 1.
     */
    private void loadData(boolean isLoad) {
        if (!isLoad) {
            pageNum = 0;
            // Clears an earlier end-of-data state so pulling up works again after a fresh load.
            refreshLayout.setNoMoreData(false);
        }
        if (type == 1) {
            ApiRequest.getRedpacketRecord(this, pageNum + 1, pageSize, new MyObserver<BaseResponse<List<RecordModel1>>>(this) {
                @Override
                public void onSuccess(BaseResponse<List<RecordModel1>> response) throws IOException {
                    // The spinner for this request is closed first, whatever the response code, so
                    // it also closes on a rejected reply.
                    if (isLoad) {
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishRefresh();
                    }

                    if (NetUtils.isSuccess(response.getCode())) {
                        // Advanced only on success. A failed or rejected request leaves pageNum
                        // unchanged, so the next pull asks for the same page again.
                        pageNum++;
                        // Example: with pageSize 10, a reply of 7 items means there is no later
                        // page, so the footer switches to its no-more-data state.
                        if (response.getData().size() < pageSize) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        if (isLoad) {
                            int before = mDataList1.size();
                            mDataList1.addAll(response.getData());
                            // Position starts at before, where the new items begin.
                            mAdapter1.notifyItemRangeInserted(before, response.getData().size());
                        } else {
                            // A refresh replaces the whole list and redraws it instead of
                            // inserting.
                            mDataList1.clear();
                            mDataList1.addAll(response.getData());
                            mAdapter1.notifyDataSetChanged();
                        }
                        if (response.getData().size() == 0)
                            mAdapter1.setEmptyView(NetUtils.setEmptyLayout(R.layout.module_empty_layout));
                    } else {
                        NetUtils.loginFailure(RecordActivity.this, response.getMsg(), response.getCode());
                    }
                }

                @Override
                public void onFailure(Throwable e, String s) {
                    if (isLoad) {
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishRefresh();
                    }
                    // A transport failure only shows the message, and the list keeps its items.
                    ToastUtils.onFailure(RecordActivity.this, s);
                }
            });
        } else {
            // Same flow as the type 1 branch, against the second list and adapter.
            ApiRequest.getPayIncomeRecord(this, pageNum + 1, pageSize, new MyObserver<BaseResponse<List<RecordModel2>>>(this) {
                @Override
                public void onSuccess(BaseResponse<List<RecordModel2>> response) throws IOException {
                    if (isLoad) {
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishRefresh();
                    }
                    if (NetUtils.isSuccess(response.getCode())) {
                        pageNum++;
                        if (isLoad) {
                            int before = mDataList2.size();
                            mDataList2.addAll(response.getData());
                            mAdapter2.notifyItemRangeInserted(before, response.getData().size());
                        } else {
                            mDataList2.clear();
                            mDataList2.addAll(response.getData());
                            mAdapter2.notifyDataSetChanged();
                        }
                        if (response.getData().size() == 0)
                            mAdapter2.setEmptyView(NetUtils.setEmptyLayout(R.layout.module_empty_layout));
                    } else {
                        NetUtils.loginFailure(RecordActivity.this, response.getMsg(), response.getCode());
                    }
                }

                @Override
                public void onFailure(Throwable e, String s) {
                    if (isLoad) {
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishRefresh();
                    }
                    ToastUtils.onFailure(RecordActivity.this, s);
                }
            });
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place while the base
        // class's onCreate runs.
        setContentView(R.layout.activity_expense_record);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setStatusBar() {
        setMiddleTitleColor(HeaderColors.WHITE);
        // Type 1 gets the first title, and any other value gets the second.
        setMiddleTitle(type == 1 ? "提现记录" : "匠豆充消记录");
    }
}
