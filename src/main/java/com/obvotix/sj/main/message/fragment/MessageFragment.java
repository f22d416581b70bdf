/*
 * Shows the user's paged message list with pull-to-refresh, load-more, swipe actions and a
 * clear-unread button. loadMessage is the one entry point. A reload (false) resets paging and the
 * list, and its successful response rebuilds the RecyclerView, adapter, swipe menu and refresh
 * header and footer inside ll_parent. A load-more (true) appends the next page to mDataList.
 * Without a stored token no request is made and the empty layout is shown. Swipe actions, the
 * clear-all dialog and pull-to-refresh all end in loadMessage(false), directly or through
 * autoRefresh, and each successful page posts an unread-refresh event one second later.
 */
package com.obvotix.sj.main.message.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.log.LogUtils;
import com.example.lib_utils.res.ContextCompatUtil;
import com.example.lib_widget.dialog.DialogUtil;
import com.example.lib_widget.refresh.CustomClassicsFooter;
import com.example.lib_widget.refresh.CustomRefreshGrayHeader;
import com.example.ui.BaseLazyLoadFragment;
import com.obvotix.sj.R;
import com.obvotix.sj.main.MainActivity;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.message.adapter.MessageAdapter;
import com.obvotix.sj.main.message.bean.MessageBean;
import com.obvotix.sj.main.message.constant.MessageConstant;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * It acts as its own refresh and load-more listener, but is only registered on mRefreshLayout once
 * the first reload succeeds.
 */
public class MessageFragment extends BaseLazyLoadFragment implements OnLoadMoreListener,
        OnRefreshListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_clear_unread)
    TextView tvClearUnread;
    /**
     * Pages loaded since the last reset; requests ask for pageNum + 1, so the first request is
     * page 1.
     */
    private int pageNum;
    /**
     * Handed to each new MessageAdapter; cleared on reload and appended to on load-more.
     */
    private List<MessageBean> mDataList = new ArrayList<>();
    /**
     * A page shorter than this marks the end of the data.
     */
    private int pageSize = 10;
    /**
     * Replaced with a newly inflated instance on every successful reload.
     */
    private SwipeMenuRecyclerView mRecyclerView;
    /**
     * Null until the first successful reload, then replaced on each one.
     */
    private MessageAdapter mMessageAdapter;
    @BindView(R.id.ll_parent)
    LinearLayout ll_parent;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_three;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Reloads from the first page each time the base class calls this hook, so any extra pages
     * loaded earlier are dropped.
     */
    @Override
    protected void callWhenVisible() {
        super.callWhenVisible();
        loadMessage(false);
    }

    /**
     * Worked example: a reload sends page 1 and on success sets pageNum to 1; the next load-more
     * sends page 2 and on success sets it to 2.
     */
    final void loadMessage(boolean isLoadMore) {

        // The reset runs before the token check, so a signed-out user also ends with an empty
        // list; setNoMoreData(false) lets load-more work again after an earlier end-of-data.
        if (!isLoadMore) {
            pageNum = 0;
            mDataList.clear();
            if (mMessageAdapter != null) {
                mMessageAdapter.notifyDataSetChanged();
            }
            mRefreshLayout.setNoMoreData(false);
        }

        // An empty token means no request: the clear button is hidden, pull-to-refresh is blocked
        // and the empty layout is shown.
        if (TextUtils.isEmpty(Hawk.get("token"))) {
            tvClearUnread.setVisibility(View.GONE);
            mRefreshLayout.setEnableRefresh(false);
            ll_empty.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.GONE);
            tvClearUnread.setVisibility(View.VISIBLE);
            mRefreshLayout.setEnableRefresh(true);
            // pageNum is read here before any increment, so the page sent is the one after the
            // last loaded.
            ApiRequest.getMessageCenterList(mContext, pageSize, (pageNum + 1), new MyObserver<BaseResponse<List<MessageBean>>>(mContext) {

                @Override
                public void onSuccess(BaseResponse<List<MessageBean>> response) throws IOException {
                    // Stop whichever spinner started this request before the result code is
                    // checked.
                    if (isLoadMore) {
                        mRefreshLayout.finishLoadMore();
                    } else {
                        mRefreshLayout.finishRefresh();
                    }
                    if (NetUtils.isSuccess(response.getCode())) {
                        // pageNum advances only on success, so a failed page is asked for again
                        // next time.
                        pageNum++;
                        if (isLoadMore) {
                            int value = mDataList.size();
                            mDataList.addAll(response.getData());
                            // Items went in at index value, and the notification starts there.
                            mMessageAdapter.notifyItemRangeInserted(value, response.getData().size());
                            // A short page, e.g. 7 items with pageSize 10, ends load-more in the
                            // footer.
                            if (response.getData().size() < pageSize) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // Reload path: drop the old list view and build a new RecyclerView and
                            // adapter around the fresh first page.
                            ll_parent.removeAllViews();
                            mRecyclerView = null;
                            View rvView = LayoutInflater.from(getActivity()).inflate(R.layout.rv, null);
                            mRecyclerView = rvView.findViewById(R.id.recyclerView);
                            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                            mDataList.addAll(response.getData());
                            mMessageAdapter = new MessageAdapter(mDataList);

                            // Swipe actions are attached only when the page has messages; an empty
                            // page removes them.
                            if (response.getData().size() > 0) {
                                setSideslipMenu();
                            } else {
                                clearSideslipMenu();
                            }

                            // Stable ids are turned on only for a non-empty page.
                            mMessageAdapter.setHasStableIds(response.getData().size() > 0);
                            mMessageAdapter.bindToRecyclerView(mRecyclerView);
                            // An empty first page shows the shared empty layout inside the list.
                            if (response.getData().size() == 0) {
                                mMessageAdapter.setEmptyView(NetUtils.setEmptyLayout(R.layout.module_empty_layout));
                            }
                            // Listeners, header and footer are set again on every reload; with
                            // auto load-more off, the next page loads only when the user pulls up.
                            mRefreshLayout.setOnLoadMoreListener(MessageFragment.this);
                            mRefreshLayout.setEnableAutoLoadMore(false);
                            mRefreshLayout.setOnRefreshListener(MessageFragment.this);
                            mRefreshLayout.setRefreshHeader(new CustomRefreshGrayHeader(mContext));
                            CustomClassicsFooter customClassicsFooter2 = new CustomClassicsFooter(getActivity());
                            customClassicsFooter2.setArrowResource(R.mipmap.module_refresh_icon_down_gray);
                            mRefreshLayout.setRefreshFooter(customClassicsFooter2);
                            if (response.getData().size() < pageSize) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            // Tapping a row's cl_item opens the detail route, passing that
                            // message's type as "messageType".
                            mMessageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                                switch (view.getId()) {
                                    case R.id.cl_item:
                                        int type = mMessageAdapter.getData().get(position).getMessageType();
                                        ARouter.getInstance()
                                                .build(Uri.parse(MessageConstant.MESSAGE_DETAIL))
                                                .withInt("messageType", type)
                                                .navigation();
                                        break;
                                    default:
                                        break;
                                }
                            });
                            // The new list view goes into ll_parent only once it is fully set up.
                            ll_parent.addView(rvView);
                        }
                        // Runs after both reloads and load-mores, one second later, so listeners
                        // can refresh the unread count.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new EventMsg(EventMsg.REFRESH_MESSAGE_UNREAD, null));
                            }
                        }, 1000);
                    } else {
                        ((MainActivity) mContext).showHomePage("one", true, false, false, false);
                        // After MainActivity switches to its "one" page, the failing code and
                        // message go to loginFailure.
                        NetUtils.loginFailure(mContext, response.getMsg(), response.getCode());
                    }

                }

                @Override
                public void onFailure(Throwable e, String errorMsg) {
                    // A transport failure leaves pageNum and the list as they were; both spinners
                    // are stopped because either may be running.
                    ToastUtils.onFailure(mContext,errorMsg);
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
            });
        }

    }

    /**
     * Builds each row's right-side menu; readItem is added first, so it is menu position 0 and
     * delete is position 1, matching the click listener's switch.
     */
    private SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                .setBackgroundColor(ContextCompatUtil.getColor(mContext, R.color.color_F3521D))
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setTextSize(12)
                .setWidth(mContext.getResources().getDimensionPixelSize(R.dimen.dimen_80))
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        SwipeMenuItem readItem = new SwipeMenuItem(mContext)
                .setBackgroundColor(ContextCompatUtil.getColor(mContext, R.color.color_333333))
                .setText("标为已读")
                .setTextColor(Color.WHITE)
                .setTextSize(12)
                .setWidth(mContext.getResources().getDimensionPixelSize(R.dimen.dimen_100))
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(readItem);
        rightMenu.addMenuItem(deleteItem);
    };
    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = menuBridge -> {

        // The row comes from the adapter position, while menuBridge.getPosition() is the button
        // index inside the swipe menu.
        MessageBean messageBean = mMessageAdapter.getData().get(menuBridge.getAdapterPosition());

        int menuPosition = menuBridge.getPosition();

        switch (menuPosition) {
            case 0:
                readMessage(messageBean);
                break;
            case 1:
                delMessage(messageBean);
                break;
            default:
                break;
        }

        LogUtils.e("SwipeList", "关闭位置：" + menuPosition);
        // The swiped row's menu closes whichever button was pressed.
        menuBridge.closeMenu();
    };

    /**
     * Works on the current mRecyclerView, so it must run after that view is inflated during a
     * reload.
     */
    private void setSideslipMenu() {
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);

    }

    /**
     * Clearing both leaves rows of an empty list without a swipe menu.
     */
    private void clearSideslipMenu() {
        mRecyclerView.setSwipeMenuCreator(null);
        mRecyclerView.setSwipeMenuItemClickListener(null);
    }

    /**
     * On success autoRefresh fires onRefresh, which reloads the list from page 1; a failing code
     * goes to loginFailure.
     */
    private void delMessage(MessageBean messageBean) {
        ApiRequest.delMessage(mContext, new MyObserver<BaseResponse>(mContext) {
            @Override
            public void onSuccess(BaseResponse response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    mRefreshLayout.autoRefresh();
                } else {
                    NetUtils.loginFailure(mContext, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(mContext,errorMsg);
            }
        }, messageBean.getMessageId());
    }

    /**
     * Same flow as delMessage, but marks the message read on the server.
     */
    private void readMessage(MessageBean messageBean) {
        ApiRequest.readMessage(mContext, new MyObserver<BaseResponse>(mContext) {
            @Override
            public void onSuccess(BaseResponse response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    mRefreshLayout.autoRefresh();
                } else {
                    NetUtils.loginFailure(mContext, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(mContext,errorMsg);
            }
        }, messageBean.getMessageId());
    }

    /**
     * Footer pull-up; appends the next page.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMessage(true);
    }

    /**
     * Pull-down, and autoRefresh after a swipe action, both restart from page 1.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadMessage(false);
    }

    /**
     * readAllMessage is sent only from the dialog's listener; success reloads the list directly
     * and posts CLEAN_MESSAGE so other listeners can clear their unread state.
     */
    @OnClick(R.id.tv_clear_unread)
    public void onViewClicked() {
        DialogUtil.showDialog("清除未读消息", "数字红点将会消失，你的消息不会消失", "确定", v ->
                        ApiRequest.readAllMessage(mContext, new MyObserver<BaseResponse>(mContext) {
                            @Override
                            public void onSuccess(BaseResponse response) throws IOException {
                                if (NetUtils.isSuccess(response.getCode())) {
                                    loadMessage(false);
                                    EventBus.getDefault().post(new EventMsg(EventMsg.CLEAN_MESSAGE, null));
                                } else {
                                    NetUtils.loginFailure(mContext, response.getMsg(), response.getCode());
                                }
                            }

                            @Override
                            public void onFailure(Throwable e, String errorMsg) {
                                ToastUtils.onFailure(mContext,errorMsg);
                            }
                        })
                , mContext, true);
    }

}
