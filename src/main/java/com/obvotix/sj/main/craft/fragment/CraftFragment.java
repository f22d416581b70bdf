/*
 * Shows a paged, filterable list of workers. City, worker category, sort type and search key live
 * in fields, and each filter change, refresh or load-more resets or advances mPage and then calls
 * loadData, which builds a request from them. Filter picks come back as EventBus messages after
 * the host BaseActivity shows its pickers, so the subscription opened in initData and closed in
 * onDestroyView must cover that exchange. Only the newest request's answer is applied: page 1
 * replaces the list, later pages append, and each page gets one extra inserted row.
 */
package com.obvotix.sj.main.craft.fragment;

import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.bean.ProvinceBean;
import com.example.bean.SearchTypeBean;
import com.example.bean.WorkerCategoryBean;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_widget.refresh.CustomClassicsFooter;
import com.example.lib_widget.refresh.CustomRefreshGrayHeader;
import com.example.ui.BaseActivity;
import com.example.ui.BaseLazyLoadFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvotix.sj.R;
import com.obvotix.sj.main.craft.adapter.CraftWorkerAdapter;
import com.obvotix.sj.main.craft.bean.CraftWorkerBean;
import com.obvotix.sj.main.craft.request.CraftsmanRequest;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.event.WorkerEvent;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 找工匠
 */
public class CraftFragment extends BaseLazyLoadFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rb_city)
    TextView rbCity;
    @BindView(R.id.rb_worker_classify)
    TextView rbWorkerClassify;
    @BindView(R.id.rb_search_type)
    TextView rbSearchType;
    @BindView(R.id.et_content)
    TextView etContent;
    @BindView(R.id.iv_clean)
    ImageView ivClean;

    private CraftWorkerAdapter mCraftWorkerAdapter;
    /**
     * 1-based page number sent with each list request; refreshes and filter changes set it back to
     * 1, load-more increments it, and a failed request steps it back down so the same page is
     * asked for again.
     */
    private int mPage = 1;
    /**
     * The list request sent last; an answer to an earlier one (a filter changed since) is dropped.
     */
    private CraftsmanRequest mLastRequest;
    /**
     * The picker built in onViewClicked offers the values 0 to 3, and onEvent stores the chosen
     * one here.
     */
    private int mSearchType = 1; //1 智能推荐
    //    0：最新
    //    1：智能推荐
    //    2：职业技能
    //    3：企业认证
    private String mWorkId = "";
    /**
     * Starts null, so requests carry a null search value until the text box is cleared (empty
     * string) or a search event sets it.
     */
    private String mSearchKey;
    /**
     * Feeds the city label only; loadData takes the city from Hawk, not from this field.
     */
    private String mCityName;
    /**
     * The same list object is given to the adapter, so every change here must be followed by an
     * adapter notify or setNewData call. It mixes server rows with inserted extra rows, so an
     * index here is not a server index.
     */
    private List<CraftWorkerBean> mDataList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_two;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void callWhenVisible() {
        super.callWhenVisible();
        // Re-read on every show. The comparison runs before setText, so a refresh (which reaches
        // onRefresh and page 1) fires only when the stored city differs from the current label.
        mCityName = Hawk.get("city");
        // Default when nothing is stored; loadData applies the same default.
        if (TextUtils.isEmpty(mCityName)) mCityName = "成都市";
        if (!TextUtils.equals(mCityName, rbCity.getText().toString())) mRefreshLayout.autoRefresh();
        rbCity.setText(mCityName);
        rbCity.setTag(mCityName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void callWhenInvisible() {
        super.callWhenInvisible();
    }

    /**
     * Builds a request from the current page and filters, records it as mLastRequest and sends it;
     * the callbacks then update mDataList and the refresh indicators.
     */
    private void loadData() {

        CraftsmanRequest craftReq = new CraftsmanRequest();
        craftReq.setPageNum(mPage);
        // The page size of 10 must match the 10 that onSuccess uses to detect the last page.
        craftReq.setPageSize(10);
        craftReq.setSearchType(mSearchType);
        craftReq.setWorkerId(mWorkId);
        String cityName = "";
        // A stored value equal to the nationwide label sends an empty city name, nothing stored
        // sends the default city, and anything else is sent as stored.
        if (TextUtils.equals(Hawk.get("city"), "全国")) {
            cityName = "";
        } else if (TextUtils.isEmpty(Hawk.get("city"))) {
            cityName = "成都市";
        } else {
            cityName = Hawk.get("city");
        }
        craftReq.setCityName(cityName);
        craftReq.setSearchValue(mSearchKey);
        // Recorded before sending, so any later call replaces it and makes this request's answer
        // fail the identity check in onSuccess.
        mLastRequest = craftReq;
        ApiRequest.getCraftsmanList(mContext, new MyObserver<BaseResponse<List<CraftWorkerBean>>>(mContext) {
            @Override
            public void onSuccess(BaseResponse<List<CraftWorkerBean>> resp) throws IOException {
                // Reference comparison: if loadData ran again since this request, the answer is
                // stale and is ignored, leaving the indicators to the newer request.
                if (craftReq != mLastRequest) {
                    return;
                }
                if (NetUtils.isSuccess(resp.getCode())) {
                    List<CraftWorkerBean> list = resp.getData();
                    // Page 1 clears the old rows and tells the adapter at once, then closes the
                    // header. Fewer than 10 rows (for example 7) mark the footer as having no more
                    // data, while a full page of 10 re-enables load-more.
                    if (mPage == 1) { //刷新清空
                        mDataList.clear();
                        mCraftWorkerAdapter.notifyDataSetChanged();
                        mRefreshLayout.finishRefresh();
                        if (0 == list.size() || list.size() < 10) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mRefreshLayout.setNoMoreData(false);
                        }
                    } else {
                        // On a later page, any page shorter than the page size of 10 is treated as
                        // the end of the list; its rows are still appended below.
                        if (0 == list.size() || list.size() < 10) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mRefreshLayout.finishLoadMore();
                            mRefreshLayout.finishLoadMore();
                        }
                    }

                    // A draw from 0 to 99 that is even gives true, so the extra row's flag is true
                    // or false with about even odds.
                    boolean isFlag = ((int) (Math.random() * 100) % 2 == 0);
                    // Extra row of type 1 with no server data, added to the list next to the
                    // server rows.
                    CraftWorkerBean bean = new CraftWorkerBean();
                    bean.setType(1);
                    bean.setTencent(isFlag);
                    if (mPage != 1) {
                        // position is the old size, where the new rows begin. Example: with 20
                        // rows present and 10 new ones, the extra row goes to index 25 and 11
                        // items are reported inserted from index 20.
                        int position = mDataList.size();
                        mDataList.addAll(list);
                        if (list.size() > 6) {
                            mDataList.add(position + 5, bean);
                            // The range is counted from position, covering the new rows and the
                            // filler.
                            mCraftWorkerAdapter.notifyItemRangeInserted(position, list.size() + 1);
                        } else {
                            // Pages of 6 rows or fewer get the filler appended at the end.
                            mDataList.add(bean);
                            mCraftWorkerAdapter.notifyItemRangeInserted(position, list.size() + 1);
                        }

                    } else {
                        // The first page rebuilds the list. The extra row goes to index 5 only
                        // when more than 5 rows came back: 10 rows give 11 items with the extra
                        // row sixth, and 5 or fewer rows get none.
                        mDataList.clear();
                        mDataList.addAll(list);
                        if (mDataList.size() > 5) {
                            mDataList.add(5, bean);
                        }
                        // Passes the same list the adapter was built with and redraws the whole
                        // view.
                        mCraftWorkerAdapter.setNewData(mDataList);
                    }
                } else {
                    // A non-success code is handed to loginFailure together with the server
                    // message.
                    NetUtils.loginFailure(mContext, resp.getMsg(), resp.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.showErrorToast(mContext, errorMsg);
                // Undoes the load-more increment so the next pull asks for the same page; page 1
                // stays at 1.
                if (mPage > 1) mPage--;
                // Both indicators are closed because the failed request may have been either a
                // refresh or a load-more.
                mCraftWorkerAdapter.setEmptyView(NetUtils.setEmptyLayout(R.layout.module_empty_layout));
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        }, craftReq);
    }


    @Override
    protected void initView() {
        // Seeds the tag with the label that matches the initial mSearchType of 1; showSearchType
        // receives the tag, not the text, as the current choice.
        rbSearchType.setTag("智能推荐");
        //SmartRefreshLayout
        mRefreshLayout.setRefreshHeader(new CustomRefreshGrayHeader(mContext));
        CustomClassicsFooter footer = new CustomClassicsFooter(getActivity());
        footer.setArrowResource(R.mipmap.module_refresh_icon_down_gray);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Load-more runs only on an explicit pull-up, not when the list end scrolls into view.
        mRefreshLayout.setEnableAutoLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mCraftWorkerAdapter = new CraftWorkerAdapter(mDataList);
        mCraftWorkerAdapter.bindToRecyclerView(recyclerView);
        mCraftWorkerAdapter.setEmptyView(NetUtils.setEmptyLayout(R.layout.module_empty_layout));
        // The phone icon needs a stored token. The row body opens the user's own card when the
        // row's userId equals the stored one, and otherwise opens another user's card, passing
        // that userId.
        mCraftWorkerAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_telphone:
                    // An empty token counts as logged out: the listed session keys are removed
                    // before the login screen opens.
                    if (TextUtils.isEmpty((String) Hawk.get("token"))) {
                        Hawk.delete("token");
                        Hawk.delete("userId");
                        Hawk.delete("userInfo");
                        Hawk.delete("version");
                        Hawk.delete("os");
                        Hawk.delete("phone");
                        Hawk.delete("release_cache");
                        ARouter.getInstance().build("/app/LoginActivity").navigation();
                    } else {
                        ringCall(position);
                    }
                    break;
                case R.id.cl_item:
                    CraftWorkerBean bean = mDataList.get(position);
                    if (TextUtils.equals(bean.getUserId(), (String) Hawk.get("userId"))) {
                        ARouter.getInstance().build(Uri.parse("/app/mine_craftsman_card")).navigation(mContext);
                    } else {
                        ARouter.getInstance().build(Uri.parse("/app/craftman_card")).withString("userId", bean.getUserId()).navigation(mContext);
                    }

                    break;
            }
        });
        mPage = 1;
        // First page loads as soon as the views are set up.
        loadData();
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A box that is empty or whitespace-only drops the search key and reloads page 1;
                // typed text only shows the clear icon and starts no search.
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    ivClean.setVisibility(View.GONE);
                    mSearchKey = "";
                    mPage = 1;
                    loadData();
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void ringCall(int position) {
        // Uses the adapter position directly as an index into mDataList, then passes that row's
        // userId to CommonUtils.ringCall.
        CraftWorkerBean bean = mDataList.get(position);
        CommonUtils.ringCall(getActivity(), bean.getUserId(), false);
    }

    private void loadWorkClassify() {
        // Sends the categories and the current selection tag to the host activity's picker; the
        // pick returns as a SELECT_WORK_CLASSIFY event. mContext must be a BaseActivity or the
        // cast throws.
        ApiRequest.getWorkerNameAndChild(mContext, new MyObserver<BaseResponse<List<WorkerCategoryBean>>>(mContext, true) {
            @Override
            public void onSuccess(BaseResponse<List<WorkerCategoryBean>> resp) throws IOException {
                if (NetUtils.isSuccess(resp.getCode())) {
                    ((BaseActivity) mContext).showWorkerCategory(resp.getData(), (String) rbWorkerClassify.getTag());
                } else {
                    NetUtils.loginFailure(mContext, resp.getMsg(), resp.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(mContext, errorMsg);
            }
        }, 0);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // onFailure steps this back if the request fails.
        mPage++;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPage = 1;
        loadData();
    }

    /**
     * Runs on the main thread because each branch updates views. Every handled type ends by
     * setting page 1 and reloading; other message types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg) {
        if (msg.getType() == EventMsg.SELECT_WORK_CLASSIFY) {
            WorkerEvent event = (WorkerEvent) msg.getObject();
            mWorkId = event.getWorkerId();
            // An empty name shows the fixed label. Otherwise the full name goes into the tag and
            // the text is cut to 4 characters plus "...", so a 6-character name shows its first 4
            // characters and the ellipsis.
            if (TextUtils.isEmpty(event.getWorkerName())) {
                rbWorkerClassify.setText("全部");
                rbWorkerClassify.setTag("全部");

            } else {
                rbWorkerClassify.setTag(event.getWorkerName());
                if (event.getWorkerName().length() > 4) {
                    rbWorkerClassify.setText(event.getWorkerName().substring(0, 4) + "...");
                } else {
                    rbWorkerClassify.setText(event.getWorkerName());

                }
            }
            mPage = 1;
            loadData();
        } else if (msg.getType() == EventMsg.SELECT_SEARCH_TYPE) {
            SearchTypeBean bean = (SearchTypeBean) msg.getObject();
            mSearchType = bean.getType();
            // Same 4-character cut as the category label; the tag always keeps the full name, even
            // when it is empty.
            if (!TextUtils.isEmpty(bean.getSearchName())) {
                if (bean.getSearchName().length() > 4) {
                    rbSearchType.setText(bean.getSearchName().substring(0, 4) + "...");
                } else {
                    rbSearchType.setText(bean.getSearchName());

                }
            } else {
                rbSearchType.setText(bean.getSearchName());
            }
            rbSearchType.setTag(bean.getSearchName());
            mPage = 1;
            loadData();
        } else if (msg.getType() == EventMsg.SELECT_CITY) {
            mCityName = (String) msg.getObject();
            // The tag takes the raw value even when it is empty. An empty pick puts the stored
            // city back on the label without saving anything.
            rbCity.setTag(mCityName);
            if (TextUtils.isEmpty(mCityName)) {
                mCityName = (String) Hawk.get("city");
                rbCity.setText(mCityName);
            } else {
                // Must be saved before loadData, which reads the city from Hawk rather than from
                // mCityName.
                Hawk.put("city", mCityName);
                EventBus.getDefault().post(new EventMsg(EventMsg.HOMEPAGE_SELECT_CITY, mCityName));
                if (mCityName.length() > 4) {
                    rbCity.setText(mCityName.substring(0, 4) + "...");
                } else {
                    rbCity.setText(mCityName);
                }
            }
            mPage = 1;
            loadData();
        } else if (msg.getType() == EventMsg.HOME_SKIP_CRAFTSMAN) {
            String workerId = (String) msg.getObject();
            // Replaces the category id but leaves the category label unchanged.
            mWorkId = workerId;
            mPage = 1;
            loadData();
        } else if (msg.getType() == EventMsg.SEARCH_CRAFTSMAN_BY_CONTENT) {//搜索关键字
            String searchKey = (String) msg.getObject();
            mSearchKey = searchKey;
            // Setting the text fires afterTextChanged. An empty key starts its own page-1 load
            // there before this one, and the identity check keeps only this later request.
            etContent.setText(mSearchKey);
            mPage = 1;
            loadData();
        } else if (msg.getType() == EventMsg.SEARCH_CRAFTSMAN_BY_WORKID) {//搜索关键字
            String searchKey = (String) msg.getObject();
            mSearchKey = searchKey;
            etContent.setText(mSearchKey);
            mPage = 1;
            loadData();
        }
    }

    @OnClick({R.id.ll_city, R.id.ll_worker_classify, R.id.ll_search_type, R.id.iv_rank_rule, R.id.tv_search, R.id.iv_clean, R.id.ll_craftsman_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_city:
                loadCityList();
                break;
            case R.id.ll_worker_classify:
                loadWorkClassify();
                break;
            case R.id.ll_search_type:
                // Each label is paired with the searchType value later sent in requests; the
                // current tag marks the selected entry.
                List<SearchTypeBean> list = new ArrayList<>();
                list.add(new SearchTypeBean("最新", 0));
                list.add(new SearchTypeBean("智能推荐", 1));
                list.add(new SearchTypeBean("职业技能", 2));
                list.add(new SearchTypeBean("企业认证", 3));
                ((BaseActivity) mContext).showSearchType(list, (String) rbSearchType.getTag());
                break;
            case R.id.iv_clean:
                // Emptying the box goes through afterTextChanged, which clears the key and reloads
                // page 1.
                etContent.setText("");
                break;
            case R.id.ll_craftsman_search:
            case R.id.tv_search:
                ARouter.getInstance().build(Uri.parse("/app/find_work_craftsman")).withInt("type", 2).navigation();
                break;
            case R.id.iv_rank_rule:
                // Same logged-out check as the phone icon: clear the session keys and open login.
                if (TextUtils.isEmpty((String) Hawk.get("token"))) {
                    Hawk.delete("token");
                    Hawk.delete("userId");
                    Hawk.delete("userInfo");
                    Hawk.delete("version");
                    Hawk.delete("os");
                    Hawk.delete("phone");
                    Hawk.delete("release_cache");
                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                } else {
                    ARouter.getInstance().build(Uri.parse("/app/rank_rule")).navigation();
                }
                break;
            default:
        }
    }

    private void loadCityList() {

        // Defaults to an empty JSON array, so a missing cache parses to an empty list rather than
        // null before it goes to the city picker.
        String provinceJson = Hawk.get("city_list", "[]");
        Gson gson = new Gson();
        List<ProvinceBean> list = gson.fromJson(provinceJson, new TypeToken<List<ProvinceBean>>() {
        }.getType());
        ((BaseActivity) mContext).showCityList(list, (String) rbCity.getTag());
    }

}
