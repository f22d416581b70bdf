/*
 * Presents worker categories as tabbed pages in a bottom sheet three fifths of the screen tall,
 * and keeps the chosen workers in a shared static list rather than returning them. onCreate reads
 * the arguments, snapshots that list and subscribes to events. onCreateView builds the sheet and
 * starts the category load; on success initPager marks the children whose workerId is already
 * chosen, then builds one page and one counting title per category and binds them. When a page
 * changes the choice, onEvent recounts every title. onDismiss puts the snapshot back unless
 * confirming set isConfirmed, and the subscription ends in onDestroy.
 */
package com.obvotix.sj.main.homepage.widget;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.example.bean.WorkerCategoryBean;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.density.DensityUtil;
import com.example.lib_widget.indicator.CustomLinePagerIndicator;
import com.example.lib_widget.viewpager.adapter.CommonFragmentPageAdapter;
import com.obvotix.sj.R;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.homepage.fragment.SelectWorkerFragment;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择工种: a bottom sheet with one page (SelectWorkerFragment) per worker category. The choice
 * lives in the static mSelectChildList, shared with the pages and with the calling screen; "确定"
 * posts EventMsg 48 and the caller reads the list. Closing without "确定" puts the list back as
 * it was when the sheet opened.
 */
public class SelectWorkerDialog extends DialogFragment {

    /**
     * The workers chosen so far; callers may fill it before show() to preselect.
     */
    public static List<WorkerCategoryBean.ChildrenBean> mSelectChildList = new ArrayList<>();
    /**
     * Set by the caller when mSelectChildList holds workers matched from its own data; the sheet
     * then opens on the category of the first of them.
     */
    public static boolean isMatchWork = false;

    /**
     * Upper limit passed to every page and shown in the tip; 1 when the argument is absent, and 0
     * if no arguments were set at all, which the tip also shows as "(单选)".
     */
    private int mSelectNum;
    /**
     * Handed unchanged as the last argument of getWorkerNameAndChild; 0 when absent.
     */
    private int mWorkerType;
    /**
     * The categories from the last successful load, replaced as a whole each time; index i here is
     * also page i and title i.
     */
    private final List<WorkerCategoryBean> mCategoryList = new ArrayList<>();
    /**
     * Copy of mSelectChildList taken in onCreate; onDismiss restores it when the sheet closes
     * without confirming.
     */
    private final List<WorkerCategoryBean.ChildrenBean> mOldSelectList = new ArrayList<>();
    /**
     * Title views by page index, filled as the navigator asks for them, so a slot can stay null
     * until its title is created.
     */
    private final List<SelectWorkerTitleView> mTitleViews = new ArrayList<>();
    /**
     * True only after confirming with a non-empty choice; onDismiss reads it to decide whether the
     * choice is kept.
     */
    private boolean isConfirmed;

    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;

    /**
     * @param selectNum  how many workers may be chosen (1: a pick replaces the previous one)
     * @param workerType the category listing asked for (getWorkerNameAndChild)
     * @param type       the calling screen (1 发布招工, 2 匠人入驻, 3 编辑资料)
     */
    public static void show(FragmentActivity activity, int selectNum, int workerType, int type) {
        // The values travel in the arguments Bundle so they come back in onCreate even when the
        // fragment is recreated.
        SelectWorkerDialog dialog = new SelectWorkerDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("selectNum", selectNum);
        bundle.putInt("workerType", workerType);
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), "SelectWorkerDialog");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.no_title_dialog);
        if (getArguments() != null) {
            mSelectNum = getArguments().getInt("selectNum", 1);
            mWorkerType = getArguments().getInt("workerType", 0);
        }
        // Taken once, when the sheet is created, so everything the pages change during this
        // sheet's life can be undone on dismiss.
        mOldSelectList.addAll(mSelectChildList);
        // Subscribed from creation so title counts can be updated at any time; onEvent copes with
        // titles that do not exist yet.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.module_select_worker_dialog_layout, container, false);
        mMagicIndicator = view.findViewById(R.id.magic_indicator);
        mViewPager = view.findViewById(R.id.view_pager);
        TextView tvSelectTips = view.findViewById(R.id.tv_select_tips);
        // For example mSelectNum 3 gives "(最多选择3个)"; 1 gives "(单选)".
        tvSelectTips.setText(mSelectNum > 1 ? "(最多选择" + mSelectNum + "个)" : "(单选)");
        // isConfirmed stays false on this path, so onDismiss restores the snapshot.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // An empty choice cannot be confirmed; the sheet stays open with a toast.
            if (mSelectChildList.isEmpty()) {
                ToastUtils.showErrorToast(getActivity(), "请选择工种");
                return;
            }
            // Must be set before dismiss(), because onDismiss reads it to keep rather than roll
            // back the list.
            isConfirmed = true;
            // The event carries no data; whoever receives it reads mSelectChildList.
            EventBus.getDefault().post(new EventMsg(EventMsg.SELECT_WORKER_SUCCESS, null));
            dismiss();
        });
        loadWorker();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing happens in onStart because the dialog and its window exist by then; without a
        // window the default size stays.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Multiplication comes first in integer math, e.g. 2001 px gives 6003 / 5 = 1200 px.
            layoutParams.height = getResources().getDisplayMetrics().heightPixels * 3 / 5;
            window.setAttributes(layoutParams);
        }
    }

    private void loadWorker() {
        ApiRequest.getWorkerNameAndChild(getActivity(), new MyObserver<BaseResponse<List<WorkerCategoryBean>>>(getActivity()) {
            @Override
            public void onSuccess(BaseResponse<List<WorkerCategoryBean>> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    // With no data the pages are left as they were.
                    if (response.getData() == null || mViewPager == null) return;
                    // Cleared first so a repeated load replaces the categories instead of
                    // duplicating pages.
                    mCategoryList.clear();
                    mCategoryList.addAll(response.getData());
                    initPager();
                } else {
                    NetUtils.loginFailure(getActivity(), response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(getActivity(), errorMsg);
            }
        }, mWorkerType);
    }

    private void initPager() {
        // Marks the workers already chosen, matched by workerId (the caller's entries may be
        // objects of its own), and finds the first category holding one of them.
        int startIndex = -1;
        for (int i = 0; i < mCategoryList.size(); i++) {
            WorkerCategoryBean category = mCategoryList.get(i);
            // A null children list becomes an empty one, so the loops here, the page and
            // countSelected can iterate it; such a category still gets an empty page.
            if (category.getChildren() == null) {
                category.setChildren(new ArrayList<>());
            }
            for (WorkerCategoryBean.ChildrenBean child : category.getChildren()) {
                // isSelected scans the whole shared list, so this marking costs categories ×
                // children × chosen workers.
                child.setSelect(isSelected(child.getWorkerId()));
                // Only the first category holding a chosen worker is kept.
                if (child.isSelect() && startIndex < 0) {
                    startIndex = i;
                }
            }
        }

        List<Fragment> fragments = new ArrayList<>();
        String[] titles = new String[mCategoryList.size()];
        for (int i = 0; i < mCategoryList.size(); i++) {
            WorkerCategoryBean category = mCategoryList.get(i);
            // Each page gets its own category's children, the whole category list and the limit.
            fragments.add(SelectWorkerFragment.newInstance(category.getChildren(), mCategoryList, mSelectNum));
            // Same index as the fragment, so tab i is labelled with page i's category.
            titles[i] = category.getCraftsmanKind();
        }
        // The child fragment manager makes the pages belong to this dialog rather than to the
        // activity.
        mViewPager.setAdapter(new CommonFragmentPageAdapter(getChildFragmentManager(), fragments, titles));

        // A new navigator creates fresh title views, so references to the old ones are dropped.
        mTitleViews.clear();
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mCategoryList.size();
            }

            @Override
            public IPagerTitleView getTitleView(android.content.Context context, int index) {
                SelectWorkerTitleView titleView = new SelectWorkerTitleView(context);
                titleView.setNormalColor(Color.parseColor("#333333"));
                titleView.setSelectedColor(Color.parseColor("#FF662A"));
                titleView.setTitle(mCategoryList.get(index).getCraftsmanKind());
                // Count at creation time; later changes reach the title through onEvent.
                titleView.setSelectNum(countSelected(mCategoryList.get(index)));
                titleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                // Pads with nulls so set(index) works whatever order titles are requested in, e.g.
                // empty list and index 2 adds three nulls, then slot 2 is set.
                while (mTitleViews.size() <= index) {
                    mTitleViews.add(null);
                }
                mTitleViews.set(index, titleView);
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(android.content.Context context) {
                CustomLinePagerIndicator indicator = new CustomLinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(DensityUtil.dip2px(context, 3));
                indicator.setRoundRadius(DensityUtil.dip2px(context, 3));
                indicator.setLineWidth(DensityUtil.dip2px(context, 20));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Binding makes pager scrolls move the indicator and the title highlight.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // startIndex 0 needs no move because the pager already shows page 0, and -1 means no
        // chosen worker matched any category.
        if (isMatchWork && startIndex > 0) {
            mViewPager.setCurrentItem(startIndex);
        }
    }

    /**
     * True when any entry of the shared list has a non-null workerId equal to the argument; a null
     * argument never matches because equals(null) is false.
     */
    private static boolean isSelected(String workerId) {
        for (WorkerCategoryBean.ChildrenBean bean : mSelectChildList) {
            if (bean.getWorkerId() != null && bean.getWorkerId().equals(workerId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts by workerId against the shared list, not by the children's select flags, so it
     * follows the list after pages change it; e.g. children A, B, C with A and C chosen gives 2.
     */
    private static int countSelected(WorkerCategoryBean category) {
        int count = 0;
        if (category.getChildren() != null) {
            for (WorkerCategoryBean.ChildrenBean child : category.getChildren()) {
                if (isSelected(child.getWorkerId())) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 41: a page changed the choice; the counts on the category titles follow it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg) {
        // Every other event type is ignored.
        if (msg.getType() == EventMsg.SELECT_WORKER_TYPE) {
            // Bounded by both lists because titles for some categories may not have been created
            // yet; null slots are skipped.
            for (int i = 0; i < mTitleViews.size() && i < mCategoryList.size(); i++) {
                if (mTitleViews.get(i) != null) {
                    mTitleViews.get(i).setSelectNum(countSelected(mCategoryList.get(i)));
                }
            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Restored in place with clear and addAll, so the very list object held by callers and
        // pages gets the old contents back.
        if (!isConfirmed) {
            mSelectChildList.clear();
            mSelectChildList.addAll(mOldSelectList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
