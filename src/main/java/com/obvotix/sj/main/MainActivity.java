package com.obvotix.sj.main;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.pm.PackageInfoCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.bean.ProvinceBean;
import com.example.bean.SearchTypeBean;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.ui.BaseActivity;
import com.google.gson.Gson;
import com.obvotix.sj.R;
import com.obvotix.sj.main.craft.fragment.CraftFragment;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.event.WorkerEvent;
import com.obvotix.sj.main.homepage.fragment.HomePageFragment;
import com.obvotix.sj.main.homepage.widget.UpdateDialog;
import com.obvotix.sj.main.map.LocationManager;
import com.obvotix.sj.main.message.fragment.MessageFragment;
import com.obvotix.sj.main.mine.bean.AppVersionBean;
import com.obvotix.sj.main.mine.fragment.MineFragment;
import com.obvotix.sj.main.send.listener.SendListener;
import com.obvotix.sj.main.send.widget.SendDialog;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.util.List;

/**
 * describe :主界面. Four tabs (首页 "one", 找匠人 "two", 消息 "three", 我的 "four") shown and hidden in
 * one container, and the send entry between them. A craftsman search handed in (extra
 * craftsman_search: a keyword, workJson: a worker name) opens the craftsmen tab with it. On start
 * it asks for the location, stores the city list the choosers read ("city_list"), checks for a
 * newer version and shows the unread message count.
 */
@Route(path = "/app/MainActivity")
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG_HOME = "one";
    private static final String TAG_CRAFT = "two";
    private static final String TAG_MESSAGE = "three";
    private static final String TAG_MINE = "four";

    @Autowired(name = "craftsman_search")
    String mCraftsmanSearch;
    @Autowired(name = "workJson")
    String mWorkJson;

    private TextView tvHome;
    private TextView tvCraft;
    private TextView tvMessage;
    private TextView tvMine;
    private TextView tvUnreadNum;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Each tab brings its own header.
        hideTitleRootView();
        tvHome = findViewById(R.id.tv_home);
        tvCraft = findViewById(R.id.tv_craft);
        tvMessage = findViewById(R.id.tv_message);
        tvMine = findViewById(R.id.tv_mine);
        tvUnreadNum = findViewById(R.id.tv_unread_num);
        showHomePage(TAG_HOME, true, false, false, false);
    }

    @Override
    protected void initData() {
        LocationManager.getInstance().initLocation(this);
        loadCityList();
        checkVersion();
        loadUnreadNum();
        handleSearch();
    }

    @Override
    protected void setListener() {
        findViewById(R.id.ll_home).setOnClickListener(this);
        findViewById(R.id.ll_craft).setOnClickListener(this);
        findViewById(R.id.ll_send).setOnClickListener(this);
        findViewById(R.id.rl_message).setOnClickListener(this);
        findViewById(R.id.ll_mine).setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        ARouter.getInstance().inject(this);
        handleSearch();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                showHomePage(TAG_HOME, true, false, false, false);
                break;
            case R.id.ll_craft:
                showHomePage(TAG_CRAFT, false, true, false, false);
                break;
            case R.id.rl_message:
                showHomePage(TAG_MESSAGE, false, false, true, false);
                break;
            case R.id.ll_mine:
                showHomePage(TAG_MINE, false, false, false, true);
                break;
            case R.id.ll_send:
                // Posting needs an account: without a token the session keys are cleared and the
                // login screen opens, as on every other login-gated entry.
                if (TextUtils.isEmpty((String) Hawk.get("token"))) {
                    Hawk.delete("token");
                    Hawk.delete("userId");
                    Hawk.delete("userInfo");
                    Hawk.delete("version");
                    Hawk.delete("os");
                    Hawk.delete("phone");
                    Hawk.delete("release_cache");
                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                    return;
                }
                new SendDialog(new SendListener() {
                    @Override
                    public void sendLeftBtnClick() {
                        ARouter.getInstance().build(Uri.parse("/app/send_release_recruitment")).navigation(MainActivity.this);
                    }

                    @Override
                    public void sendRightBtnClick() {
                        ARouter.getInstance().build(Uri.parse("/app/send_craftsmen_in")).navigation(MainActivity.this);
                    }
                }).show(getSupportFragmentManager(), "send_dialog");
                break;
            default:
                break;
        }
    }

    /**
     * Shows the tab whose tag is given and hides the others; the four flags are the selected
     * states of the tab buttons 首页, 找匠人, 消息, 我的.
     */
    public void showHomePage(String tag, boolean isHome, boolean isCraft, boolean isMessage, boolean isMine) {
        tvHome.setSelected(isHome);
        tvCraft.setSelected(isCraft);
        tvMessage.setSelected(isMessage);
        tvMine.setSelected(isMine);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (String t : new String[]{TAG_HOME, TAG_CRAFT, TAG_MESSAGE, TAG_MINE}) {
            Fragment fragment = fragmentManager.findFragmentByTag(t);
            if (t.equals(tag)) {
                if (fragment == null) {
                    transaction.add(R.id.fl_content, newTab(t), t);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    private static Fragment newTab(String tag) {
        switch (tag) {
            case TAG_CRAFT:
                return new CraftFragment();
            case TAG_MESSAGE:
                return new MessageFragment();
            case TAG_MINE:
                return new MineFragment();
            default:
                return new HomePageFragment();
        }
    }

    /**
     * A keyword (craftsman_search, EventMsg 19) or a worker name (workJson, EventMsg 20) opens the
     * craftsmen tab and searches it. The event is posted once the tab is shown and registered.
     */
    private void handleSearch() {
        String searchKey = mCraftsmanSearch;
        String workName = mWorkJson;
        if (TextUtils.isEmpty(searchKey) && TextUtils.isEmpty(workName)) {
            return;
        }
        showHomePage(TAG_CRAFT, false, true, false, false);
        mHandler.post(() -> {
            if (!TextUtils.isEmpty(searchKey)) {
                EventBus.getDefault().post(new EventMsg(EventMsg.SEARCH_CRAFTSMAN_BY_CONTENT, searchKey));
            } else {
                EventBus.getDefault().post(new EventMsg(EventMsg.SEARCH_CRAFTSMAN_BY_WORKID, workName));
            }
        });
    }

    // The craftsmen tab opens the choosers of BaseActivity; their answers go back to it as events.

    @Override
    protected void getCity(String cityName, String cityId) {
        super.getCity(cityName, cityId);
        EventBus.getDefault().post(new EventMsg(EventMsg.SELECT_CITY, cityName));
    }

    @Override
    protected void getWorker(String workerName, String workerId) {
        super.getWorker(workerName, workerId);
        EventBus.getDefault().post(new EventMsg(EventMsg.SELECT_WORK_CLASSIFY, new WorkerEvent(workerId, workerName)));
    }

    @Override
    protected void getSearchType(SearchTypeBean searchTypeBean) {
        super.getSearchType(searchTypeBean);
        EventBus.getDefault().post(new EventMsg(EventMsg.SELECT_SEARCH_TYPE, searchTypeBean));
    }

    /**
     * Stores the provinces and cities under "city_list", which the city choosers read.
     */
    private void loadCityList() {
        ApiRequest.getCityList(this, new MyObserver<BaseResponse<List<ProvinceBean>>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<List<ProvinceBean>> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode()) && response.getData() != null) {
                    Hawk.put("city_list", new Gson().toJson(response.getData()));
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        });
    }

    /**
     * A version code above the installed one brings up the update prompt.
     */
    private void checkVersion() {
        ApiRequest.getNewVersion(this, new MyObserver<BaseResponse<AppVersionBean>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<AppVersionBean> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode()) && response.getData() != null) {
                    AppVersionBean bean = response.getData();
                    if (bean.getVersionCode() > getVersionCode() && !isFinishing()) {
                        new UpdateDialog(bean.getContent(), bean.getDownloadUrl())
                                .show(getSupportFragmentManager(), "update_dialog");
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        });
    }

    private long getVersionCode() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return PackageInfoCompat.getLongVersionCode(packageInfo);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The unread count on the message tab; asked only with a stored token.
     */
    private void loadUnreadNum() {
        if (TextUtils.isEmpty((String) Hawk.get("token"))) {
            tvUnreadNum.setVisibility(View.GONE);
            return;
        }
        ApiRequest.getMessageUnReadNum(this, new MyObserver<BaseResponse<String>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<String> response) throws IOException {
                int num = 0;
                if (NetUtils.isSuccess(response.getCode()) && !TextUtils.isEmpty(response.getData())) {
                    try {
                        num = Integer.parseInt(response.getData().trim());
                    } catch (NumberFormatException e) {
                        num = 0;
                    }
                }
                tvUnreadNum.setText(num > 99 ? "99+" : String.valueOf(num));
                tvUnreadNum.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        });
    }

    /**
     * 40: the message list reloaded, so the count is asked again; 33: all messages were read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg) {
        if (msg.getType() == EventMsg.REFRESH_MESSAGE_UNREAD) {
            loadUnreadNum();
        } else if (msg.getType() == EventMsg.CLEAN_MESSAGE) {
            tvUnreadNum.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
