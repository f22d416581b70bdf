/*
 * Shows one level of a three-level cascading picker whose rows come from the shared lists in
 * PickerUtils; the index argument, 0, 1 or 2, chooses the level. Sibling instances share the
 * chosen rows through the static mOptions1Index, mOptions2Index and mOptions3Index, and signal
 * changes over EventBus: a tap stores the row in a static field and then posts an event, and
 * onEvent in a lower level reloads from those fields. In city mode the path ends at level 2 with a
 * joined address; otherwise a childless row at level 0 or any row at level 1 posts the chosen work
 * bean.
 */
package com.obvotix.sj.main.homepage.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.lib_utils.log.LogUtils;
import com.example.ui.BaseLazyLoadFragment;
import com.obvotix.sj.R;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.homepage.adapter.OptionsPickerAdapter;
import com.obvotix.sj.main.homepage.bean.OptionsPickerSelectBean;
import com.obvotix.sj.main.utils.PickerUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OptionsPickerFragment extends BaseLazyLoadFragment {
    /**
     * Static so that every instance reads the same selection; nothing here resets them, so a new
     * picker starts from the rows chosen last.
     */
    public static int mOptions1Index = 0;
    public static int mOptions2Index = 0;
    public static int mOptions3Index = 0;
    private int mIndex;
    private OptionsPickerAdapter mAdapter;
    /**
     * The field initializers copy the list references from PickerUtils when the fragment object is
     * built, so a list that PickerUtils replaces afterwards is not seen by this instance.
     */
    private ArrayList<OptionsPickerSelectBean> mOptions1Items = PickerUtils.options1Items;
    private ArrayList<ArrayList<OptionsPickerSelectBean>> mOptions2Items = PickerUtils.options2Items;
    private ArrayList<ArrayList<ArrayList<OptionsPickerSelectBean>>> mOptions3Items
            = PickerUtils.options3Items;
    private boolean isCity;

    public static OptionsPickerFragment newInstance(int index, boolean isCity) {
        OptionsPickerFragment fragment = new OptionsPickerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putBoolean("isCity", isCity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so events posted while the view is built are not
        // missed; unregistered in onDestroy, so a fragment recreating its view without
        // onCreate keeps receiving events.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_options_picker;
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new OptionsPickerAdapter(new ArrayList<>());
        mAdapter.bindToRecyclerView(recyclerView);
        // Without arguments, mIndex keeps its default of 0 and the level-1 list is shown; with
        // arguments but no index key it becomes -1, and none of the branches below fills the
        // adapter.
        if (getArguments() != null) {
            mIndex = getArguments().getInt("index", -1);
            isCity = getArguments().getBoolean("isCity", false);
        }
        if (mIndex == 0) {
            mAdapter.setNewData(mOptions1Items);
        } else if (mIndex == 1) {
            // Example: if row 3 was picked at level 0 earlier, mOptions1Index is 3 and this level
            // lists mOptions2Items.get(3).
            mAdapter.setNewData(mOptions2Items.get(mOptions1Index));
        } else if (mIndex == 2) {
            mAdapter.setNewData(mOptions3Items.get(mOptions1Index).get(mOptions2Index));
        }
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ll_item) {
                if (mIndex == 0) {
                    // The static index is written before any post, so a subscriber that reads
                    // mOptions1Index in onEvent sees the new row.
                    mOptions1Index = position;

                    if (!isCity) {
                        // Outside city mode, a row with no children is already a complete choice,
                        // so its bean is posted as the selected work instead of opening the next
                        // level.
                        if (mOptions2Items.get(position).size() > 0) {
                            EventBus.getDefault().post(new EventMsg(EventMsg.OPTIONS_PICKER_ONE, position));
                        }else {
                            OptionsPickerSelectBean bean1 = mOptions1Items.get(mOptions1Index);
                            EventBus.getDefault().post(new EventMsg(EventMsg.OPTIONS_PICKER_SELECT_WORK, bean1));
                        }
                    }else {
                        EventBus.getDefault().post(new EventMsg(EventMsg.OPTIONS_PICKER_ONE, position));
                    }
                } else if (mIndex == 1) {
                    mOptions2Index = position;
                    // The level-2 fragment reloads on this event; outside city mode, the level-1
                    // bean is also posted, so a tap here already completes a work choice.
                    EventBus.getDefault().post(new EventMsg(EventMsg.OPTIONS_PICKER_TWO, position));
                    if (!isCity) {
                        OptionsPickerSelectBean bean2 = mOptions2Items.get(mOptions1Index).get(mOptions2Index);
                        EventBus.getDefault().post(new EventMsg(EventMsg.OPTIONS_PICKER_SELECT_WORK, bean2));
                    }
                } else if (mIndex == 2) {
                    mOptions3Index = position;
                    // All three beans are looked up through the static indices rather than the
                    // adapter, so the result depends on mOptions1Index and mOptions2Index still
                    // matching what this level shows.
                    OptionsPickerSelectBean bean1 = mOptions1Items.get(mOptions1Index);
                    OptionsPickerSelectBean bean2 = mOptions2Items.get(mOptions1Index).get(mOptions2Index);
                    OptionsPickerSelectBean bean3 = mOptions3Items.get(mOptions1Index).get(mOptions2Index).get(mOptions3Index);
                    // Names are joined with no separator: picks named A, B and C give the address
                    // ABC.
                    String addr = bean1.getName() + bean2.getName() + bean3.getName();
                    LogUtils.e("城市：" + bean1.getName() + bean2.getName() + bean3.getName());
                    // 返回当前所选择城市
                    EventBus.getDefault().post(new EventMsg(EventMsg.OPTIONS_PICKER_SELECT_CITY, addr));
                }
            }
        });
    }

    /**
     * 上一级选择变化后刷新本级列表
     *
     * @param event EventBus实体类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg event) {
        // Only the level directly below the changed one reloads; level 3 is cleared on type
        // 21, so it stays empty until level 2 is picked.
        if (event.getType() == EventMsg.OPTIONS_PICKER_ONE) {
            // Reads the static index that the level-0 tap set just before posting this event.
            if (mIndex == 1) {
                mAdapter.setNewData(mOptions2Items.get(mOptions1Index));
            } else if (mIndex == 2 && mAdapter != null) {
                mAdapter.setNewData(new ArrayList<>());
            }
        } else if (event.getType() == EventMsg.OPTIONS_PICKER_TWO) {
            if (mIndex == 2) {
                mAdapter.setNewData(mOptions3Items.get(mOptions1Index).get(mOptions2Index));
            }
        }


    }
}
