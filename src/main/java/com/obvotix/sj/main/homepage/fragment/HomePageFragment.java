/*
 * Shows a home feed: a header with a banner, a one-line scrolling headline ticker and a grid of
 * category shortcuts, above a paged list of job postings filtered by city, with location, weather
 * and the user's avatar in the top bar. initView builds the list adapter first, because that step
 * inflates the header holding banner, scrollTextView and rvClassify; it then sets up the category
 * grid and calls loadData. loadData installs placeholder banner and ticker content and starts four
 * independent requests whose callbacks replace them. Pull-to-refresh reruns loadData, while
 * load-more fetches only the next invite page; both paths share mPage and mDataList. EventBus
 * messages for city change, location success, profile update and pin success trigger refreshes or
 * top-bar updates; the subscription starts in initView and ends in onDestroyView.
 */
package com.obvotix.sj.main.homepage.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.res.ContextCompatUtil;
import com.example.lib_utils.screen.ScreenUtils;
import com.example.lib_widget.refresh.CustomClassicsFooter;
import com.example.lib_widget.refresh.CustomRefreshHeader;
import com.example.lib_widget.viewpager.XBanner;
import com.example.lib_widget.viewpager.XScrollTextView;
import com.example.ui.BaseLazyLoadFragment;
import com.imooc.lib_image_loader.app.ImageLoaderManager;
import com.obvotix.sj.R;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.homepage.adapter.HomeClassifyAdapter;
import com.obvotix.sj.main.homepage.adapter.HomeInviteAdapter;
import com.obvotix.sj.main.homepage.bean.HomeClassifyBean;
import com.obvotix.sj.main.homepage.bean.HomeDynamicBean;
import com.obvotix.sj.main.homepage.bean.HomeInviteBean;
import com.obvotix.sj.main.homepage.widget.ShareDialog;
import com.obvotix.sj.main.homepage.widget.ShareDialog3;
import com.obvotix.sj.main.login.bean.UserInfoBean;
import com.obvotix.sj.main.map.LocationManager;
import com.obvotix.sj.main.map.WeatherChangeListener;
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
 * Description : 首页
 */
public class HomePageFragment extends BaseLazyLoadFragment implements OnRefreshListener, OnLoadMoreListener, WeatherChangeListener {

    /**
     * Avatar in the top bar; tapping it opens login when no token is stored, otherwise the
     * personal info screen.
     */
    @BindView(R.id.iv_portrait)
    ImageView ivPortrait;

    @BindView(R.id.tv_location)
    TextView tvLocation;

    @BindView(R.id.tv_weather)
    TextView tvWeather;

    @BindView(R.id.rv_work_list)
    RecyclerView rvWorkList;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.rl_present_bean)
    RelativeLayout rlPresentBean;

    /**
     * Not bound by ButterKnife: initInviteRv assigns it from the inflated list header, so it stays
     * null until that has run.
     */
    XBanner banner;

    XScrollTextView scrollTextView;

    /**
     * Also taken from the inflated header, which is why initView must call initInviteRv before
     * initClassifyRv uses this view.
     */
    RecyclerView rvClassify;

    private HomeClassifyAdapter mClassifyAdapter;

    private HomeInviteAdapter mHomeInviteAdapter;

    /**
     * Second list header, shown while the invite list is empty; loadInviteList detects it by the
     * header layout holding more than one child.
     */
    private View emptyView;

    /**
     * Page length sent to the server, and the no-more-data threshold: a page with fewer than 10
     * items ends paging.
     */
    private int mPageSize = 10;

    /**
     * Last invite page loaded. Load-more asks for mPage + 1 and increments only on success, so
     * after a failed load-more the same page is asked for again. Example: after a refresh mPage is
     * 1, load-more asks for page 2, and success sets it to 2.
     */
    private int mPage = 0;

    /**
     * The same list instance is handed to HomeInviteAdapter and later to setNewData, so changing
     * it directly changes the adapter's data; the item click handler also indexes into it.
     */
    private List<HomeInviteBean> mDataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_one;
    }


    /**
     * Order matters: subscribe, build the list and its header (which assigns banner, ticker and
     * rvClassify), fill the grid, configure refresh, then load. With auto load-more off, the next
     * page is fetched only when the user drags the footer.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        initInviteRv();
        initClassifyRv();
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setRefreshHeader(new CustomRefreshHeader(getActivity()));
        CustomClassicsFooter customClassicsFooter = new CustomClassicsFooter(getActivity());
        customClassicsFooter.setArrowResource(R.mipmap.module_refresh_icon_down_gray);
        mRefreshLayout.setRefreshFooter(customClassicsFooter);
        loadData(false);
    }

    /**
     * Draws placeholder banner and ticker content, then starts the four requests. The banner
     * height is the content width (screen width minus two dimen_15 and two dimen_6 margins) times
     * 2/9. Example: with a 1080 px screen and margins of 45 and 18 px, 1080 - 90 - 36 = 954, times
     * 0.2222 gives about 212 px.
     */
    private void loadData(boolean isLoadMore) {
        mPage = 1;
        List<String> images = new ArrayList<>();
        images.add("b_d_t_p");

        XBanner.Builder builder = new XBanner.Builder(images);
        builder.setScaleType(6)
                .setHeight((int) (((ScreenUtils.screenWidth - mContext.getResources().getDimensionPixelSize(R.dimen.dimen_15) * 2
                        - mContext.getResources().getDimensionPixelSize(R.dimen.dimen_6) * 2)) * 0.2222222222222222))
                .setLayoutPosition(1)
                .showPoint(true)
                .setRadius(getResources().getDimensionPixelSize(R.dimen.dimen_5))
                .addOnBannerItemClickListener(position -> {

                });

        banner.build(builder);

        // Single placeholder headline, shown until loadDynamic rebuilds the ticker from server
        // titles.
        List<String> list = new ArrayList<>();
        list.add("专注于工程领域的匠人用工平台用工人...");
        scrollTextView
                .build(new XScrollTextView.Builder()
                        .setLooperTime(3000)
                        .setMaxLines(1)
                        .setTextColor(ContextCompatUtil.getColor(mContext, R.color.color_000000))
                        //添加数据
                        .setTextContents(list)
                        .setTextSize(12)
                        .setHeight(mContext.getResources().getDimensionPixelSize(R.dimen.dimen_16))
                        .addItemClickListener(new XScrollTextView.OnItemClickListener() {
                            @Override
                            public void onMoreClick() {

                            }

                            @Override
                            public void onrClick(int position) {

                            }
                        }));

        // The four requests run concurrently in no fixed order; each callback touches only its own
        // view, so their arrival order does not matter.
        loadBanner();
        loadMenu();
        loadDynamic();
        loadInviteList(isLoadMore);
    }

    /**
     * Vertical job list inside the refresh layout; nested scrolling is off so the refresh layout
     * handles the drag gestures.
     */
    private void initInviteRv() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        rvWorkList.setLayoutManager(linearLayoutManager);
        rvWorkList.setHasFixedSize(true);
        rvWorkList.setNestedScrollingEnabled(false);

        mHomeInviteAdapter = new HomeInviteAdapter(mDataList, true);
        mHomeInviteAdapter.setListener(new HomeInviteAdapter.Listener() {
            // Paints the list background white, removes the row 200 ms later, then clears the
            // background one second after the removal.
            @Override
            public void delete(int position) {
                rvWorkList.setBackgroundColor(Color.WHITE);
                new Handler().postDelayed(() -> {
                            mHomeInviteAdapter.remove(position);
                            new Handler().postDelayed(() -> rvWorkList.setBackground(null), 1000);
                        }
                        , 200);
            }
        });
        // The header is inflated with no parent; the banner, ticker and grid are then looked up
        // inside it rather than in the fragment layout.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.home_head_layout, null);
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.module_empty_layout3, null);
        rvClassify = headView.findViewById(R.id.rv_classify);
        banner = headView.findViewById(R.id.banner);
        scrollTextView = headView.findViewById(R.id.scroll_textview);
        headView.findViewById(R.id.tv_more).setOnClickListener((v) -> {
            ARouter.getInstance().build(Uri.parse("/app/find_word")).navigation(mContext);
        });
        // Header order: headView first, then emptyView. A header layout child count of 1 therefore
        // means only headView is present, and 2 means the empty view is showing.
        mHomeInviteAdapter.addHeaderView(headView);
        mHomeInviteAdapter.addHeaderView(emptyView);
        mHomeInviteAdapter.bindToRecyclerView(rvWorkList);
        // For cl_item the click position is used as an index into mDataList to read the
        // employmentId passed to the detail screen.
        mHomeInviteAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.cl_item:
                    ARouter.getInstance().build(Uri.parse("/app/invite_work_detail"))
                            .withString("employmentId", String.valueOf(mDataList.get(position).getEmploymentId()))
                            .navigation();
                    break;
                case R.id.tv_set_head_top:
                    ARouter.getInstance().build(Uri.parse("/app/mine_invite_information"))
                            .withInt("type", 1)
                            .navigation(mContext);
                    break;
            }
        });
    }

    /**
     * Five-column grid seeded with ten placeholder items (two rows) until loadMenu replaces them.
     * A tapped item with workerType 2 opens invite-friends; any other item opens the job search
     * screen with its name and homeType.
     */
    private void initClassifyRv() {
        rvClassify.setLayoutManager(new GridLayoutManager(mContext, 5));
        ArrayList<HomeClassifyBean> arrayList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            HomeClassifyBean bean = new HomeClassifyBean();
            bean.setImg("b_d_t_p");
            arrayList.add(bean);
        }

        mClassifyAdapter = new HomeClassifyAdapter(R.layout.module_homepage_classify_item_list_layout, arrayList);
        mClassifyAdapter.bindToRecyclerView(rvClassify);
        mClassifyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.ll_item:
                    HomeClassifyBean bean = mClassifyAdapter.getData().get(position);

                    if(bean.getWorkerType()==2){
                        ARouter.getInstance().build(Uri.parse("/app/invite_friends")).navigation(mContext);
                    }else{
                        ARouter.getInstance().build(Uri.parse("/app/find_word")).withString("navType", bean.getName()).withInt("homeType", bean.getHomeType()).navigation(mContext);
                    }
                    break;
            }
        });
    }


    /**
     * Fetches the profile only when a non-empty token is stored; Hawk.get returns an untyped
     * value, so it is cast to String.
     */
    @Override
    protected void initData() {
        if (!TextUtils.isEmpty((String) Hawk.get("token"))) {
            loadUserInfo();
        }
    }

    /**
     * Rebuilds the ticker from poster titles in server order. onrClick looks up the posterId in
     * result.getData() at the same position, so ticker positions map one-to-one onto the response
     * list. Failures and non-success codes leave the previous ticker in place.
     */
    private void loadDynamic() {
        ApiRequest.getDynamicList(mContext, new MyObserver<BaseResponse<List<HomeDynamicBean>>>(mContext) {
            @Override
            public void onSuccess(BaseResponse<List<HomeDynamicBean>> result) throws IOException {
                if (NetUtils.isSuccess(result.getCode())) {
                    List<String> list = new ArrayList<>();
                    for(HomeDynamicBean bean: result.getData()){
                        list.add(bean.getPosterTitle());
                    }
                    scrollTextView
                            .build(new XScrollTextView.Builder()
                                    .setLooperTime(3000)
                                    .setMaxLines(1)
                                    .setTextColor(ContextCompatUtil.getColor(mContext, R.color.color_000000))
                                    //添加数据
                                    .setTextContents(list)
                                    .setTextSize(12)
                                    .setHeight(mContext.getResources().getDimensionPixelSize(R.dimen.dimen_16))
                                    .addItemClickListener(new XScrollTextView.OnItemClickListener() {
                                        @Override
                                        public void onMoreClick() {
                                            ARouter.getInstance().build("/app/information_detail")
                                                    .withString("url", "https://sapp.example/dist/index.html#/newsList")
                                                    .withString("title", "资讯列表")
                                                    .navigation();
                                        }

                                        @Override
                                        public void onrClick(int position) {
                                            ARouter.getInstance().build("/app/information_detail")
                                                    .withString("url", "https://sapp.example/dist/index.html#/newsListDetail?id="+ result.getData().get(position).getPosterId())
                                                    .withString("title", "资讯详情")
                                                    .navigation();
                                        }
                                    }));
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) { }
        });
    }

    /**
     * Replaces the placeholder grid with server menu items; on failure or a non-success code the
     * placeholders stay.
     */
    private void loadMenu() {
        ApiRequest.getHomeMenuList(mContext, new MyObserver<BaseResponse<List<HomeClassifyBean>>>(mContext) {
            @Override
            public void onSuccess(BaseResponse<List<HomeClassifyBean>> listBaseResponse) throws IOException {
                if (NetUtils.isSuccess(listBaseResponse.getCode())) {
                    mClassifyAdapter.setNewData(listBaseResponse.getData());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) { }
        });
    }

    /**
     * On refresh, resets mPage and clears the no-more-data flag before the request so the footer
     * can load again. The city argument is an empty string for the nationwide value 全国, a fixed
     * default city when none is stored, and the stored city otherwise; the page argument is 1 on
     * refresh and mPage + 1 on load-more.
     */
    private void loadInviteList(boolean isLoadMore) {
        if (!isLoadMore) {
            mPage = 0;
            mRefreshLayout.setNoMoreData(false);
        }
        String city = (String) Hawk.get("city");
        ApiRequest.getHomeInviteList(mContext, new MyObserver<BaseResponse<List<HomeInviteBean>>>(mContext) {
            @Override
            public void onSuccess(BaseResponse<List<HomeInviteBean>> listBaseResponse) throws IOException {

                // Ends the spinner before the response code is checked, so it also stops when the
                // server reports an error.
                if (isLoadMore) {
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishRefresh();
                }

                if (NetUtils.isSuccess(listBaseResponse.getCode())) {
                    List<HomeInviteBean> data = listBaseResponse.getData();
                    if (isLoadMore) {
                        mPage++;
                    } else {
                        mPage = 1;
                    }

                    // A short page means the server has nothing more, so the footer switches to
                    // its no-more-data state.
                    if (data.size() < mPageSize) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // Builds a synthetic card of type 1 to insert among the postings; its flag is
                    // set from the parity of a random number, so it is true on about half of the
                    // loads.
                    boolean isCardTencent = (int) (Math.random() * 100) % 2 == 0;
                    HomeInviteBean<HomeInviteBean> homeInviteBeandHomeInviteBean = new HomeInviteBean<HomeInviteBean>();
                    homeInviteBeandHomeInviteBean.setType(1);
                    homeInviteBeandHomeInviteBean.setTencent(isCardTencent);

                    // Load-more: with more than 6 new items the card goes after the fifth new item
                    // (index + 5), otherwise at the end. Example: 11 existing entries plus 10 new
                    // gives 21, and the card is inserted at 16. The notified range counts the new
                    // items plus the card.
                    if (isLoadMore) {
                        int index = mDataList.size();
                        mDataList.addAll(data);
                        if (data.size() > 6) {
                            mDataList.add(index + 5, homeInviteBeandHomeInviteBean);
                            mHomeInviteAdapter.notifyItemRangeInserted(index + 1, data.size() + 1);
                        } else {
                            mDataList.add(homeInviteBeandHomeInviteBean);
                            mHomeInviteAdapter.notifyItemRangeInserted(index + 1, data.size() + 1);
                        }
                    } else {
                        mDataList.clear();
                        mDataList.addAll(data);
                        if (mDataList.size() > 5) {
                            mDataList.add(5, homeInviteBeandHomeInviteBean);
                        }

                        mHomeInviteAdapter.setNewData(mDataList);
                    }

                    // Adds the empty-view header only if it is not already attached, and removes
                    // it only if it is, so repeated empty or non-empty responses never add it
                    // twice.
                    if (mDataList.size() == 0) {// 加一个空布局
                        if (mHomeInviteAdapter.getHeaderLayout().getChildCount() == 1) {
                            mHomeInviteAdapter.addHeaderView(emptyView);
                        }
                    } else {
                        if (mHomeInviteAdapter.getHeaderLayout().getChildCount() > 1) {
                            mHomeInviteAdapter.removeHeaderView(emptyView);
                        }
                    }

                } else {
                    ToastUtils.showErrorToast(mContext, listBaseResponse.getMsg());
                }
            }

            // The callback does not record which gesture is pending, so both the refresh and
            // load-more spinners are ended; mPage is left unchanged.
            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(mContext, errorMsg);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        }, isLoadMore ? mPage + 1 : 1, mPageSize, 0, TextUtils.equals("全国", city) ? "" : TextUtils.isEmpty(city) ? "成都市" : city, "", "", "", "");
    }

    /**
     * Replaces the placeholder banner with server images, hiding the banner when the list is null
     * or empty. It uses the same 2/9 height formula as loadData but sets no corner radius. A
     * non-success code or failure shows an error toast.
     */
    private void loadBanner() {
        ApiRequest.getHomePageBanner(mContext, new MyObserver<BaseResponse<List<String>>>(mContext) {
            @Override
            public void onSuccess(BaseResponse<List<String>> listBaseResponse) throws IOException {
                if (NetUtils.isSuccess(listBaseResponse.getCode())) {
                    List<String> data = listBaseResponse.getData();

                    if (banner == null) {
                        return;
                    }
                    if (data == null || data.size() == 0) {
                        banner.setVisibility(View.GONE);
                    } else {
                        banner.clearData();
                        banner.setVisibility(View.VISIBLE);
                        XBanner.Builder builder = new XBanner.Builder(data);
                        builder.setScaleType(6)
                                .setHeight((int) (((ScreenUtils.screenWidth - mContext.getResources().getDimensionPixelSize(R.dimen.dimen_15) * 2
                                        - mContext.getResources().getDimensionPixelSize(R.dimen.dimen_6) * 2)) * 0.2222222222222222))
                                .setLayoutPosition(1)
                                .showPoint(true)
                                .addOnBannerItemClickListener(position -> {

                                });

                        banner.build(builder);
                    }
                } else {
                    ToastUtils.showErrorToast(mContext, listBaseResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.showErrorToast(mContext, errorMsg);
            }
        });
    }

    /**
     * Reloads everything, including resetting the placeholder banner and ticker before the
     * requests return.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData(false);
    }

    /**
     * Loads only the next invite page; the banner, menu and ticker stay as they are.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadInviteList(true);
    }

    @Override
    protected void callWhenInvisible() {
        super.callWhenInvisible();
    }

    /**
     * Reads the cached city and weather each time the fragment becomes visible and shows them only
     * when both are non-empty. A city longer than three characters is cut to its first two plus
     * "...", so a four-character name shows as two characters and an ellipsis. The avatar comes
     * from the cached user profile.
     */
    @Override
    protected void callWhenVisible() {
        super.callWhenVisible();

        String city = (String) Hawk.get("city");
        String weather = (String) Hawk.get("weather");

        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(weather)) {
            if (city.length() > 3) {
                tvLocation.setText(city.substring(0, 2) + "...");
            } else {
                tvLocation.setText(city);
            }
            tvWeather.setText(weather);
        }
        UserInfoBean userInfoBean = Hawk.get("userInfo");
        if (userInfoBean != null) {
            ImageLoaderManager.getInstance().displayImageForCircle(ivPortrait, userInfoBean.getUserPictureUrl(),
                    R.mipmap.icon_default_circle_portrait,
                    R.mipmap.icon_default_circle_portrait);
        }
    }

    /**
     * Portrait, present bean and sign require login: with an empty token they delete the stored
     * session keys and open the login screen. The close button hides the present-bean strip only
     * for the current view.
     */
    @OnClick({R.id.iv_portrait, R.id.rl_present_bean, R.id.ll_sign, R.id.ll_search, R.id.iv_present_bean_close, R.id.tv_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_portrait:
                if(TextUtils.isEmpty((String) Hawk.get("token"))){
                    Hawk.delete("token");
                    Hawk.delete("userId");
                    Hawk.delete("userInfo");
                    Hawk.delete("version");
                    Hawk.delete("os");
                    Hawk.delete("phone");
                    Hawk.delete("release_cache");
                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                }else{
                    ARouter.getInstance().build(Uri.parse("/app/person_info")).navigation();
                }

                break;
            case R.id.iv_present_bean_close:
                rlPresentBean.setVisibility(View.GONE);
                break;
            case R.id.rl_present_bean:
                if(TextUtils.isEmpty((String) Hawk.get("token"))){
                    Hawk.delete("token");
                    Hawk.delete("userId");
                    Hawk.delete("userInfo");
                    Hawk.delete("version");
                    Hawk.delete("os");
                    Hawk.delete("phone");
                    Hawk.delete("release_cache");
                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                }else{
                    // The first dialog's listener opens ShareDialog3 and then dismisses the first
                    // dialog.
                    ShareDialog dialog = new ShareDialog();
                    dialog.setShare();
                    dialog.show(getFragmentManager(), "share_dialog");
                    dialog.setListener(() -> {
                        ShareDialog3 dialog3 = new ShareDialog3();
                        dialog3.show(getFragmentManager(), "ShareDialog3");
                        dialog.dismiss();
                    });
                }

                break;
            case R.id.ll_sign:
                if(TextUtils.isEmpty((String) Hawk.get("token"))){
                    Hawk.delete("token");
                    Hawk.delete("userId");
                    Hawk.delete("userInfo");
                    Hawk.delete("version");
                    Hawk.delete("os");
                    Hawk.delete("phone");
                    Hawk.delete("release_cache");
                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                }else{
                    ARouter.getInstance().build(Uri.parse("/app/sign")).navigation();
                }
                break;
            case R.id.ll_search:
                ARouter.getInstance().build(Uri.parse("/app/find_work_craftsman")).withInt("type", 1).navigation();
                break;
            case R.id.tv_location:
                ARouter.getInstance().build(Uri.parse("/app/select_city")).navigation();
                break;
        }
    }

    /**
     * On success, caches the profile and phone in Hawk, where callWhenVisible reads the avatar
     * later, and shows the avatar at once. Null data returns with nothing changed. A non-success
     * code goes to NetUtils.loginFailure; transport failures are ignored.
     */
    private void loadUserInfo() {
        ApiRequest.getUserInfo(mContext, new MyObserver<BaseResponse<UserInfoBean>>(mContext) {

            @Override
            public void onSuccess(BaseResponse<UserInfoBean> responseBeanBaseResponse) throws IOException {
                if (NetUtils.isSuccess(responseBeanBaseResponse.getCode())) {
                    UserInfoBean responseBean = responseBeanBaseResponse.getData();
                    if (responseBean == null) {
                        return;
                    }
                    Hawk.put("userInfo", responseBean);
                    Hawk.put("phone", responseBean.getUserPhone());
                    ImageLoaderManager.getInstance().displayImageForCircle(ivPortrait, responseBean.getUserPictureUrl(),
                            R.mipmap.icon_default_circle_portrait,
                            R.mipmap.icon_default_circle_portrait);
                } else {
                    NetUtils.loginFailure(mContext, responseBeanBaseResponse.getMsg(), responseBeanBaseResponse.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) { }
        });
    }

    /**
     * Unregisters from EventBus to match the registration in initView, which runs for each new
     * view, and releases the banner and ticker if they were created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (banner != null) {
            banner.recycle();
        }
        if (scrollTextView != null) {
            scrollTextView.recycle();
        }
    }

    /**
     * Last city and weather read from Hawk by onEvent and onWeatherChange.
     */
    private String mCity;
    private String mWeather;

    /**
     * Runs on the main thread. On city selection the new city is stored and compared with the
     * displayed text before setText, so a refresh starts only when the city really changed;
     * weather is queried for any city except the nationwide value. A location success reads the
     * city and weather from Hawk and refreshes on the same condition. A profile update reloads the
     * user info, and a pin success always refreshes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg eventMsg) {
        if (eventMsg.getType() == EventMsg.HOMEPAGE_SELECT_CITY) {// 当城市改变的时候
            String city = (String) eventMsg.getObject();
            Hawk.put("city", city);
            if (!TextUtils.equals(city, tvLocation.getText().toString())) {
                mRefreshLayout.autoRefresh();
            }
            tvLocation.setText(city);
            if (!TextUtils.equals("全国", city)) {
                LocationManager.getInstance().queryWeather(city, HomePageFragment.this);
            }
        } else if (eventMsg.getType() == EventMsg.LOCATION_SUCCESS) {
            mCity = (String) Hawk.get("city");
            if (!TextUtils.equals(tvLocation.getText().toString(), mCity)) {
                mRefreshLayout.autoRefresh();
            }
            mWeather = (String) Hawk.get("weather");
            tvLocation.setText(mCity);
            tvWeather.setText(mWeather);
        } else if (eventMsg.getType() == EventMsg.UPDATE_USER_INFO) {
            loadUserInfo();
        } else if (eventMsg.getType() == EventMsg.SET_TOP_SUCCESS) {
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Callback from LocationManager.queryWeather; it shows whatever value is stored under the
     * weather key rather than taking it from arguments.
     */
    @Override
    public void onWeatherChange() {
        mWeather = Hawk.get("weather");
        tvWeather.setText(mWeather);
    }
}
