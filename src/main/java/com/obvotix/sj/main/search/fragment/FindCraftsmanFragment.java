/*
 * Shows a craftsman search screen with a search box, a tag list of past terms and a tag list of
 * server-suggested worker names. Each search, whether typed, picked from history or picked from
 * the suggestions, opens /app/MainActivity through ARouter with the term as a string extra.
 * History is kept in Hawk under "history_craftsman" as a JSON array stored oldest first.
 * callWhenVisible reloads it into mSearchHistoryList newest first, and addHistory and the clear
 * button write it back. initView must run before callWhenVisible, and callWhenVisible before
 * addHistory or clear, because each uses the adapter or list the earlier one creates.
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

public class FindCraftsmanFragment extends BaseLazyLoadFragment{


    @BindView(R.id.tf_scene)
    TagFlowLayout tfScene;
    @BindView(R.id.ll_search_history)
    LinearLayout llSearchHistory;
    @BindView(R.id.ll_discover_empty)
    LinearLayout llDiscoverEmpty;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.tf_history)
    TagFlowLayout tfHistory;
    @BindView(R.id.ll_history_empty)
    LinearLayout llHistoryEmpty;

    /**
     * Newest first in memory; null until callWhenVisible first runs.
     */
    private List<String> mSearchHistoryList;//历史搜索记录
    private SearchWorkHistoryAdapter mHistoryAdapter;
    /**
     * Holds the suggestion beans whose worker names are shown as tfScene tags.
     */
    private SearchDiscoverAdapter mAdapter;//发现

    public static FindCraftsmanFragment newInstance(){
        FindCraftsmanFragment fragment = new FindCraftsmanFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_craftsman;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void callWhenVisible() {
        super.callWhenVisible();
         // The "[]" default makes a first visit parse to an empty list rather than null.
         String json = Hawk.get("history_craftsman", "[]");
        mSearchHistoryList = new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());

        // Stored order is oldest first; reversing gives newest first, e.g. stored [a, b, c] is
        // shown as c, b, a.
        Collections.reverse(mSearchHistoryList);
        // When the list is empty the adapter is not updated; only the empty placeholder is shown.
        if(mSearchHistoryList.size()>0){
            mHistoryAdapter.update(mSearchHistoryList);
            llHistoryEmpty.setVisibility(View.GONE);
        }else{
            llHistoryEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        mHistoryAdapter = new SearchWorkHistoryAdapter(mContext);
        tfHistory.setAdapter(mHistoryAdapter);
        // History taps only navigate; the term is already in history, so addHistory is not called.
        tfHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                ARouter.getInstance().build(Uri.parse("/app/MainActivity"))
                        .withString("craftsman_search", mHistoryAdapter.getItem(position))
                        .navigation();
                return false;
            }
        });

        mAdapter = new SearchDiscoverAdapter(mContext);
        tfScene.setAdapter(mAdapter);
        tfScene.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                SearchDiscoverBean searchDiscoverBean = mAdapter.getItem(position);
                // Suggestion taps send the worker name under "workJson", not "craftsman_search" as
                // typed and history searches do, and then record it in history.
                ARouter.getInstance().build(Uri.parse("/app/MainActivity"))
                        .withString("workJson",
                                mAdapter.getItem(position).getWorkerName())
                        .navigation();
                addHistory(searchDiscoverBean.getWorkerName());
                return false;
            }
        });

        // The suggestions arrive later in the observer callback and fill tfScene there.
        loadSearchFind();
    }

    private void loadSearchFind() {
        // The trailing 0 is forwarded unchanged to findAJobSearchFound; FindWorkFragment passes 1
        // to the same request.
        ApiRequest.findAJobSearchFound(mContext, new MyObserver<BaseResponse<List<SearchDiscoverBean>>>(mContext) {
            @Override
            public void onSuccess(BaseResponse<List<SearchDiscoverBean>> t) throws IOException {
                // A non-success code leaves the suggestion area as it was; only a successful empty
                // list shows llDiscoverEmpty.
                if(NetUtils.isSuccess(t.getCode())){
                    if(t.getData().size()>0){
                        mAdapter.update(t.getData());
                    }else{
                        llDiscoverEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        },0);
    }

    @OnClick({R.id.tv_search, R.id.iv_clean_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // The text is not trimmed here, so a term of only spaces passes this check and is
                // searched and saved as typed.
                if(!TextUtils.isEmpty(etSearchContent.getText().toString())){
                    ARouter.getInstance().build(Uri.parse("/app/MainActivity"))
                            .withString("craftsman_search", etSearchContent.getText().toString())
                            .navigation();
                    // Navigation starts before the term is saved; both use the same text.
                    addHistory(etSearchContent.getText().toString());
                }
                break;
            case R.id.iv_clean_history:
                // Writing the empty list stores "[]", so the next callWhenVisible also loads an
                // empty history.
                mSearchHistoryList.clear();
                Hawk.put("history_craftsman", new Gson().toJson(mSearchHistoryList));
                mHistoryAdapter.notifyDataChanged();
                llHistoryEmpty.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Adds the term only if an equal entry is absent and persists the whole list. The list in
     * memory is newest first, so it is stored reversed, oldest first.
     */
    private void addHistory(String craftsman){

        // A duplicate leaves the list untouched, so a repeated term keeps its old position instead
        // of moving to the front.
        boolean isExist = false;
        for(String label : mSearchHistoryList){
            // TextUtils.equals is exact and case-sensitive, and treats two nulls as equal.
            if(TextUtils.equals(label, craftsman)){
                isExist = true;
                break;
            }
        }

        if(!isExist){
            // Example: [b, a] plus c becomes [c, b, a] in memory and is stored as ["a","b","c"];
            // the next callWhenVisible reverses it back to [c, b, a].
            mSearchHistoryList.add(0, craftsman);
            // A copy is reversed so the in-memory newest-first order is not disturbed.
            List<String> stored = new ArrayList<>(mSearchHistoryList);
            Collections.reverse(stored);
            // mHistoryAdapter is not notified here; callWhenVisible re-reads storage and updates
            // it.
            Hawk.put("history_craftsman", new Gson().toJson(stored));
        }
    }
}
