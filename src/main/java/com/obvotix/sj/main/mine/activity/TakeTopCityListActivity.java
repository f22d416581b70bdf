/*
 * Lets the user choose where a top placement applies: up to two provinces or up to three cities,
 * and a new pick of the other kind clears the earlier picks. The province and city tree is read
 * from Hawk under "city_list" and flattened two ways. covertSectionList turns mDataList into a
 * sectioned grid with a leading whole-province row for most provinces, and covertSearchSectionList
 * turns a fresh parse into a flat search list. The incoming "list" JSON seeds both the checkmarks
 * and mSelectData, and selectCity tracks which kind the current picks are. Grid taps toggle picks,
 * while search taps only add, then rebuild the grid and scroll to the pick; confirm posts
 * mSelectData on EventBus and closes.
 */
package com.obvotix.sj.main.mine.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.example.bean.ProvinceBean;
import com.example.lib_utils.log.LogUtils;
import com.example.lib_utils.screen.KeyboardUtil;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvotix.sj.R;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.homepage.adapter.TakeTopCitySearchAdapter;
import com.obvotix.sj.main.homepage.bean.CitySectionBean;
import com.obvotix.sj.main.mine.adapter.TakeTopCityListAdapter;
import com.obvotix.sj.net.NetUtils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TakeTopCityListActivity extends BaseActivity {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.rv_city)
    RecyclerView rvCity;
    @BindView(R.id.rv_search_city)
    RecyclerView rvSearchCity;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * 1 匠人名片置顶，其他 招工置顶
     */
    @Autowired(name = "type")
    int mType;

    /**
     * 已选城市列表的 JSON
     */
    @Autowired(name = "list")
    String list;
    private TakeTopCityListAdapter mAdapter;
    private TakeTopCitySearchAdapter mSearchAdapter;
    /**
     * Province tree from Hawk. initView inserts a leading whole-province entry into most
     * provinces' city lists before the grid is built from it.
     */
    private List<ProvinceBean> mDataList;
    /**
     * Source of the grid's checkmarks: the decoded "list" extra at first, then a copy of
     * mSelectData after each search pick.
     */
    private List<CitySectionBean> mHasSelectedData;
    /**
     * Current picks, sent on confirm. The tap limits keep it to at most 2 provinces or 3 cities.
     */
    private List<CitySectionBean> mSelectData = new ArrayList<>();
    /**
     * Grid rows: a header per province followed by its entries. Grid click positions index into
     * this list.
     */
    private List<CitySectionBean> mConvertDataList = new ArrayList<>();
    /**
     * Flat rows filtered by the search button; filled once in initView.
     */
    private List<CitySectionBean> mSearchList = new ArrayList<>();
    /**
     * Set from the last usable entry of the incoming list, then by each accepted tap; it stays
     * false when nothing is preselected.
     */
    private boolean selectCity; // 选择的是市 true 还是省 false

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the box, or leaving only spaces, brings back the grid. Typing alone
                // never searches; only the search button does.
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    llCity.setVisibility(View.VISIBLE);
                    rvSearchCity.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initView() {

        // Re-reads the extras directly, so mType falls back to 0 here rather than to its injected
        // value.
        mType = getIntent().getIntExtra("type", 0);
        list = getIntent().getStringExtra("list");

        mHasSelectedData = new Gson().fromJson(list, new TypeToken<List<CitySectionBean>>() {
        }.getType());

        // Entries with id -1 are left out of the picks. selectCity follows the last kept entry, so
        // a province followed by a city leaves it true.
        for (CitySectionBean bean : mHasSelectedData) {
            if (bean.getId() != -1){
                if (bean.isProvince()) {
                    selectCity = false;
                } else {
                    selectCity = true;
                }
                mSelectData.add(bean);
            }
        }

        rvCity.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new TakeTopCityListAdapter(new ArrayList<>());
        mAdapter.bindToRecyclerView(rvCity);

        rvCity.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change in scroll state hides the soft keyboard.
                KeyboardUtil.hideKeyboard(TakeTopCityListActivity.this);
            }
        });
        // The default "[]" gives an empty tree, and with it an empty grid and search list.
        String city = Hawk.get("city_list", "[]");
        mDataList = new Gson().fromJson(city, new TypeToken<List<ProvinceBean>>() {
        }.getType());
        // Built from its own parse of the same Hawk value, so the entries it inserts don't touch
        // mDataList.
        mSearchList.addAll(covertSearchSectionList());
        // Every province not titled as one of the seven listed names gets an entry titled 全省置顶,
        // carrying the province id, at index 0. covertSectionList treats index 0 as the province
        // row, so for the seven names the first real entry plays that role.
        for (ProvinceBean bean : mDataList) {
            if (!TextUtils.equals("北京", bean.getTitle()) &&
                    !TextUtils.equals("上海", bean.getTitle()) &&
                    !TextUtils.equals("天津", bean.getTitle()) &&
                    !TextUtils.equals("重庆", bean.getTitle()) &&
                    !TextUtils.equals("香港", bean.getTitle()) &&
                    !TextUtils.equals("澳门", bean.getTitle()) &&
                    !TextUtils.equals("台湾", bean.getTitle())) {
                ProvinceBean.CityVosBean cityVosBean = new ProvinceBean.CityVosBean();
                cityVosBean.setTitle("全省置顶");
                cityVosBean.setId(bean.getId());
                bean.getCityVos().add(0, cityVosBean);
            }
        }

        if (!mConvertDataList.isEmpty()) {
            mConvertDataList.clear();
        }
        mConvertDataList.addAll(covertSectionList());
        mAdapter.setNewData(mConvertDataList);
        // Grid tap: headers are ignored; the limits and any switch between province and city mode
        // apply before the row's checkmark flips.
        mAdapter.setOnItemChildClickListener(((adapter, view, p) -> {
            switch (view.getId()) {
                case R.id.rl_parent:
                    CitySectionBean item = mConvertDataList.get(p);
                    if (!item.isHeader) {
                        ProvinceBean.CityVosBean bean = item.t;

                        LogUtils.e("是否全省置顶：" + item.isProvince());
                        // Province pick from city mode clears every pick and checkmark first. In
                        // province mode a third province is refused with a toast and nothing
                        // changes.
                        if (item.isProvince()) {
                            if (!item.isCheck()) {
                                if (selectCity) {
                                    mSelectData.clear();
                                    for (CitySectionBean data : mConvertDataList) {
                                        data.setCheck(false);
                                    }
                                } else {
                                    if (mSelectData.size() >= 2) {
                                        showToast("最多可以选择2个直辖市或省");
                                        return;
                                    }
                                }
                                selectCity = false;
                                mSelectData.add(item);
                            } else {
                                // Tapping a checked row removes it from the picks.
                                mSelectData.remove(item);
                            }
                        }else{
                            // A city pick mirrors the province case: a fourth city is refused, and
                            // a pick from province mode clears all picks and checks.
                            if (!item.isCheck()) {
                                if (selectCity) {
                                    if (mSelectData.size() >= 3) {
                                        showToast("最多可以选择3市");
                                        return;
                                    }
                                } else {
                                    mSelectData.clear();
                                    for (CitySectionBean data : mConvertDataList) {
                                        data.setCheck(false);
                                    }
                                }
                                selectCity = true;
                                mSelectData.add(item);
                            } else {
                                mSelectData.remove(item);
                            }
                        }

                        // Toggled last, after any early return, so a refused tap leaves the
                        // checkmark as it was. For example, with two provinces checked, tapping a
                        // third shows the toast and returns before this line.
                        item.setCheck(!item.isCheck());
                        // A full refresh, because a mode switch can uncheck rows anywhere in the
                        // grid.
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }));

        rvSearchCity.setLayoutManager(new LinearLayoutManager(this));
        mSearchAdapter = new TakeTopCitySearchAdapter(new ArrayList<>());
        mSearchAdapter.bindToRecyclerView(rvSearchCity);
        mSearchAdapter.setEmptyView(NetUtils.setEmptyLayout(R.layout.module_empty_layout));
        // Search tap only adds. A row already checked or already in mSelectData (isSelected) is
        // not removed, but the grid is still rebuilt and scrolled to it.
        mSearchAdapter.setOnItemChildClickListener((adapter, view, p) -> {
            switch (view.getId()) {
                case R.id.ll_item:
                    CitySectionBean item = mSearchAdapter.getData().get(p);
                    if (!item.isHeader) {
                        if (item.isProvince()) {
                            if (!item.isCheck() && !isSelected(item)) {
                                if (selectCity) {

                                    // Only the picks are cleared here; the rebuild below resets
                                    // the grid checkmarks to match.
                                    mSelectData.clear();
                                } else {
                                    if (mSelectData.size() >= 2) {
                                        showToast("最多同时可以选择2个直辖市或省");
                                        return;
                                    }
                                }
                                selectCity = false;
                                mSelectData.add(item);
                            }
                        }else{
                            if (!item.isCheck() && !isSelected(item)) {
                                if (selectCity) {
                                    if (mSelectData.size() >= 3) {
                                        showToast("最多可以选择3市");
                                        return;
                                    }
                                } else {
                                    mSelectData.clear();
                                }
                                selectCity = true;
                                mSelectData.add(item);
                            }
                        }

                        // Rebuild the grid from a copy of mSelectData, so checkmarks match the
                        // picks, including any cleared by a mode switch.
                        if (!mConvertDataList.isEmpty()) {
                            mConvertDataList.clear();
                        }
                        mHasSelectedData = new ArrayList<>();
                        mHasSelectedData.addAll(mSelectData);
                        mConvertDataList.addAll(covertSectionList());
                        mAdapter.setNewData(mConvertDataList);
                        llCity.setVisibility(View.VISIBLE);
                        rvSearchCity.setVisibility(View.GONE);
                        LogUtils.e(mConvertDataList.toString());
                        // Scrolls to the last grid row whose entry id equals the tapped entry's
                        // id, or to 0 if none matches.
                        int page = 0;
                        for (int i = 0; i < mConvertDataList.size(); i++) {
                            if (mConvertDataList.get(i).t != null &&
                                    mConvertDataList.get(i).t.getId().equals(item.t.getId())) {
                                page = i;
                            }
                        }
                        LogUtils.e(page + "---p");
                        rvCity.smoothScrollToPosition(page);
                    }
                    break;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views exist by the time the base class's
        // onCreate runs.
        setContentView(R.layout.activity_take_top_city_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        // mType 1 selects the first title; any other value selects the second.
        if (mType == 1) {
            setMiddleTitle("匠人名片置顶");
        } else {
            setMiddleTitle("招工置顶");
        }
    }

    @OnClick({R.id.tv_confirm, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm: // 提交
                // With no picks a toast shows and the screen stays open. Otherwise mSelectData is
                // handed to the event and the screen closes.
                if (mSelectData.size() == 0) {
                    showToast("请选择城市");
                    return;
                }
                EventBus.getDefault().post(new EventMsg(EventMsg.SELECT_TOP_CITY, mSelectData));
                finish();
                break;
            case R.id.tv_search:
                KeyboardUtil.hideKeyboard(this);
                // The emptiness check uses the untrimmed text, so a query of only spaces still
                // filters.
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    llCity.setVisibility(View.VISIBLE);
                    rvSearchCity.setVisibility(View.GONE);
                } else {
                    llCity.setVisibility(View.GONE);
                    rvSearchCity.setVisibility(View.VISIBLE);

                    List<CitySectionBean> checkList = new ArrayList<>();
                    // Case-sensitive substring match on each row's title. Header rows have no
                    // entry and are skipped, so the results are flat. A query matching a province
                    // name also hits that province's lead row, whose title is the province name.
                    for (CitySectionBean bean : mSearchList) {
                        ProvinceBean.CityVosBean t = bean.t;
                        if (t != null) {
                            if (t.getTitle().contains(etContent.getText().toString())) {
                                checkList.add(bean);
                            }
                        }
                    }
                    mSearchAdapter.setNewData(checkList);
                }
                break;
        }
    }

    /**
     * Flattens mDataList into grid rows: a header for every province, even one with no entries,
     * then one row per entry, checked if it matches mHasSelectedData.
     */
    private List<CitySectionBean> covertSectionList() {

        List<CitySectionBean> list = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            list.add(new CitySectionBean(true, mDataList.get(i).getTitle()));
            if (mDataList.get(i).getCityVos().size() != 0) {
                for (int j = 0; j < mDataList.get(i).getCityVos().size(); j++) {
                    CitySectionBean bean = new CitySectionBean(mDataList.get(i).getCityVos().get(j));
                    for (int k = 0; k < mHasSelectedData.size(); k++) {
                        CitySectionBean resumeTopCityVosBean = mHasSelectedData.get(k);
                        ProvinceBean.CityVosBean t = resumeTopCityVosBean.t;


                        // City picks check any row with the same title.
                        if (!resumeTopCityVosBean.isProvince()) {
                            if (t != null && TextUtils.equals(t.getTitle(), bean.t.getTitle())) {
                                bean.setCheck(true);
                            }
                        } else {
                            // Province picks match by numeric province id and check only the
                            // index-0 row. Province ids must parse as integers, or parseInt
                            // throws.
                            int id = Integer.parseInt(mDataList.get(i).getId());
                            int id1 = resumeTopCityVosBean.getId();
                            if (id == id1) {
                                if (j == 0) {
                                    bean.setCheck(true);
                                }
                            }
                        }
                    }

                    // Index 0 becomes the province row. It is the inserted whole-province entry
                    // where one was added, otherwise the province's first own entry.
                    if (j == 0) {
                        bean.setProvince(true);
                        bean.setProvinceName(mDataList.get(i).getTitle());
                        bean.setId(Integer.parseInt(mDataList.get(i).getId()));
                    }
                    list.add(bean);
                }
            }
        }

        return list;
    }

    /**
     * Whether the item is already in mSelectData, matched as in covertSectionList: provinces by
     * id, cities by title.
     */
    private boolean isSelected(CitySectionBean item) {
        for (CitySectionBean data : mSelectData) {
            if (item.isProvince()) {
                if (data.isProvince() && data.getId() == item.getId()) {
                    return true;
                }
            } else if (!data.isProvince() && data.t != null && item.t != null
                    && TextUtils.equals(data.t.getTitle(), item.t.getTitle())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the search rows from a fresh parse of the Hawk tree. Most provinces get a lead entry
     * titled with the province's own name, so the province itself is searchable. Headers appear
     * only for provinces that have entries.
     */
    private List<CitySectionBean> covertSearchSectionList() {
        String city = Hawk.get("city_list", "[]");
        List<ProvinceBean> list = new Gson().fromJson(city, new TypeToken<List<ProvinceBean>>() {
        }.getType());
        for (ProvinceBean bean : list) {

            if (!TextUtils.equals("北京", bean.getTitle()) &&
                    !TextUtils.equals("上海", bean.getTitle()) &&
                    !TextUtils.equals("天津", bean.getTitle()) &&
                    !TextUtils.equals("重庆", bean.getTitle()) &&
                    !TextUtils.equals("香港", bean.getTitle()) &&
                    !TextUtils.equals("澳门", bean.getTitle()) &&
                    !TextUtils.equals("台湾", bean.getTitle())) {
                ProvinceBean.CityVosBean cityVosBean = new ProvinceBean.CityVosBean();
                cityVosBean.setTitle(bean.getTitle());
                cityVosBean.setId(bean.getId());
                bean.getCityVos().add(0, cityVosBean);
            }
        }
        List<CitySectionBean> data = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCityVos().size() != 0) {
                data.add(new CitySectionBean(true, list.get(i).getTitle()));
                for (int j = 0; j < list.get(i).getCityVos().size(); j++) {
                    ProvinceBean.CityVosBean cityVosBean = list.get(i).getCityVos().get(j);
                    CitySectionBean citySectionBean = new CitySectionBean(cityVosBean);
                    ProvinceBean.CityVosBean t = citySectionBean.t;

                    if (t.getTitle().contains("北京") ||
                            t.getTitle().contains("上海") ||
                            t.getTitle().contains("天津") ||
                            t.getTitle().contains("重庆") ||
                            t.getTitle().contains("香港") ||
                            t.getTitle().contains("澳门") ||
                            t.getTitle().contains("台湾")) {
                    }else{
                    }


                    // Index 0 is the province row. "市" is stripped from its name and title, so 北京市
                    // becomes 北京, and an id that doesn't parse falls back to -1, the value
                    // initView drops from incoming picks.
                    if (j == 0) {
                        citySectionBean.setProvince(true);
                        citySectionBean.setProvinceName(t.getTitle().replace("市",""));
                        try {
                            citySectionBean.setId(Integer.parseInt(list.get(i).getId()));
                        } catch (Exception e) {
                            citySectionBean.setId(-1);
                        }
                        t.setTitle(t.getTitle().replace("市",""));
                    }
                    data.add(citySectionBean);
                }
            }
        }

        return data;
    }
}
