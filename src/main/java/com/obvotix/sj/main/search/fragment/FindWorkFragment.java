/*
 * Shows a work search screen with a search box, a tag list of past terms and a tag list of
 * server-suggested worker names. Every search opens /app/find_word through ARouter with the term
 * under "searchContent". History is kept in Hawk under "history_invite" as a JSON array stored
 * oldest first, and callWhenVisible reloads it into mSearchHistoryList newest first. Typed and
 * suggested terms go through addHistory, which saves a new term and then navigates, while history
 * taps navigate directly. initView must run before callWhenVisible, and callWhenVisible before
 * addHistory or clear, since each uses what the earlier one sets.
 */
package com.obvotix.sj.main.search.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_widget.flowlayout.FlowLayout;
import com.example.lib_widget.flowlayout.TagFlowLayout;
import com.example.ui.BaseLazyLoadFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvotix.sj.R;
import com.obvotix.sj.main.search.adapter.SearchDiscoverAdapter;
import com.obvotix.sj.main.search.adapter.SearchWorkHistoryAdapter;
import com.obvotix.sj.main.search.bean.SearchDiscoverBean;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FindWorkFragment extends BaseLazyLoadFragment {
    @BindView(R.id.tf_history)
    TagFlowLayout tfHistory;
    @BindView(R.id.ll_search_history)
    LinearLayout llSearchHistory;
    @BindView(R.id.tf_discover)
    TagFlowLayout tfDiscover;
    @BindView(R.id.ll_search_discover)
    LinearLayout llSearchDiscover;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.ll_history_empty)
    LinearLayout llHistoryEmpty;
    @BindView(R.id.ll_discover_empty)
    LinearLayout llDiscoverEmpty;

    /**
     * Newest first in memory; null until callWhenVisible first runs.
     */
    private List<String> mSearchHistoryList;//历史搜索记录
    private SearchWorkHistoryAdapter mHistoryAdapter;//历史
    private SearchDiscoverAdapter mDiscoverAdapter;//发现

    public static FindWorkFragment newInstance(){
        FindWorkFragment fragment = new FindWorkFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_work;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mHistoryAdapter = new SearchWorkHistoryAdapter(mContext);
        tfHistory.setAdapter(mHistoryAdapter);
        tfHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A history tap bypasses addHistory, so nothing is written; it only reopens the
                // search page with the saved term.
                ARouter.getInstance().build(Uri.parse("/app/find_word"))
                        .withString("searchContent", mHistoryAdapter.getItem(position))
                        .navigation();
                return false;
            }
        });
        mDiscoverAdapter = new SearchDiscoverAdapter(mContext);
        tfDiscover.setAdapter(mDiscoverAdapter);
        // Suggestion taps depend on addHistory for navigation as well as for saving.
        tfDiscover.setOnTagClickListener((view, position, parent) -> {
            addHistory(mDiscoverAdapter.getItem(position).getWorkerName());
            return false;
        });
        loadSearchFind();
    }

    @Override
    protected void callWhenVisible() {
        super.callWhenVisible();
        // The key differs from the craftsman screen's "history_craftsman", so the two screens keep
        // separate histories.
        String json = Hawk.get("history_invite", "[]");
        mSearchHistoryList = new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());

        // Reverses the stored oldest-first array into newest-first order for display.
        Collections.reverse(mSearchHistoryList);
        if(mSearchHistoryList.size()>0){
            mHistoryAdapter.update(mSearchHistoryList);
            llHistoryEmpty.setVisibility(View.GONE);
        }else{
            llHistoryEmpty.setVisibility(View.VISIBLE);
        }
    }

    // Records the search term if new, then opens the search result page
    private void addHistory(String craftsman){
        // Duplicates are not saved again but still navigate, so searching a known term only opens
        // the results page.
        boolean isExist = false;
        for(String label : mSearchHistoryList){
            if(TextUtils.equals(label, craftsman)){
                isExist = true;
                break;
            }
        }
        if(!isExist){
            // Example: [b, a] plus c gives [c, b, a] in memory and ["a","b","c"] in Hawk.
            mSearchHistoryList.add(0, craftsman);
            List<String> stored = new ArrayList<>(mSearchHistoryList);
            Collections.reverse(stored);
            Hawk.put("history_invite", new Gson().toJson(stored));
        }
        ARouter.getInstance().build(Uri.parse("/app/find_word"))
                .withString("searchContent", craftsman)
                .navigation();
    }

    @OnClick({R.id.tv_search, R.id.iv_clean_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // Trimming means "  tiler " is saved and searched as "tiler", and input of only
                // spaces does nothing.
                if(!TextUtils.isEmpty(etSearchContent.getText().toString().trim())){
                    addHistory(etSearchContent.getText().toString().trim());
                }
                break;
            case R.id.iv_clean_history:
                // Storing the empty list writes "[]", so later reloads also start empty.
                mSearchHistoryList.clear();
                Hawk.put("history_invite", new Gson().toJson(mSearchHistoryList));
                mHistoryAdapter.notifyDataChanged();
                llHistoryEmpty.setVisibility(View.VISIBLE);
                break;

        }
    }

    private void loadSearchFind() {
        // The trailing 1 is forwarded unchanged; FindCraftsmanFragment passes 0 to the same
        // request.
        ApiRequest.findAJobSearchFound(mContext, new MyObserver<BaseResponse<List<SearchDiscoverBean>>>(mContext) {
            @Override
            public void onSuccess(BaseResponse<List<SearchDiscoverBean>> t) throws IOException {
                // Non-success codes and failures leave the suggestion area as it was; only a
                // successful empty list shows llDiscoverEmpty.
                if(NetUtils.isSuccess(t.getCode())){
                    if(t.getData().size()>0){
                        mDiscoverAdapter.update(t.getData());
                    }else{
                        llDiscoverEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        },1);
    }
}
