/*
 * Shows a city picker: a three-column grid of the stored current city, a server-supplied hot-city
 * section and a locally stored province/city list, plus a text search over that stored list.
 * initData seeds mDataList with the current-city section, starts the hot-city request and parses
 * the stored list into mAllCityList. Either request callback appends the provinces to mDataList
 * and flattens it into header and city rows for the grid. Typing swaps the grid for a list of
 * matching city titles. Picking a city in either list posts its title on EventBus and closes the
 * screen.
 */
package com.obvotix.sj.main.homepage.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.bean.ProvinceBean;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvotix.sj.R;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.homepage.adapter.SelectCityAdapter;
import com.obvotix.sj.main.homepage.adapter.SelectCitySearchAdapter;
import com.obvotix.sj.main.homepage.bean.CitySectionBean;
import com.obvotix.sj.main.homepage.bean.HotCityBean;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择城市
 */
public class SelectCityActivity extends BaseActivity {
    @BindView(R.id.tv_current_city)
    TextView      tvCurrentCity;
    @BindView(R.id.rv_city)
    RecyclerView  rvCity;
    @BindView(R.id.et_content)
    EditText      etContent;
    @BindView(R.id.rv_search_city)
    RecyclerView  rvSearchCity;
    /**
     * Read from the Hawk key "city"; it is shown in the header and becomes the only entry of the
     * first section.
     */
    private String                 mCurrentCity;
    private SelectCityAdapter      mAdapter;
    private SelectCitySearchAdapter mSearchAdapter;
    /**
     * Parsed from the Hawk key "city_list". The "[]" default makes this an empty list when nothing
     * was stored, so the search and the section build simply add nothing.
     */
    private List<ProvinceBean>      mAllCityList;

    /**
     * Sections in display order: the current-city section first, then the hot-city section when
     * the request returned data, then every stored province.
     */
    private List<ProvinceBean> mDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_city);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        mCurrentCity = Hawk.get("city");
        tvCurrentCity.setText("当前选择城市：" + mCurrentCity);
        ProvinceBean provinceBean = new ProvinceBean();
        provinceBean.setTitle("当前定位城市");
        provinceBean.setId("-1");
        List<ProvinceBean.CityVosBean> currentList = new ArrayList<>();
        ProvinceBean.CityVosBean cityVosBean = new ProvinceBean.CityVosBean();
        cityVosBean.setTitle(mCurrentCity);
        cityVosBean.setId("-2");
        currentList.add(cityVosBean);
        provinceBean.setCityVos(currentList);
        mDataList.add(provinceBean);

        getHotCity();

        // The request callbacks read mAllCityList, which is assigned here, after getHotCity has
        // already been started.
        String city = Hawk.get("city_list", "[]");
        Gson mGson = new Gson();
        mAllCityList = mGson.fromJson(city, new TypeToken<List<ProvinceBean>>() {
        }.getType());

    }

    @Override
    protected void setListener() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty, so clearing the box, or leaving only
                // spaces, brings back the grid and hides the search list.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    tvCurrentCity.setVisibility(View.VISIBLE);
                    rvCity.setVisibility(View.VISIBLE);
                    rvSearchCity.setVisibility(View.GONE);
                } else {
                    tvCurrentCity.setVisibility(View.GONE);
                    rvCity.setVisibility(View.GONE);
                    rvSearchCity.setVisibility(View.VISIBLE);
                    //查询相关城市
                    List<String> searchCity = new ArrayList<>();
                    // Matches every city of every non-null province with a case-sensitive
                    // String.contains on the trimmed query, so "an" matches any title containing
                    // "an". A title stored under two provinces is added twice, and only titles are
                    // kept, so ids are lost.
                    for (int i = 0; i < mAllCityList.size(); i++) {
                        ProvinceBean bean = mAllCityList.get(i);
                        if (bean != null) {
                            List<ProvinceBean.CityVosBean> childList = bean.getCityVos();
                            for (int j = 0; j < childList.size(); j++) {

                                ProvinceBean.CityVosBean cityVos = childList.get(j);
                                String title = cityVos.getTitle();
                                if (title.contains(s.toString().trim())) {
                                    searchCity.add(title);
                                }
                            }
                        }
                    }
                    mSearchAdapter.setNewData(searchCity);
                }
            }
        });
    }

    @Override
    protected void initView() {
        rvCity.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new SelectCityAdapter(new ArrayList<>());
        mAdapter.bindToRecyclerView(rvCity);
        // Only clicks on the tv_children view of a city row count; header rows are ignored. The
        // chosen title is posted with HOMEPAGE_SELECT_CITY before the screen closes.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_children) {
                CitySectionBean citySectionBean = mAdapter.getData().get(position);
                if (!citySectionBean.isHeader) {
                    ProvinceBean.CityVosBean t = citySectionBean.t;
                    EventBus.getDefault().post(new EventMsg(EventMsg.HOMEPAGE_SELECT_CITY,
                            t.getTitle()));
                    finish();
                }
            }
        });

        //搜索的城市列表
        rvSearchCity.setLayoutManager(new LinearLayoutManager(this));
        mSearchAdapter = new SelectCitySearchAdapter(new ArrayList<>());
        mSearchAdapter.bindToRecyclerView(rvSearchCity);
        // The empty layout appears whenever a search yields no titles.
        mSearchAdapter.setEmptyView(NetUtils.setEmptyLayout(R.layout.module_empty_layout));
        mSearchAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ll_item) {
                String t = mSearchAdapter.getData().get(position);
                EventBus.getDefault().post(new EventMsg(EventMsg.HOMEPAGE_SELECT_CITY, t));
                finish();
            }
        });
    }

    /**
     * Both outcomes end the same way: the provinces are appended after whatever sections already
     * exist and the grid is rebuilt. A failed request therefore still shows the current city and
     * all provinces, only without hot cities.
     */
    private void getHotCity() {
        ApiRequest.getHotCityList(this, new MyObserver<BaseResponse<List<HotCityBean>>>(this) {
            @Override
            public void onSuccess(BaseResponse<List<HotCityBean>> getCodeBeanBaseResponse) throws
                    IOException {
                List<HotCityBean> data = getCodeBeanBaseResponse.getData();
                // The response code is not checked here; a null data payload just skips the
                // hot-city section.
                if (data != null) {
                    ProvinceBean provinceBean = new ProvinceBean();
                    provinceBean.setTitle("热门城市");
                    provinceBean.setId("-3");
                    List<ProvinceBean.CityVosBean> hotList = new ArrayList<>();
                    for (HotCityBean city : data) {
                        ProvinceBean.CityVosBean cityVosBean = new ProvinceBean.CityVosBean();
                        cityVosBean.setId(city.getId());
                        cityVosBean.setTitle(city.getTitle());
                        hotList.add(cityVosBean);
                    }
                    provinceBean.setCityVos(hotList);
                    mDataList.add(provinceBean);
                }
                mDataList.addAll(mAllCityList);
                mAdapter.setNewData(covertSectionList());
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                mDataList.addAll(mAllCityList);
                mAdapter.setNewData(covertSectionList());
            }
        });
    }

    /**
     * Flattens mDataList into one header row per section, carrying its title, followed by one row
     * per city. For example, a current-city section with 1 city and a hot section with 3 cities
     * give 1+1+1+3 = 6 rows. A section with no cities yields only its header.
     */
    private List<CitySectionBean> covertSectionList() {
        List<CitySectionBean> list = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            list.add(new CitySectionBean(true, mDataList.get(i).getTitle()));
            if (mDataList.get(i).getCityVos().size() == 0) {
                continue;
            }
            for (int j = 0; j < mDataList.get(i).getCityVos().size(); j++) {
                list.add(new CitySectionBean(mDataList.get(i).getCityVos().get(j)));
            }
        }

        return list;
    }

    @Override
    protected void setStatusBar() {
        hideTitleRootView();
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.ORANGE);
        setMiddleTitle("选择城市");
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }
}
