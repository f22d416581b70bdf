/*
 * Lists the child worker types of one category and lets the user toggle them, keeping the picks in
 * the static SelectWorkerDialog.mSelectChildList that every page shares. The selection limit comes
 * from selectNum. With 1, a new pick first clears every selection in all categories; with more, a
 * pick is refused once the shared list already holds that many. After each accepted change the
 * page redraws and posts SELECT_WORKER_TYPE with no payload.
 */
package com.obvotix.sj.main.homepage.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.bean.WorkerCategoryBean;
import com.example.ui.BaseLazyLoadFragment;
import com.obvotix.sj.R;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.homepage.adapter.SelectWorkerChildrenAdapter;
import com.obvotix.sj.main.homepage.widget.SelectWorkerDialog;
import com.obvotix.sj.main.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectWorkerFragment extends BaseLazyLoadFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Upper bound on selections; the value 1 also switches tap handling to single-select mode. The
     * field default and the getInt default are both 1.
     */
    private int mSelectNum = 1;

    /**
     * Both lists are cast to ArrayList to fit the Bundle, so callers must pass ArrayList instances
     * or a ClassCastException is thrown here.
     */
    public static SelectWorkerFragment newInstance(List<WorkerCategoryBean.ChildrenBean> list, List<WorkerCategoryBean> categoryList, int selectNum) {
        SelectWorkerFragment fragment = new SelectWorkerFragment();
        Bundle bundle = new Bundle();
        ArrayList<WorkerCategoryBean.ChildrenBean> arrayList = (ArrayList<WorkerCategoryBean.ChildrenBean>) list;
        bundle.putParcelableArrayList("list", arrayList);
        ArrayList<WorkerCategoryBean> arrayList1 = (ArrayList<WorkerCategoryBean>) categoryList;
        bundle.putParcelableArrayList("parentList", arrayList1);
        bundle.putInt("selectNum",selectNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_worker;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            List<WorkerCategoryBean.ChildrenBean> list = getArguments().getParcelableArrayList("list");
            List<WorkerCategoryBean> categoryList = getArguments().getParcelableArrayList("parentList");
            mSelectNum = getArguments().getInt("selectNum",1);

            // The try covers only building the list; the click lambda runs later, outside it, so
            // exceptions thrown on a tap are not caught here.
            try {
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                SelectWorkerChildrenAdapter adapter = new SelectWorkerChildrenAdapter(new ArrayList<>());
                adapter.bindToRecyclerView(recyclerView);
                adapter.setNewData(list);
                adapter.setOnItemChildClickListener((adapter1, view, position) -> {
                    if (view.getId() == R.id.ll_item) {
                        // Toggles the flag on the bean from the argument list itself; the shared
                        // selection list receives these same bean objects when they are picked.
                        WorkerCategoryBean.ChildrenBean bean = list.get(position);
                        if (bean.isSelect()) {
                            bean.setSelect(false);
                            int del = 0;
                            // Searches the shared list for the first entry with the same workerId
                            // and removes that index.
                            for (int i = 0; i < SelectWorkerDialog.mSelectChildList.size(); i++) {
                                if (SelectWorkerDialog.mSelectChildList.get(i).getWorkerId().equals(bean.getWorkerId())) {
                                    del = i;
                                    break;
                                }
                            }
                            SelectWorkerDialog.mSelectChildList.remove(del);
                        } else {
                            // 单选时,清空所有的选中项
                            if (mSelectNum == 1) {
                                // Clears the flags across every category, not just this page, so a
                                // single choice here unselects a choice made on any other page.
                                for (WorkerCategoryBean parentBean : categoryList) {
                                    for (WorkerCategoryBean.ChildrenBean childrenBean : parentBean.getChildren()) {
                                        childrenBean.setSelect(false);
                                    }
                                }
                                SelectWorkerDialog.mSelectChildList.clear();
                            } else if (SelectWorkerDialog.mSelectChildList.size() >= mSelectNum){
                                ToastUtils.showErrorToast(mContext,"最多只能选择" + mSelectNum + "个");
                                return;
                            }
                            bean.setSelect(true);
                            SelectWorkerDialog.mSelectChildList.add(bean);
                        }
                        // Redraws the whole list because in single-select mode several rows may
                        // have changed at once.
                        adapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new EventMsg(EventMsg.SELECT_WORKER_TYPE,null));
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
