/*
 * Shows the user's collected job-posting entries in a paged list with pull-to-refresh and a footer
 * pull to load more, and lets the user select entries and remove them from the collection. Pages
 * come from loadData, which replaces the list on page 1 and appends on later pages, keeping
 * mDataList and the adapter in step. An edit mode, switched on and off by COLLECT_EDIT and
 * COLLECT_CANCEL events, makes item taps toggle selection instead of navigating, records picks in
 * mDelMaps and shows the delete bar. After loads, deletes and becoming visible the fragment posts
 * COLLECT_HAVE_DATA or COLLECT_NO_DATA so other listeners know whether any entries exist.
 */
package com.obvotix.sj.main.mine.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_widget.dialog.DialogUtil;
import com.example.lib_widget.refresh.CustomClassicsFooter;
import com.example.lib_widget.refresh.CustomRefreshGrayHeader;
import com.example.ui.BaseLazyLoadFragment;
import com.obvotix.sj.R;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.mine.adapter.CollectInviteAdapter;
import com.obvotix.sj.main.mine.bean.CollectBean;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收藏，招工
 */
public class CollectInviteFragment extends BaseLazyLoadFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * Page to request next; starts at 1, goes back to 1 on refresh, and is stepped back when a
     * later page fails or comes back empty.
     */
    private int mPage = 1;
    private CollectInviteAdapter mAdapter;
    /**
     * Entries loaded so far across all pages, in server order; item taps and deletions index into
     * it by adapter position.
     */
    private List<CollectBean> mDataList = new ArrayList<>();
    /**
     * Selected entries in edit mode, keyed by adapter position with the entry id as value; its
     * size is the count shown in tvDelete and decides whether the delete bar is enabled.
     */
    private HashMap<Integer, String> mDelMaps = new HashMap<>();

    public static CollectInviteFragment newInstance() {
        return new CollectInviteFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_invite;
    }

    @Override
    protected void initData() {
        // Shows the selection count, which is zero before anything is selected.
        tvDelete.setText(mContext.getString(R.string.select_num, String.valueOf(mDelMaps.size())));
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CollectInviteAdapter(new ArrayList<>());
        mAdapter.bindToRecyclerView(mRecyclerView);
        // The empty layout appears whenever the adapter holds no rows.
        mAdapter.setEmptyView(NetUtils.setEmptyLayout(R.layout.module_collect_empty_layout));

        mRefreshLayout.setRefreshHeader(new CustomRefreshGrayHeader(mContext));
        CustomClassicsFooter footer = new CustomClassicsFooter(getActivity());
        footer.setArrowResource(R.mipmap.module_refresh_icon_down_gray);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Auto load-more is off, so later pages load only when the user pulls the footer.
        mRefreshLayout.setEnableAutoLoadMore(false);
        // Starts a refresh at once, which calls onRefresh and so loads page 1.
        mRefreshLayout.autoRefresh();

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        int id = view.getId();
                        if (id == R.id.ll_item) {
                            // A hidden delete bar means edit mode is off, so the tap opens the job
                            // detail; otherwise the tap toggles the entry's selection.
                            if (llDelete.getVisibility() == View.GONE) {
                                ARouter.getInstance().build(Uri.parse("/app/invite_work_detail"))
                                        .withString("employmentId", String.valueOf(mDataList.get(position).getEmploymentId()))
                                        .navigation();
                            } else {
                                CollectBean bean = mAdapter.getData().get(position);
                                String beanId = bean.getId();
                                // A second tap on the same position unselects it. Example: tapping
                                // rows 0 and 2 puts two entries in the map and shows 2; tapping
                                // row 0 again leaves one and shows 1.
                                if (mDelMaps.containsKey(position)) {
                                    mDelMaps.remove(position);
                                    bean.setSelect(false);
                                } else {
                                    mDelMaps.put(position, beanId);
                                    bean.setSelect(true);
                                }
                                // Redraws every row so the tapped row's checked state follows
                                // setSelect.
                                mAdapter.notifyDataSetChanged();
                                llDelete.setEnabled(mDelMaps.size() > 0);
                                tvDelete.setText(mContext.getString(R.string.select_num, String.valueOf(mDelMaps.size())));
                            }

                        } else if (id == R.id.tv_set_head_top) {
                            ARouter.getInstance().build(Uri.parse("/app/mine_invite_information"))
                                    .withInt("type", 1)
                                    .navigation(mContext);
                        }
                    }
                }
        );
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request; loadData steps it back if that page fails or is
        // empty.
        mPage++;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPage = 1;
        loadData();
    }

    @Override
    protected void callWhenVisible() {
        super.callWhenVisible();
        // The fragment listens for events only while shown, and callWhenInvisible unregisters it.
        EventBus.getDefault().register(this);
        // A null adapter, which is the case before initView runs, is reported like an empty list,
        // as COLLECT_NO_DATA.
        if (mAdapter != null && mAdapter.getData().size() != 0) {
            EventBus.getDefault().post(new EventMsg(EventMsg.COLLECT_HAVE_DATA, null));
        } else {
            EventBus.getDefault().post(new EventMsg(EventMsg.COLLECT_NO_DATA, null));
        }
        tvDelete.setText(mContext.getString(R.string.select_num, String.valueOf(mDelMaps.size())));
    }

    @Override
    protected void callWhenInvisible() {
        super.callWhenInvisible();
        EventBus.getDefault().unregister(this);
        // Leaving the page ends edit mode: every loaded entry is unselected, delete marks are
        // hidden, the selection map is emptied and the delete bar hidden.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            mAdapter.getData().get(i).setSelect(false);
        }
        mAdapter.showDel(false);
        mDelMaps.clear();
        llDelete.setVisibility(View.GONE);
        tvDelete.setText(mContext.getString(R.string.select_num, String.valueOf(mDelMaps.size())));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg) {
        // resetEdit empties any earlier selection, so the count starts at 0 and the delete bar
        // starts disabled.
        if (msg.getType() == EventMsg.COLLECT_EDIT) {
            resetEdit(true, View.VISIBLE);
            tvDelete.setText(mContext.getString(R.string.select_num, String.valueOf(mDelMaps.size())));
            llDelete.setEnabled(mDelMaps.size() > 0);
            //编辑时禁止刷新和加载更多
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setEnableRefresh(false);
        } else if (msg.getType() == EventMsg.COLLECT_CANCEL) {
            // Ends edit mode without reloading; refresh and load-more are turned back on below.
            for (CollectBean collectBean : mAdapter.getData()) {
                collectBean.setSelect(false);
            }
            mAdapter.showDel(false);
            llDelete.setVisibility(View.GONE);
            tvDelete.setText(mContext.getString(R.string.select_num, String.valueOf(mDelMaps.size())));
            llDelete.setEnabled(mDelMaps.size() > 0);
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    @SuppressLint("CheckResult")
    @OnClick({R.id.ll_delete})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_delete) {//删除
            // The removal runs only after the user confirms in the dialog.
            DialogUtil.showDialog("提示", "是否要取消收藏", "确认", dialog -> {
                        if (mDelMaps != null && mDelMaps.size() > 0) {
                            StringBuilder idBuilder = new StringBuilder();
                            // Walks the selection, building a comma-separated id string,
                            // collecting the matching beans from mDataList by position and
                            // removing each entry, so the map is empty when the loop ends.
                            // Example: ids "a" at position 1 and "b" at position 3 give "a,b" or
                            // "b,a" depending on the map's iteration order.
                            Iterator<Map.Entry<Integer, String>> entries = mDelMaps.entrySet().iterator();
                            List<CollectBean> delBeans = new ArrayList<>();
                            while (entries.hasNext()) {
                                Map.Entry<Integer, String> entry = entries.next();
                                String value = entry.getValue();
                                // A comma is added only when another entry follows, so the string
                                // has no trailing separator.
                                if (entries.hasNext()) {
                                    idBuilder.append(value + ",");
                                } else {
                                    idBuilder.append(value);
                                }
                                int key = entry.getKey();
                                // Beans are gathered here and removed after the loop, so removing
                                // one does not shift the positions the remaining keys point to.
                                delBeans.add(mDataList.get(key));
                                entries.remove();
                            }
                            // Sends the ids to the server; the reply only shows a toast or goes to
                            // loginFailure and does not touch the local list.
                            ApiRequest.delCollect(mContext, new MyObserver<BaseResponse>(mContext) {
                                @Override
                                public void onSuccess(BaseResponse response) throws IOException {
                                    if (NetUtils.isSuccess(response.getCode())) {
                                        ToastUtils.showSuccessToast(mContext, response.getMsg());
                                    } else {
                                        NetUtils.loginFailure(mContext, response.getMsg(), response.getCode());
                                    }
                                }

                                @Override
                                public void onFailure(Throwable e, String s) {
                                    ToastUtils.onFailure(mContext, s);
                                }

                            }, idBuilder.toString(), 2);

                            // Local rows are removed right after the request is sent rather than
                            // in its callback, and the adapter is given the shortened list.
                            for (CollectBean delBean : delBeans) {
                                mDataList.remove(delBean);
                                mAdapter.setNewData(mDataList);
                            }

                            tvDelete.setText(mContext.getString(R.string.select_num, String.valueOf(mDelMaps.size())));
                            // mDelMaps is empty at this point, so this branch runs only when
                            // mDataList is empty too, that is, after every entry was deleted; it
                            // then leaves edit mode and reports the data state.
                            if (mDelMaps.size() == mDataList.size()) {
                                resetEdit(false, View.GONE);
                                if (mAdapter != null && mAdapter.getData().size() != 0) {
                                    EventBus.getDefault().post(new EventMsg(EventMsg.COLLECT_HAVE_DATA, null));
                                } else {
                                    EventBus.getDefault().post(new EventMsg(EventMsg.COLLECT_NO_DATA, null));
                                }
                            }
                        } else {
                            // With nothing selected only an error toast is shown and no request is
                            // sent.
                            ToastUtils.showErrorToast(mContext, "请选择招工信息！");
                        }
                    }
            , mContext, true);
        }
    }

    public void loadData() {
        ApiRequest.loadCollectList(mContext, new MyObserver<BaseResponse<List<CollectBean>>>(mContext, false) {
            @Override
            public void onSuccess(BaseResponse<List<CollectBean>> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    List<CollectBean> data = response.getData();
                    // Page 1 replaces the list and leaves edit mode, since positions stored in
                    // mDelMaps would no longer match the new rows.
                    if (mPage == 1) {
                        mDataList.clear();
                        resetEdit(false, View.GONE);
                        mRefreshLayout.finishRefresh();
                        // An empty first page marks the end of the data so the footer stops
                        // offering more; otherwise any no-more-data flag left by an earlier load
                        // is cleared.
                        if (data.size() == 0) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mRefreshLayout.setNoMoreData(false);
                        }
                    } else {
                        // An empty later page is past the end: the page is stepped back so the
                        // next pull asks for the same page again, and the list is left as it is.
                        // Example: mPage 3 with an empty reply goes back to 2.
                        if (data.size() == 0) {
                            mPage--;
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        } else {
                            mRefreshLayout.finishLoadMore();
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                    mDataList.addAll(data);
                    mAdapter.setNewData(mDataList);

                    // Tells listeners whether any entries are now shown.
                    if (mAdapter != null && mAdapter.getData().size() != 0) {
                        EventBus.getDefault().post(new EventMsg(EventMsg.COLLECT_HAVE_DATA, null));
                    } else {
                        EventBus.getDefault().post(new EventMsg(EventMsg.COLLECT_NO_DATA, null));
                    }
                } else {
                    NetUtils.loginFailure(mContext, response.getMsg(), response.getCode());
                    // On a server error the page is stepped back unless it is 1, and both spinners
                    // are stopped because either a refresh or a load-more may have started this
                    // request.
                    if (mPage > 1) mPage--;
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(Throwable e, String s) {
                ToastUtils.onFailure(mContext, s);
                // A failed request is handled like a server error: page stepped back unless 1,
                // both spinners stopped.
                if (mPage > 1) mPage--;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        }, mPage, 2);
    }

    /**
     * 重置编辑
     */
    private void resetEdit(boolean isDel, int visibility) {
        // Clears the selection whenever edit mode is entered or left; isDel sets whether the
        // adapter shows delete marks and visibility shows or hides the delete bar.
        mDelMaps.clear();
        mAdapter.showDel(isDel);
        llDelete.setVisibility(visibility);
    }
}
