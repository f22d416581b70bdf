/*
 * Lets a user choose places and a duration of 1 to 30 days, then pays a bean cost to pin either a
 * job-seeker card (type 1) or a recruitment post (any other type) to the top. The choices live in
 * mSelectData, which holds the chosen CitySectionBean entries plus one placeholder whose id is -1.
 * The city list screen sends its choices back through an EventBus SELECT_TOP_CITY event. After a
 * selection or day change that leaves real places, countBeanAmount asks the server for the cost,
 * which sets mAmount and the end date shown. Confirm sends the cost, the comma-joined place names,
 * the start time and the end date to the card or invite top request, posts SET_TOP_SUCCESS and
 * closes the screen.
 */
package com.obvotix.sj.main.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.lib_widget.pickerview.view.OptionsPickerView;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.google.gson.Gson;
import com.obvotix.sj.R;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.homepage.bean.CitySectionBean;
import com.obvotix.sj.main.mine.adapter.TakeTopCityAdapter;
import com.obvotix.sj.main.mine.bean.TopCountBean;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 招工置顶
 */
public class TakeTopActivity extends BaseActivity {


    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_take_top_time)
    TextView tvTakeTopTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.ll_end_date)
    LinearLayout llEndDate;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_cost_bean)
    TextView tvCostBean;
    @BindView(R.id.tv_top_rule)
    TextView tvTopRule;

    private TakeTopCityAdapter mAdapter;

    /**
     * Ends with a placeholder entry (id -1), as set up in initView and onEvent; code that counts
     * or names places skips it, so a size of 1 means no real place is chosen.
     */
    private List<CitySectionBean> mSelectData = new ArrayList<>();

    /**
     * Captured once in initData and sent unchanged as the start time, so it holds the moment the
     * screen opened, not the moment confirm is tapped.
     */
    private String mStartTime;

    /**
     * Bean cost sent on confirm; it starts at 80 until a server quote replaces it, and is set to 0
     * when the last real place is deleted.
     */
    private int mAmount = 80;

    private OptionsPickerView mSelectTimeView;

    /**
     * Day counts that match the picker rows by index; initTopTime fills it with 1 to 30.
     */
    private ArrayList<Integer> mDayList;

    /**
     * Day count used for quotes and sent with invite tops; it defaults to 1, which matches the
     * default end date of one day ahead.
     */
    private int mTopDay = 1;

    @Autowired(name = "type")
    int mType;  //1 求职名片 2 招工名片

    @Autowired(name = "employmentId")
    String mEmploymentId;  //招工信息id

    @Override
    protected void initData() {
        // Re-reads the extra with a default of 0 and overrides any injected value, so an absent
        // extra falls into the else branch and shows the recruitment rule text.
        mType = getIntent().getIntExtra("type", 0);
        if (mType == 1) { //1 求职名片 2 招工名片
            tvTopRule.setText("1、置顶市每天消耗10匠豆，置顶省或直辖市每天消耗50匠豆。\n" +
                    "2、最多可同时置顶3个市、2个省或直辖市。");
        } else {
            tvTopRule.setText("1、置顶市每天消耗18匠豆，置顶省或直辖市每天消耗60匠豆。\n" +
                    "2、最多可同时置顶3个市、2个省或直辖市。");
        }

        mEmploymentId = getIntent().getStringExtra("employmentId");

        // The start time uses the same pattern as getEndDate, so both times sent on confirm share
        // one format.
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mStartTime = format.format(date);

        //设置结束日期 默认一天
        tvEndDate.setText(getEndDate(1));

        // mDayList must exist before the picker listener indexes it.
        initTopTime();
    }

    /**
     * 获取当前时间  + i 天数的日期
     */
    private String getEndDate(int i) {
        // 获取当前日期
        Calendar cal = Calendar.getInstance();
        // 天数+i
        cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR) + i);
        //然后输出格式化的日期信息
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Setting DAY_OF_YEAR past the year's end rolls into the next year because Calendar is
        // lenient by default; for example, day 365 plus 1 gives January 1. The current time of day
        // is kept.
        return sdf.format(cal.getTime());
    }

    @Override
    protected void initView() {
        // Created once here and reused on every tap of the time row.
        mSelectTimeView = new OptionsPickerView(this);

        mAdapter = new TakeTopCityAdapter(R.layout.module_mine_take_top_item_list_layout,
                new ArrayList<>());
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mAdapter.bindToRecyclerView(rv);

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_add_more:
                    boolean isPro = false;   //是否选择了直辖市或者省
                    int count = 0;
                    // count tallies every real entry, but isPro ends up reflecting only the last
                    // real entry visited; for example, two provinces give isPro true and count 2,
                    // which blocks the add.
                    for (CitySectionBean bean : mSelectData) {

                        if (bean.getId() == -1) {
                            continue;
                        }

                        isPro = bean.isProvince();
                        count++;
                    }

                    if (isPro && count == 2) {
                        showToast("最多可以选择2个直辖市或省");
                        return;
                    }

                    // Three real entries block further adds, whatever their kind.
                    if (count == 3) {
                        showToast("最多可以选择3市");
                        return;
                    }

                    // The current selection, placeholder included, is serialized to JSON for the
                    // city list screen; the new choice comes back through onEvent.
                    String listStr = new Gson().toJson(mSelectData);
                    ARouter.getInstance()
                            .build("/app/mine_take_top_city_list")
                            .withInt("type", mType)
                            .withString("list", listStr)
                            .navigation();
                    break;

                case R.id.iv_delete:
                    mSelectData.remove(position);

                    // A size of 1 means only the placeholder remains, so the cost is zeroed
                    // locally instead of quoting an empty place string.
                    if (mSelectData.size() == 1) {
                        mAmount = 0;
                        tvCostBean.setText(String.valueOf(0));
                    } else {
                        countBeanAmount();
                    }

                    mAdapter.notifyDataSetChanged();
                    break;
            }
        });

        // Seeds the selection with only the placeholder, so getPlaceStr returns an empty string,
        // which blocks the time picker and confirm until a place is chosen.
        CitySectionBean citySectionBean = new CitySectionBean(false, "");
        citySectionBean.setId(-1);
        mSelectData.add(citySectionBean);
        mAdapter.setNewData(mSelectData);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the subscriber is registered before super.onCreate runs; the
        // subscription then lasts until onDestroy unregisters it.
        setContentView(R.layout.activity_take_top);
        EventBus.getDefault().register(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);

        if (mType == 1) {
            setMiddleTitle("匠人名片置顶");
        } else {
            setMiddleTitle("招工置顶");
        }
    }

    @OnClick({R.id.ll_time, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_time:
                // An empty trimmed place string means only the placeholder is selected.
                if (TextUtils.isEmpty(getPlaceStr().toString().trim())) {
                    showToast("请选择置顶范围");
                    return;
                }

                ArrayList<String> datas = new ArrayList<>();
                datas.add("24小时(1天)");
                datas.add("48小时(2天)");
                datas.add("72小时(3天)");
                datas.add("96小时(4天)");
                // Rows for 5 to 30 days follow the four hour-labelled rows, giving 30 rows that
                // line up index for index with mDayList.
                for (int i = 0; i < 26; i++) {
                    datas.add("" + (i + 5) + "天");
                }

                mSelectTimeView.setPicker(datas);
                mSelectTimeView.setCancelable(true);
                mSelectTimeView.setCyclic(false);
                mSelectTimeView.show();
                mSelectTimeView.setTitle("选择时间");

                // options1 is the row index; for example, the "5天" row is index 4, and
                // mDayList.get(4) is 5, which becomes mTopDay before a new quote is requested.
                mSelectTimeView.setOnoptionsSelectListener((options1, option2, options3) -> {
                    tvTakeTopTime.setText(String.valueOf(mDayList.get(options1)) + "天");

                    //记录置顶天数
                    mTopDay = mDayList.get(options1);

                    countBeanAmount();
                });

                break;
            case R.id.tv_confirm:
                if (TextUtils.isEmpty(getPlaceStr().toString().trim())) {
                    showToast("请选择置顶范围");
                    return;
                }

                //求职名片置顶
                if (mType == 1) {
                    // The card request carries no day count or employment id, unlike the invite
                    // request below.
                    ApiRequest.setCardTop(this, new MyObserver<BaseResponse>(this) {
                        @Override
                        public void onSuccess(BaseResponse bean) throws IOException {
                            if (NetUtils.isSuccess(bean.getCode())) {
                                ToastUtils.showSuccessToast(TakeTopActivity.this, bean.getMsg());
                                EventBus.getDefault().post(new EventMsg(EventMsg.SET_TOP_SUCCESS, null));
                                TakeTopActivity.this.finish();
                            } else {
                                NetUtils.loginFailure(TakeTopActivity.this, bean.getMsg(), bean.getCode());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String str) {
                            ToastUtils.onFailure(TakeTopActivity.this, str);
                        }

                    }, mAmount, getPlaceStr().toString(), mStartTime, tvEndDate.getText().toString());
                } else {
                    ApiRequest.setInviteTop(this, new MyObserver<BaseResponse>(this) {
                        @Override
                        public void onSuccess(BaseResponse bean) throws IOException {
                            if (NetUtils.isSuccess(bean.getCode())) {
                                ToastUtils.showSuccessToast(TakeTopActivity.this, bean.getMsg());
                                // This success event is sticky, so a subscriber that registers
                                // later still receives it; the card branch posts a normal event.
                                EventBus.getDefault().postSticky(new EventMsg(EventMsg.SET_TOP_SUCCESS, null));
                                TakeTopActivity.this.finish();
                            } else {
                                NetUtils.loginFailure(TakeTopActivity.this, bean.getMsg(), bean.getCode());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String str) {
                            ToastUtils.onFailure(TakeTopActivity.this, str);
                        }

                    }, mAmount, getPlaceStr().toString(), mStartTime, tvEndDate.getText().toString(), mEmploymentId, mTopDay);
                }
                break;
        }
    }

    /**
     * 计算所需匠豆
     */
    private void countBeanAmount() {
        if (mType == 1) {
            //求职名片置顶
            countCardBeanAmount();
        } else {
            countInviteBeanAmount();
        }
    }

    /**
     * Asks the server for the card top cost of the current places and day count. On success it
     * stores the cost in mAmount and computes the end date locally from mTopDay.
     */
    private void countCardBeanAmount() {
        ApiRequest.countCardBeanAmount(this, new MyObserver<BaseResponse<Integer>>(this) {
            @Override
            public void onSuccess(BaseResponse<Integer> bean) throws IOException {
                if (NetUtils.isSuccess(bean.getCode())) {
                    mAmount = bean.getData();
                    tvCostBean.setText(String.valueOf(mAmount));

                    //结束时间
                    tvEndDate.setText(getEndDate(mTopDay));

                } else {
                    NetUtils.loginFailure(TakeTopActivity.this, bean.getMsg(), bean.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String str) {
                ToastUtils.onFailure(TakeTopActivity.this, str);
            }
        }, getPlaceStr().toString(), mTopDay);
    }

    /**
     * Requests the same quote for recruitment tops, but the server also returns the end time,
     * which is shown as given rather than computed with getEndDate.
     */
    private void countInviteBeanAmount() {
        ApiRequest.countInviteBeanAmount(this, new MyObserver<BaseResponse<TopCountBean>>(this) {

            @Override
            public void onSuccess(BaseResponse<TopCountBean> bean) throws IOException {
                if (NetUtils.isSuccess(bean.getCode())) {
                    TopCountBean topCountBean = bean.getData();
                    mAmount = topCountBean.getShunBeanAmount();
                    tvCostBean.setText(String.valueOf(mAmount));
                    tvEndDate.setText(topCountBean.getTopEndTime());
                } else {
                    NetUtils.loginFailure(TakeTopActivity.this, bean.getMsg(), bean.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String str) {
                ToastUtils.onFailure(TakeTopActivity.this, str);
            }
        }, getPlaceStr().toString(), mTopDay);
    }

    /**
     * Joins the name of each real entry with commas: the province name for a province, otherwise
     * the section title.
     */
    private StringBuffer getPlaceStr() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < mSelectData.size(); i++) {
            CitySectionBean bean = mSelectData.get(i);
            if (bean.getId() == -1) {  //去除添加按钮
                continue;
            }

            // The comma is left off only at the list's last index. When that index holds the
            // placeholder, every real name gets a comma after it; for example, cities A and B give
            // "A,B,".
            if (mSelectData.size() - 1 == i) {
                sb.append(bean.isProvince() ? bean.getProvinceName() : bean.t.getTitle());
            } else {
                sb.append(bean.isProvince() ? bean.getProvinceName() : bean.t.getTitle()).append(",");
            }
        }

        return sb;
    }

    /**
     * 模拟三十天置顶时间
     */
    private void initTopTime() {
        mDayList = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            mDayList.add(i + 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg) {
        // The event's list is cast without a check and changed in place: a new placeholder is
        // appended to it before it replaces the selection.
        if (msg.getType() == EventMsg.SELECT_TOP_CITY) {
            List<CitySectionBean> data = (List<CitySectionBean>) msg.getObject();
            CitySectionBean citySectionBean = new CitySectionBean(false, "");
            citySectionBean.setId(-1);
            data.add(citySectionBean);
            mSelectData.clear();
            mSelectData.addAll(data);
            mAdapter.setNewData(mSelectData);

            // Requests a quote only when at least one real place was chosen.
            if (mSelectData.size() > 1) {
                countBeanAmount();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
