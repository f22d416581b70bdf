/*
 * Builds the common frame of every screen and an end-side chooser that screens open from code.
 * setContentView wraps the screen's layout in that frame and fills the drawer and list fields, and
 * onCreate relies on that content already being set. The three show methods mark the current
 * choice on the beans they are given, build new adapters around those same lists and pass them to
 * openScreen. A tap closes the drawer and reports through the empty getCity, getWorker or
 * getSearchType hooks that subclasses override. The loading dialog is created on first use and
 * dismissed in onDestroy.
 */
package com.example.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.adapter.CityChildrenAdapter;
import com.example.adapter.CityParentAdapter;
import com.example.adapter.SearchTypeAdapter;
import com.example.adapter.WorkerChildrenAdapter;
import com.example.adapter.WorkerParentAdapter;
import com.example.bean.ProvinceBean;
import com.example.bean.SearchTypeBean;
import com.example.bean.WorkerCategoryBean;
import com.example.lib_net.observer.NetDialog;
import com.example.lib_utils.app.AppManager;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.lib_widget.R;
import com.example.lib_widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Base of every screen. A subclass sets its layout with setContentView before super.onCreate;
 * the layout is placed under a title bar (with a divider) inside a drawer layout whose end drawer
 * is the chooser of showCityList / showWorkerCategory / showSearchType. onCreate then registers
 * the activity with AppManager, injects ARouter extras, binds the ButterKnife views and calls
 * initView, initData, setListener and setStatusBar in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set in setContentView; the title helpers check it for null, so they do nothing on a screen
     * that never called it.
     */
    protected TitleBar mTitleBar;

    /**
     * Null until setContentView runs; openScreen, closeScreen and onBackPressed check it, so a
     * screen without the base frame just gets no chooser.
     */
    private DrawerLayout mDrawerLayout;
    private View mTitleRootView;
    private View mDiverView;
    private TextView mTvScreenTitle;
    private TextView mTvScreenReset;
    private RecyclerView mRvScreenParent;
    private RecyclerView mRvScreenChildren;
    /**
     * Created on the first showLoading call and reused after that.
     */
    private NetDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed again in onDestroy.
        AppManager.getInstance().addActivity(this);
        // Injection runs before initView, so the routed extras are already in their fields when
        // the subclass hooks read them.
        ARouter.getInstance().inject(this);
        // Binding looks views up in the content that is already set, which is why a subclass must
        // call setContentView before super.onCreate.
        ButterKnife.bind(this);
        initView();
        initData();
        setListener();
        setStatusBar();
    }

    /**
     * Puts the screen's own layout into the content area of the base frame (title bar, divider,
     * chooser drawer).
     */
    @Override
    public void setContentView(int layoutResID) {
        View root = LayoutInflater.from(this).inflate(R.layout.ui_activity_base, null);
        ViewGroup content = root.findViewById(R.id.ui_fl_content);
        // The screen's layout is attached directly into the frame's content area, so its layout
        // params are resolved against that container.
        LayoutInflater.from(this).inflate(layoutResID, content, true);
        super.setContentView(root);
        mDrawerLayout = root.findViewById(R.id.ui_drawer_layout);
        // The chooser opens only from code; once closed (also by a tap beside it) it is locked again.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        });
        mTitleRootView = root.findViewById(R.id.ui_ll_title_root);
        mTitleBar = root.findViewById(R.id.ui_title_bar);
        mDiverView = root.findViewById(R.id.view_diver);
        mTvScreenTitle = root.findViewById(R.id.ui_tv_screen_title);
        mTvScreenReset = root.findViewById(R.id.ui_tv_screen_reset);
        mRvScreenParent = root.findViewById(R.id.ui_rv_screen_parent);
        mRvScreenChildren = root.findViewById(R.id.ui_rv_screen_children);
        // Both chooser lists scroll vertically; openScreen swaps in new adapters each time the
        // chooser opens.
        mRvScreenParent.setLayoutManager(new LinearLayoutManager(this));
        mRvScreenChildren.setLayoutManager(new LinearLayoutManager(this));
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();

    /**
     * Translucent status bar over the header; screens override it to set their title as well.
     */
    protected void setStatusBar() {
        // Runs last in onCreate, after the views and data are set up; subclasses that override it
        // may skip this call.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    /**
     * Does nothing when the frame has no title bar, for example before setContentView.
     */
    protected void setMiddleTitle(String title) {
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
        }
    }

    /**
     * @param color a colour value, see {@link HeaderColors}
     */
    protected void setMiddleTitleColor(int color) {
        if (mTitleBar != null) {
            mTitleBar.setMiddleTextColor(color);
        }
    }

    /**
     * Hides the whole header, for screens whose layout brings its own.
     */
    protected void hideTitleRootView() {
        if (mTitleRootView != null) {
            mTitleRootView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the line under the title bar.
     */
    protected void hideDiver() {
        if (mDiverView != null) {
            mDiverView.setVisibility(View.GONE);
        }
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(int resId) {
        showToast(getString(resId));
    }

    protected String getStr(EditText editText) {
        // Throws if editText is null; leading and trailing spaces are removed, so a field that
        // holds only blanks gives an empty string.
        return editText.getText().toString().trim();
    }

    protected void showLoading() {
        if (mLoadingDialog == null) {
            View view = View.inflate(this, com.example.lib_net.R.layout.dialog_waiting, null);
            mLoadingDialog = new NetDialog(this, view, com.example.lib_net.R.style.NetDialog);
            mLoadingDialog.setCancelable(false);
        }
        // No dialog is shown on an activity that is finishing, where attaching a window can fail;
        // the dialog object is still kept for hideLoading.
        if (!isFinishing()) {
            mLoadingDialog.show();
        }
    }

    protected void hideLoading() {
        // Does nothing when no dialog was ever created or it is already hidden, so it can be
        // called any number of times.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Chooser of a city: provinces on the left, the cities of the tapped province on the right.
     * A city (or a province without cities) is reported through {@link #getCity}; the reset
     * button reports an empty choice.
     *
     * @param current the name of the city chosen so far (marked in the lists)
     */
    public void showCityList(List<ProvinceBean> provinceList, String current) {
        // A null list is treated as empty; otherwise the caller's list and beans are used
        // directly, so the select flags set here stay on the caller's objects.
        List<ProvinceBean> provinces = provinceList == null ? new ArrayList<>() : provinceList;
        ProvinceBean open = null;
        // Marks every city whose title equals current, and opens the first province that holds
        // such a city or has that title itself. Example: with provinces A{a1} and B{b1, b2} and
        // current "b2", b2 is marked, A is passed over and B is opened. If two provinces have a
        // city with that title, both cities are marked but only the first province opens.
        for (ProvinceBean province : provinces) {
            boolean contains = false;
            if (province.getCityVos() != null) {
                for (ProvinceBean.CityVosBean city : province.getCityVos()) {
                    city.setSelect(TextUtils.equals(city.getTitle(), current));
                    contains |= city.isSelect();
                }
            }
            if (open == null && (contains || TextUtils.equals(province.getTitle(), current))) {
                open = province;
            }
        }
        // When nothing matches (current is empty or unknown), the first province opens; an empty
        // list leaves open null and the right list empty.
        if (open == null && !provinces.isEmpty()) {
            open = provinces.get(0);
        }
        // Exactly one province is flagged, compared by identity, so the left list highlights the
        // opened one.
        for (ProvinceBean province : provinces) {
            province.setSelect(province == open);
        }

        CityParentAdapter parentAdapter = new CityParentAdapter(provinces);
        // citiesOf turns a null province or a null city list into an empty list, so the right
        // adapter always gets a list.
        CityChildrenAdapter childrenAdapter = new CityChildrenAdapter(citiesOf(open));
        parentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ProvinceBean province = provinces.get(position);
            // A province with no cities is itself the choice: it is reported with its own title
            // and id instead of opening an empty right list.
            if (province.getCityVos() == null || province.getCityVos().isEmpty()) {
                closeScreen();
                getCity(province.getTitle(), province.getId());
                return;
            }
            // Moves the highlight to the tapped province and shows its cities on the right; no
            // choice is reported yet.
            for (ProvinceBean bean : provinces) {
                bean.setSelect(bean == province);
            }
            parentAdapter.notifyDataSetChanged();
            childrenAdapter.setNewData(citiesOf(province));
        });
        childrenAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position refers to the right adapter's current data, which changes with each
            // tapped province, not to the provinces list.
            ProvinceBean.CityVosBean city = childrenAdapter.getData().get(position);
            // Clears the mark in every province, not only the one shown, so at most one city in
            // the whole tree stays marked.
            for (ProvinceBean bean : provinces) {
                if (bean.getCityVos() != null) {
                    for (ProvinceBean.CityVosBean c : bean.getCityVos()) {
                        c.setSelect(c == city);
                    }
                }
            }
            childrenAdapter.notifyDataSetChanged();
            closeScreen();
            getCity(city.getTitle(), city.getId());
        });
        // The reset closes the chooser and reports an empty name and id; it leaves the flags on
        // the beans as they are.
        openScreen("选择城市", parentAdapter, childrenAdapter, v -> {
            closeScreen();
            getCity("", "");
        });
    }

    private static List<ProvinceBean.CityVosBean> citiesOf(ProvinceBean province) {
        if (province == null || province.getCityVos() == null) {
            return new ArrayList<>();
        }
        return province.getCityVos();
    }

    /**
     * Chooser of a worker: the categories on the left, the workers of the tapped category on the
     * right. A worker (or a category without workers) is reported through {@link #getWorker};
     * the reset button reports an empty choice (all workers).
     *
     * @param current the name of the worker chosen so far (marked in the lists)
     */
    public void showWorkerCategory(List<WorkerCategoryBean> categoryList, String current) {
        // Works like showCityList: categories match on craftsman kind, workers match on worker
        // name, and a category without workers is reported with its own kind and id.
        List<WorkerCategoryBean> categories = categoryList == null ? new ArrayList<>() : categoryList;
        WorkerCategoryBean open = null;
        for (WorkerCategoryBean category : categories) {
            boolean contains = false;
            if (category.getChildren() != null) {
                for (WorkerCategoryBean.ChildrenBean child : category.getChildren()) {
                    child.setSelect(TextUtils.equals(child.getWorkerName(), current));
                    contains |= child.isSelect();
                }
            }
            if (open == null && (contains || TextUtils.equals(category.getCraftsmanKind(), current))) {
                open = category;
            }
        }
        if (open == null && !categories.isEmpty()) {
            open = categories.get(0);
        }
        for (WorkerCategoryBean category : categories) {
            category.setSelect(category == open);
        }

        WorkerParentAdapter parentAdapter = new WorkerParentAdapter(categories);
        WorkerChildrenAdapter childrenAdapter = new WorkerChildrenAdapter(workersOf(open));
        parentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            WorkerCategoryBean category = categories.get(position);
            if (category.getChildren() == null || category.getChildren().isEmpty()) {
                closeScreen();
                getWorker(category.getCraftsmanKind(), category.getCraftsmanId());
                return;
            }
            for (WorkerCategoryBean bean : categories) {
                bean.setSelect(bean == category);
            }
            parentAdapter.notifyDataSetChanged();
            childrenAdapter.setNewData(workersOf(category));
        });
        childrenAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position refers to the workers of the category shown now, not to the categories
            // list.
            WorkerCategoryBean.ChildrenBean worker = childrenAdapter.getData().get(position);
            for (WorkerCategoryBean bean : categories) {
                if (bean.getChildren() != null) {
                    for (WorkerCategoryBean.ChildrenBean c : bean.getChildren()) {
                        c.setSelect(c == worker);
                    }
                }
            }
            childrenAdapter.notifyDataSetChanged();
            closeScreen();
            getWorker(worker.getWorkerName(), worker.getWorkerId());
        });
        openScreen("选择工种", parentAdapter, childrenAdapter, v -> {
            closeScreen();
            getWorker("", "");
        });
    }

    private static List<WorkerCategoryBean.ChildrenBean> workersOf(WorkerCategoryBean category) {
        if (category == null || category.getChildren() == null) {
            return new ArrayList<>();
        }
        return category.getChildren();
    }

    /**
     * Chooser of the sort order, one list; the tapped entry is reported through
     * {@link #getSearchType}.
     *
     * @param current the name of the sort order chosen so far (marked in the list)
     */
    public void showSearchType(List<SearchTypeBean> typeList, String current) {
        List<SearchTypeBean> types = typeList == null ? new ArrayList<>() : typeList;
        for (SearchTypeBean type : types) {
            // Every entry whose name equals current is marked; with a null or unknown current,
            // none is.
            type.setSelect(TextUtils.equals(type.getSearchName(), current));
        }
        SearchTypeAdapter adapter = new SearchTypeAdapter(types);
        // After a tap only the tapped entry stays marked, compared by identity.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            SearchTypeBean type = types.get(position);
            for (SearchTypeBean bean : types) {
                bean.setSelect(bean == type);
            }
            adapter.notifyDataSetChanged();
            closeScreen();
            getSearchType(type);
        });
        // A null children adapter hides the right list, and a null reset hides the reset button
        // and clears any reset listener left from an earlier opening.
        openScreen("排序方式", adapter, null, null);
    }

    private void openScreen(String title, RecyclerView.Adapter<?> parentAdapter,
                            RecyclerView.Adapter<?> childrenAdapter, View.OnClickListener onReset) {
        // Without setContentView the frame views are all null, so nothing opens.
        if (mDrawerLayout == null) {
            return;
        }
        mTvScreenTitle.setText(title);
        // The adapters are replaced on every opening, so the lists always show the beans from the
        // latest show call.
        mRvScreenParent.setAdapter(parentAdapter);
        mRvScreenChildren.setAdapter(childrenAdapter);
        mRvScreenChildren.setVisibility(childrenAdapter == null ? View.GONE : View.VISIBLE);
        mTvScreenReset.setOnClickListener(onReset);
        mTvScreenReset.setVisibility(onReset == null ? View.GONE : View.VISIBLE);
        // The drawer is unlocked only while it is open; the listener set in setContentView locks
        // it again once it closes, so it cannot be swiped open.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        // Opens at the end edge at once, without animation.
        mDrawerLayout.openDrawer(GravityCompat.END, false);
    }

    private void closeScreen() {
        if (mDrawerLayout != null) {
            // Also closes without animation; onDrawerClosed then locks the drawer again.
            mDrawerLayout.closeDrawer(GravityCompat.END, false);
        }
    }

    /**
     * The city chosen in {@link #showCityList}; empty name and id for the reset.
     */
    protected void getCity(String cityName, String cityId) {
    }

    /**
     * The sort order chosen in {@link #showSearchType}.
     */
    protected void getSearchType(SearchTypeBean searchTypeBean) {
    }

    /**
     * The worker chosen in {@link #showWorkerCategory}; empty name and id for the reset.
     */
    protected void getWorker(String workerName, String workerId) {
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open chooser and leaves the screen only when no chooser is open.
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            closeScreen();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the activity goes away, so its window does not outlive the
        // activity.
        hideLoading();
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
