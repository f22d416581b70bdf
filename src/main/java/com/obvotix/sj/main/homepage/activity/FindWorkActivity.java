/*
 * Shows a paged, filterable list of job postings from the server, with filters for city, sort
 * order, worker category and a search keyword. Every filter change, pull-to-refresh, cleared
 * search or settled keyword edit resets mPage to 1 and calls loadInviteList, while load-more
 * increments mPage first. The response handler then either replaces or extends mDataList, the list
 * the adapter also holds. The filter values live in the fields that loadInviteList sends, and each
 * filter TextView's tag keeps the full selected name so the picker dialogs can preselect it.
 * Picker results come back through the getCity, getSearchType and getWorker overrides.
 */
package com.obvotix.sj.main.homepage.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.bean.ProvinceBean;
import com.example.bean.SearchTypeBean;
import com.example.bean.WorkerCategoryBean;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.log.LogUtils;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.lib_widget.refresh.CustomClassicsFooter;
import com.example.lib_widget.refresh.CustomRefreshGrayHeader;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvotix.sj.R;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.homepage.adapter.FindWorkAdapter;
import com.obvotix.sj.main.homepage.bean.HomeInviteBean;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class FindWorkActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_classify)
    TextView tvClassify;
    @Autowired(name = "searchContent")
    String mSearchContent;
    @BindView(R.id.tv_worker_classify)
    TextView tvWorkerClassify;
    @BindView(R.id.et_search_content)
    TextView etSearchContent;
    private FindWorkAdapter mFindWorkAdapter;
    /**
     * One-based page number sent to the server. finishLoadFailed and an empty load-more both step
     * it back, so the next load-more asks for the same page again.
     */
    private int mPage = 1;
    /**
     * Sort mode sent to the server: 0 or 1, matching the two options built in onViewClicked.
     */
    private int mSearchType = 0;
    private String mKeyWords;
    /**
     * The same list instance is handed to the adapter, so inserts into it must be followed by a
     * notify call. Besides server items, it can hold extra HomeInviteBean entries of type 1 that
     * loadInviteList inserts.
     */
    private List<HomeInviteBean> mDataList = new ArrayList<>();
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    private String mCityName;
    @Autowired(name = "workerId")
    String mWordId;
    /**
     * Extra filter taken from the launching intent. Any user change of city, sort or category
     * clears it.
     */
    @Autowired(name = "navType")
    String mNavType;
    /**
     * Chooses the source for the worker-category picker. It is -1 when the intent carries no
     * value.
     */
    @Autowired(name = "homeType")
    int mHomeType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs, so it is already in place for whatever
        // the base class does there.
        setContentView(R.layout.activity_find_work);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        LogUtils.e("initData");
        // Tags keep the full, untruncated label, while the visible text may be cut to four
        // characters plus "...".
        tvWorkerClassify.setTag("选择分类");
        tvCity.setText("选择城市");
        tvCity.setTag("选择城市");
        tvClassify.setText("最新");
        tvClassify.setTag("最新");
        etSearchContent.setEnabled(false);
        // A cached city name is used when present. Otherwise a fixed default is used, so the first
        // request always carries a city.
        String city = (String) Hawk.get("city");
        if (!TextUtils.isEmpty(city)) {
            mCityName = city;
            if (mCityName.length() > 4) {
                // A five-character name, for example, shows as its first four characters followed
                // by "...".
                tvCity.setText(mCityName.substring(0, 4) + "...");
            } else
                tvCity.setText(mCityName);

        } else {
            mCityName = "成都市";
            tvCity.setText("成都市");
        }
        tvCity.setTag(mCityName);
        mPage = 1;
        loadInviteList();
    }

    @Override
    protected void setListener() {
        etSearchContent.addTextChangedListener(new TextWatcher() {
            private final int TIME_SPAN = 1000;
            private long afterTime;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit stamps its time and starts its own one-second timer, so several timers
                // may be pending at once.
                afterTime = System.currentTimeMillis();

                // Search only once no further change has arrived within TIME_SPAN
                Observable.timer(TIME_SPAN, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Long>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Long aLong) {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                                // Only the timer of the last edit passes this check. With edits at
                                // 0 ms and 600 ms, the first timer ends at 1000 ms, 400 ms after
                                // the last edit, and is skipped. The second ends at 1600 ms,
                                // exactly 1000 ms later, and searches.
                                if (System.currentTimeMillis() - afterTime >= TIME_SPAN) {
                                    // Trimmed so surrounding spaces do not change the query. The
                                    // page resets because the result set is new.
                                    mKeyWords = editable.toString().trim();
                                    mPage = 1;
                                    loadInviteList();
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void initView() {
        // Extras are read straight from the intent. When homeType is missing it falls back to -1,
        // which sends worker-category clicks to loadWorkClassify.
        mSearchContent = getIntent().getStringExtra("searchContent");
        mWordId = getIntent().getStringExtra("workerId");
        mNavType = getIntent().getStringExtra("navType");
        mHomeType = getIntent().getIntExtra("homeType", -1);
        if (!TextUtils.isEmpty(mSearchContent)) {
            mKeyWords = mSearchContent;
            etSearchContent.setText(mKeyWords);
            ivClean.setVisibility(View.VISIBLE);
        }
        mRefreshLayout.setRefreshHeader(new CustomRefreshGrayHeader(this));
        CustomClassicsFooter customClassicsFooter = new CustomClassicsFooter(this);
        customClassicsFooter.setArrowResource(R.mipmap.module_refresh_icon_down_gray);
        mRefreshLayout.setRefreshFooter(customClassicsFooter);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Load-more then runs only when the user pulls up the footer, not automatically on
        // reaching the bottom.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mFindWorkAdapter = new FindWorkAdapter(R.layout.module_homepage_invite_work_item_list_layout, mDataList);
        mFindWorkAdapter.bindToRecyclerView(mRecyclerView);
        // Only taps on cl_item open the detail screen. position indexes mDataList directly,
        // including any inserted type-1 entries.
        mFindWorkAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.cl_item:
                    ARouter.getInstance().build(Uri.parse("/app/invite_work_detail"))
                            .withString("employmentId", String.valueOf(mDataList.get(position)
                                    .getEmploymentId()))
                            .navigation();
                    break;
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a non-empty search replaces the keyword. autoRefresh reaches onRefresh, which
        // resets to page 1. An empty extra leaves the current search and list unchanged.
        mSearchContent = intent.getStringExtra("searchContent");
        if (!TextUtils.isEmpty(mSearchContent)) {
            mKeyWords = mSearchContent;
            etSearchContent.setText(mKeyWords);
            mRefreshLayout.autoRefresh();
            ivClean.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        findViewById(R.id.view_diver).setVisibility(View.GONE);
        setMiddleTitle("招工列表");
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is incremented before the request. finishLoadFailed or an empty result undoes
        // it.
        mPage++;
        loadInviteList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPage = 1;
        loadInviteList();
    }

    /**
     * Sends the current page, a page size of 20, the sort mode, city, keyword, worker id, an empty
     * string and the nav type. Then it either replaces the list (page 1) or appends to it (later
     * pages).
     */
    private void loadInviteList() {
        ApiRequest.getHomeInviteList(this, new MyObserver<BaseResponse<List<HomeInviteBean>>>(this) {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onSuccess(BaseResponse<List<HomeInviteBean>> baseResponse) throws IOException {
                if (NetUtils.isSuccess(baseResponse.getCode())) {
                    List<HomeInviteBean> dataList = baseResponse.getData();
                    if (mPage == 1) {
                        mRefreshLayout.finishRefresh();
                        // An empty first page shows the empty layout and closes load-more. A
                        // non-empty one re-enables load-more after an earlier "no more data".
                        if (dataList.size() == 0) {
                            mFindWorkAdapter.setEmptyView(NetUtils.setEmptyLayout(R.layout.module_empty_layout));
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mRefreshLayout.setNoMoreData(false);
                        }
                    } else {
                        // An empty later page steps the page back and returns before anything is
                        // added, so no extra entry is inserted.
                        if (dataList.size() == 0) {
                            mPage--;
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        }
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.finishLoadMore();
                    }
                    // random is 0 to 99, and an even value sets isTencent, so roughly every other
                    // page gets true.
                    int random = (int) (Math.random() * 100);
                    boolean isTencent = random % 2 == 0;
                    HomeInviteBean homeInviteBean = new HomeInviteBean();
                    homeInviteBean.setType(1);
                    homeInviteBean.setTencent(isTencent);
                    // Appending example: with 20 existing and 20 new items, the new ones take
                    // indices 20 to 39 and the extra entry goes in at 25, making 21 inserted rows
                    // starting at 20. With six or fewer new items, the entry goes at the end
                    // instead.
                    if (mPage != 1) {
                        int size = mDataList.size();
                        mDataList.addAll(dataList);
                        if (dataList.size() > 6) {
                            mDataList.add(size + 5, homeInviteBean);
                            mFindWorkAdapter.notifyItemRangeInserted(size, dataList.size() + 1);
                        } else {
                            mDataList.add(homeInviteBean);
                            mFindWorkAdapter.notifyItemRangeInserted(size, dataList.size() + 1);
                        }

                    } else {
                        // Page 1 replaces everything. The extra entry is inserted at index 5 only
                        // when more than five items arrived, so short pages get none.
                        mDataList.clear();
                        mDataList.addAll(dataList);
                        if (mDataList.size() > 5) {
                            mDataList.add(5, homeInviteBean);
                        }
                        mFindWorkAdapter.setNewData(mDataList);
                    }
                } else {
                    // A non-success code is treated like a network failure, so the page counter
                    // and refresh state are restored the same way.
                    finishLoadFailed();
                    ToastUtils.showErrorToast(FindWorkActivity.this, baseResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                finishLoadFailed();
                ToastUtils.onFailure(FindWorkActivity.this, errorMsg);
            }
        }, mPage, 20, mSearchType, mCityName, mKeyWords, mWordId, "",mNavType);
    }

    /**
     * On load-more it undoes the increment from onLoadMore, so the same page is retried. On page 1
     * it only stops the refresh spinner.
     */
    private void finishLoadFailed() {
        if (mPage > 1) {
            mPage--;
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishRefresh();
        }
    }

    @OnClick({R.id.tv_classify, R.id.tv_worker_classify, R.id.ll_search, R.id.tv_city, R.id.iv_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_classify:
                // The current tag is passed so the dialog can mark the active option. Type 0 or 1
                // becomes mSearchType in getSearchType.
                List<SearchTypeBean> searchTypeBeanList = new ArrayList<>();
                searchTypeBeanList.add(new SearchTypeBean("最新", 0));
                searchTypeBeanList.add(new SearchTypeBean("智能推荐", 1));
                showSearchType(searchTypeBeanList, (String) tvClassify.getTag());
                break;
            case R.id.tv_worker_classify:
                // A positive homeType loads category names for that home type. Otherwise,
                // including the -1 default, the full category list with children is loaded.
                if (mHomeType > 0)
                    loadWorkerName();
                else
                    loadWorkClassify();
                break;
            case R.id.ll_search:
                ARouter.getInstance().build(Uri.parse("/app/find_work_craftsman"))
                        .withInt("type", 1)
                        .navigation();
                break;
            case R.id.tv_city:
                loadCityList();
                break;
            case R.id.iv_clean:
                // Clearing resets the keyword to empty and reloads from page 1 straight away.
                etSearchContent.setText("");
                ivClean.setVisibility(View.GONE);
                mKeyWords = "";
                mPage = 1;
                loadInviteList();
                break;
        }
    }

    private void loadWorkerName() {
        // Both category loaders show the same picker, preselected from the tag. Errors go through
        // NetUtils.loginFailure with the response code.
        ApiRequest.getWorkerName(this, new MyObserver<BaseResponse<List<WorkerCategoryBean>>>(this, true) {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onSuccess(BaseResponse<List<WorkerCategoryBean>> baseResponse) throws IOException {
                if (NetUtils.isSuccess(baseResponse.getCode())) {
                    List<WorkerCategoryBean> data = baseResponse.getData();
                    showWorkerCategory(data, (String) tvWorkerClassify.getTag());
                } else {
                    NetUtils.loginFailure(FindWorkActivity.this, baseResponse.getMsg(), baseResponse.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(FindWorkActivity.this, errorMsg);
            }
        }, mHomeType, 1);
    }

    private void loadWorkClassify() {
        ApiRequest.getWorkerNameAndChild(this, new MyObserver<BaseResponse<List<WorkerCategoryBean>>>(this, true) {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onSuccess(BaseResponse<List<WorkerCategoryBean>> baseResponse) throws IOException {
                if (NetUtils.isSuccess(baseResponse.getCode())) {
                    List<WorkerCategoryBean> data = baseResponse.getData();
                    showWorkerCategory(data, (String) tvWorkerClassify.getTag());
                } else {
                    NetUtils.loginFailure(FindWorkActivity.this, baseResponse.getMsg(), baseResponse.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(FindWorkActivity.this, errorMsg);
            }
        }, 1);
    }

    private void loadCityList() {
        Type type = new TypeToken<List<ProvinceBean>>() {
        }.getType();
        // The cached JSON defaults to "[]", so Gson yields an empty list rather than null when
        // nothing is cached.
        String cityList = Hawk.get("city_list", "[]");
        Gson gson = new Gson();
        List<ProvinceBean> cityBeans = gson.fromJson(cityList, type);
        showCityList(cityBeans, (String) tvCity.getTag());
    }


    @Override
    protected void getCity(String cityName, String cityId) {
        super.getCity(cityName, cityId);
        mCityName = cityName;
        EventBus.getDefault().post(new EventMsg(EventMsg.HOMEPAGE_SELECT_CITY, cityName));
        // Clearing the nav type means the intent-supplied filter stops applying once the user
        // chooses a filter.
        mNavType = "";
        if (!TextUtils.isEmpty(mCityName)) {
            if (mCityName.length() > 4) {
                tvCity.setText(mCityName.substring(0, 4) + "...");
            } else
                tvCity.setText(mCityName);
        } else {
            tvCity.setText(mCityName);
        }
        tvCity.setTag(mCityName);
        mPage = 1;
        loadInviteList();
    }

    @Override
    protected void getSearchType(SearchTypeBean searchTypeBean) {
        super.getSearchType(searchTypeBean);
        // The type feeds the next request. The tag keeps the full name for preselection, even when
        // the label is shortened.
        mSearchType = searchTypeBean.getType();
        mNavType = "";
        if (!TextUtils.isEmpty(searchTypeBean.getSearchName())) {
            if (searchTypeBean.getSearchName().length() > 4) {
                tvClassify.setText(searchTypeBean.getSearchName().substring(0, 4) + "...");
            } else
                tvClassify.setText(searchTypeBean.getSearchName());
        } else {
            tvClassify.setText(searchTypeBean.getSearchName());
        }
        tvClassify.setTag(searchTypeBean.getSearchName());
        mPage = 1;
        loadInviteList();
    }

    @Override
    protected void getWorker(String s, String workerId) {
        super.getWorker(s, workerId);
        mWordId = workerId;
        mNavType = "";
        // An empty name shows and tags the label as "全部". Whatever id arrived is still used as the
        // filter.
        if (TextUtils.isEmpty(s)) {
            tvWorkerClassify.setText("全部");
            tvWorkerClassify.setTag("全部");
        } else {
            tvWorkerClassify.setTag(s);
            if (s.length() > 4) {
                tvWorkerClassify.setText(s.substring(0, 4) + "...");
            } else
                tvWorkerClassify.setText(s);
        }
        mPage = 1;
        loadInviteList();
    }
}
