/*
 * Shows a paged list of the user's collected craftsmen and lets several be deleted at once.
 * Pull-to-refresh and load-more call loadData with mPage, and the answer goes into mDataList, the
 * list the adapter is given. Edit mode is one state spread over four places: llDelete's
 * visibility, mAdapter.showDel, mDelMaps and each CollectBean's select flag. resetEdit sets the
 * first three, and callers clear the flags themselves. The page talks to its host only over
 * EventBus, registering when shown and unregistering when hidden, and it reports whether it has
 * rows whenever that may have changed.
 */
package com.obvotix.sj.main.mine.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_widget.dialog.DialogUtil;
import com.example.lib_widget.refresh.CustomClassicsFooter;
import com.example.lib_widget.refresh.CustomRefreshGrayHeader;
import com.example.ui.BaseLazyLoadFragment;
import com.obvotix.sj.R;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.mine.adapter.CollectCraftsmanAdapter;
import com.obvotix.sj.main.mine.bean.CollectBean;
import com.obvotix.sj.main.utils.CommonUtils;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收藏，匠人名片
 * The collected craftsmen (collection type 1), paged, with the same edit mode as
 * CollectInviteFragment: EventMsg 1 and 2 from CollectActivity enter and leave it, and 3 / 4 tell
 * CollectActivity whether the list is empty.
 */
public class CollectCraftsmanFragment extends BaseLazyLoadFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Its visibility doubles as the edit-mode flag: the row click handler tests it for GONE.
     */
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    /**
     * Shows mDelMaps.size() through the select_num format string; with two rows picked it shows
     * the text for "2".
     */
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * A 1-based page number. onLoadMore raises it before the request, and loadData lowers it again
     * when a later page fails or comes back empty, so after each answer it names the last page
     * that loaded.
     */
    private int mPage = 1;
    private CollectCraftsmanAdapter mAdapter;
    /**
     * delCollect looks up the selected rows here by the positions stored in mDelMaps, so its order
     * must match the adapter's; calling setNewData(mDataList) after every change keeps the two in
     * step.
     */
    private List<CollectBean> mDataList = new ArrayList<>();
    /**
     * Selected rows for deletion, keyed by adapter position and mapping to the collection id.
     * Refresh and paging are off during edit mode, so the positions stay valid.
     */
    private HashMap<Integer, String> mDelMaps = new HashMap<>();

    public static CollectCraftsmanFragment newInstance() {
        return new CollectCraftsmanFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_craftsman;
    }

    @Override
    protected void initData() {
        // mDelMaps is still empty here, so the count shows 0.
        tvDelete.setText(mContext.getString(R.string.select_num, String.valueOf(mDelMaps.size())));
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no rows; they arrive through setNewData in loadData.
        mAdapter = new CollectCraftsmanAdapter(new ArrayList<>());
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(NetUtils.setEmptyLayout(R.layout.module_collect_empty_layout));

        mRefreshLayout.setRefreshHeader(new CustomRefreshGrayHeader(mContext));
        CustomClassicsFooter footer = new CustomClassicsFooter(getActivity());
        footer.setArrowResource(R.mipmap.module_refresh_icon_down_gray);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Load-more waits for an explicit pull instead of starting when the end of the list is
        // reached.
        mRefreshLayout.setEnableAutoLoadMore(false);
        // Triggers onRefresh, so page 1 loads as soon as the view is set up.
        mRefreshLayout.autoRefresh();

        // Handles taps on child views of a row, namely the row body and the phone icon. position
        // is the adapter position, which also keys mDelMaps.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CollectBean bean = mAdapter.getData().get(position);
            int id = view.getId();
            if (id == R.id.ll_item) {
                // Outside edit mode a tap opens the craftsman's card; inside edit mode it toggles
                // the row's selection.
                if (llDelete.getVisibility() == View.GONE) {
                    // The signed-in user's own card opens a different route with no userId extra.
                    // TextUtils.equals treats two nulls as equal, so a row with no userId also
                    // opens the own-card route when no userId is stored.
                    if (TextUtils.equals(bean.getUserId(), (String) Hawk.get("userId"))) {
                        ARouter.getInstance().build(Uri.parse("/app/mine_craftsman_card")).navigation(mContext);
                    } else {
                        ARouter.getInstance().build(Uri.parse("/app/craftman_card")).withString("userId", bean.getUserId()).navigation(mContext);
                    }
                } else {
                    // Tapping row 3 twice first stores (3, id) and sets select to true, then
                    // removes 3 and sets select to false, so the count returns to its old value.
                    if (mDelMaps.containsKey(position)) {
                        mDelMaps.remove(position);
                        bean.setSelect(false);
                    } else {
                        mDelMaps.put(position, bean.getId());
                        bean.setSelect(true);
                    }
                    // Redraws every row so the changed select flag shows.
                    mAdapter.notifyDataSetChanged();
                    // The delete bar is enabled only while at least one row is picked.
                    llDelete.setEnabled(mDelMaps.size() > 0);
                    tvDelete.setText(mContext.getString(R.string.select_num, String.valueOf(mDelMaps.size())));
                }
            } else if (id == R.id.iv_telphone) {
                // 电话
                CommonUtils.ringCall(getActivity(), bean.getUserId(), false);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raises the page before loading; loadData undoes this if that page fails or comes back
        // empty.
        mPage++;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Page 1 makes loadData replace the list instead of appending to it.
        mPage = 1;
        loadData();
    }

    @Override
    protected void callWhenVisible() {
        super.callWhenVisible();
        // Subscribes only while visible, so the edit events reach the page on screen only.
        EventBus.getDefault().register(this);
        // Reports at once whether the list is empty, so the host matches this page as soon as it
        // is shown, before any new answer. Before initView has run, mAdapter is null, which counts
        // as having no data.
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
        // Leaving the page drops every selection and leaves edit mode.
        for (CollectBean collectBean : mAdapter.getData()) {
            collectBean.setSelect(false);
        }
        resetEdit(false, View.GONE);
        // Edit mode may have turned these off; they are turned back on so the page can refresh
        // when shown again.
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
        tvDelete.setText(mContext.getString(R.string.select_num, String.valueOf(mDelMaps.size())));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg) {
        // Type 1 enters edit mode and type 2 leaves it.
        if (msg.getType() == EventMsg.COLLECT_EDIT) {
            resetEdit(true, View.VISIBLE);
            tvDelete.setText(mContext.getString(R.string.select_num, String.valueOf(mDelMaps.size())));
            // resetEdit has just emptied mDelMaps, so the count shows 0 and the bar starts
            // disabled.
            llDelete.setEnabled(mDelMaps.size() > 0);
            //编辑时禁止刷新和加载更多
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setEnableRefresh(false);
        } else if (msg.getType() == EventMsg.COLLECT_CANCEL) {
            // resetEdit clears only the map, so the beans' select flags are cleared here.
            for (CollectBean collectBean : mAdapter.getData()) {
                collectBean.setSelect(false);
            }
            resetEdit(false, View.GONE);
            tvDelete.setText(mContext.getString(R.string.select_num, String.valueOf(mDelMaps.size())));
            llDelete.setEnabled(false);
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    @SuppressLint("CheckResult")
    @OnClick({R.id.ll_delete})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_delete) {//删除
            // With nothing picked, the user gets only a toast and the dialog never opens.
            if (mDelMaps.size() == 0) {
                ToastUtils.showErrorToast(mContext, "请选择匠人名片！");
                return;
            }
            // delCollect runs only from the dialog's confirm callback.
            DialogUtil.showDialog("提示", "是否要取消收藏", "确认", dialog -> delCollect(), mContext, true);
        }
    }

    /**
     * Deletes the selected collections (their ids comma separated) and, once the server agrees,
     * takes the rows out of the list.
     */
    private void delCollect() {
        StringBuilder idBuilder = new StringBuilder();
        List<CollectBean> delBeans = new ArrayList<>();
        // The ids and the matching beans are gathered in one pass over the map, so HashMap
        // iteration order decides the order of the ids.
        Iterator<Map.Entry<Integer, String>> entries = mDelMaps.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<Integer, String> entry = entries.next();
            idBuilder.append(entry.getValue());
            // A comma is added only when another entry follows, so ids a and b give "a,b" with no
            // trailing comma.
            if (entries.hasNext()) {
                idBuilder.append(",");
            }
            // The beans are taken now, while the stored positions still match mDataList, so they
            // can be removed once the answer arrives.
            delBeans.add(mDataList.get(entry.getKey()));
        }
        ApiRequest.delCollect(mContext, new MyObserver<BaseResponse>(mContext) {
            @Override
            public void onSuccess(BaseResponse response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    ToastUtils.showSuccessToast(mContext, response.getMsg());
                    // CollectBean does not override equals, so removeAll takes out exactly these
                    // objects, even when two rows hold equal values.
                    mDataList.removeAll(delBeans);
                    mDelMaps.clear();
                    // The remaining rows keep edit mode; they are unselected, so the positions
                    // of the map start afresh.
                    for (CollectBean collectBean : mDataList) {
                        collectBean.setSelect(false);
                    }
                    mAdapter.setNewData(mDataList);
                    llDelete.setEnabled(false);
                    tvDelete.setText(mContext.getString(R.string.select_num, String.valueOf(mDelMaps.size())));
                    // Edit mode stays on while rows remain; only an empty list ends it here.
                    if (mDataList.isEmpty()) {
                        resetEdit(false, View.GONE);
                        mRefreshLayout.setEnableLoadMore(true);
                        mRefreshLayout.setEnableRefresh(true);
                        EventBus.getDefault().post(new EventMsg(EventMsg.COLLECT_NO_DATA, null));
                    }
                } else {
                    NetUtils.loginFailure(mContext, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String s) {
                ToastUtils.onFailure(mContext, s);
            }
        }, idBuilder.toString(), 1);
    }

    /**
     * Requests page mPage. On success it replaces the rows for page 1 or appends them for later
     * pages, then tells the host whether any rows exist; on failure it rolls the page back.
     */
    public void loadData() {
        ApiRequest.loadCollectList(mContext, new MyObserver<BaseResponse<List<CollectBean>>>(mContext, false) {
            @Override
            public void onSuccess(BaseResponse<List<CollectBean>> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    // A null data field is treated as an empty page.
                    List<CollectBean> data = response.getData() == null ? new ArrayList<>() : response.getData();
                    if (mPage == 1) {
                        mDataList.clear();
                        // A fresh first page ends edit mode, since the stored positions would no
                        // longer match the new rows.
                        resetEdit(false, View.GONE);
                        mRefreshLayout.finishRefresh();
                        if (data.size() == 0) {
                            // An empty first page also marks that there is no more data, so
                            // load-more is not offered.
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            // A non-empty first page turns loading back on after an earlier
                            // no-more-data state.
                            mRefreshLayout.setNoMoreData(false);
                        }
                    } else {
                        if (data.size() == 0) {
                            // An empty later page undoes the increment of onLoadMore.
                            mPage--;
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                            // Nothing is appended and no event is posted, because the list has not
                            // changed.
                            return;
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                    // With 10 rows shown and page 2 bringing 5, mDataList holds 15 and the adapter
                    // gets all 15.
                    mDataList.addAll(data);
                    mAdapter.setNewData(mDataList);

                    if (mAdapter.getData().size() != 0) {
                        EventBus.getDefault().post(new EventMsg(EventMsg.COLLECT_HAVE_DATA, null));
                    } else {
                        EventBus.getDefault().post(new EventMsg(EventMsg.COLLECT_NO_DATA, null));
                    }
                } else {
                    // Both finish calls are made because either a refresh or a load-more may be
                    // pending.
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    // Page 1 stays 1; a later page is rolled back so the next pull asks for it
                    // again.
                    if (mPage > 1) {
                        mPage--;
                    }
                    NetUtils.loginFailure(mContext, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String s) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (mPage > 1) {
                    mPage--;
                }
                ToastUtils.onFailure(mContext, s);
            }
        }, mPage, 1);
    }

    /**
     * 重置编辑
     */
    private void resetEdit(boolean isDel, int visibility) {
        // Clears the selection but not the beans' select flags, so each caller that leaves edit
        // mode resets those flags itself.
        mDelMaps.clear();
        mAdapter.showDel(isDel);
        // The row click handler reads this visibility to decide between opening a card and
        // toggling a selection.
        llDelete.setVisibility(visibility);
    }
}
