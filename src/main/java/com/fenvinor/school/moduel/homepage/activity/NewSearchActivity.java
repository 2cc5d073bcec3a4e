/*
 * Search screen that shows hot keywords from the server and a locally stored search history, and
 * opens a SearchFragment for the chosen keyword. The history is a JSON array of strings saved in
 * SpUtils under SEARCH_HISTORY. historyData holds it in memory: updateHistory appends to it and
 * saves it, and refreshHistoryList reloads it into historyAdapter. A search can start from the
 * button, the Enter key, a history entry or a hot keyword. Each one adds a fragment to the back
 * stack through addFragment, and a back-stack listener reloads the history as the user comes back
 * from results.
 */
package com.fenvinor.school.moduel.homepage.activity;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.homepage.entity.SearchHotBean;
import com.fenvinor.school.moduel.homepage.fragment.SearchFragment;
import com.fenvinor.school.moduel.mine.LogUploadController;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewSearchActivity extends BaseActivity {


    /**
     * These views are bound in initRootView and stay null until it runs.
     */
    EasyRecyclerView hotSearchRly;
    EasyRecyclerView historyRly;
    TextView clearHistoryTv;
    TextView btnSearch;
    RelativeLayout rlSearch;
    EditText edtSearch;
    /**
     * refreshHistoryList replaces this list with the parsed JSON, which can be null when nothing
     * is stored, so other code checks it for null.
     */
    private List<String> historyData = new ArrayList<>();

    /**
     * 搜索框改变监听
     */
    TextWatcher mTextWatcherSearch;

    @Override
    protected void initRootView() {
        // The lookups below must come after setContentView, because findViewById searches the
        // layout it inflates.
        setContentView(R.layout.new_search_layout_activity);
        hotSearchRly = (EasyRecyclerView) findViewById(R.id.hotSearchRly);
        historyRly = (EasyRecyclerView) findViewById(R.id.historyRly);
        clearHistoryTv = (TextView) findViewById(R.id.clearHistoryTv);

        btnSearch = (TextView) findViewById(R.id.btn_search);
        rlSearch = (RelativeLayout) findViewById(R.id.rl_search);
        edtSearch = (EditText) findViewById(R.id.edt_search);
    }

    @Override
    protected void initView() {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                search();
                break;
            case R.id.clearHistoryTv:
                // Clearing writes an empty string to storage and also empties the in-memory list
                // and the adapter, so the screen updates without a reload.
                SpUtils.putString("SEARCH_HISTORY", "");
                if (historyData != null) {
                    historyData.clear();
                }
                if (historyAdapter != null) {
                    historyAdapter.clear();
                    historyAdapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The history is reloaded each time the screen comes to the foreground, so it picks up
        // keywords saved while the screen was hidden.
        refreshHistoryList();
    }

    @Override
    protected void initData() {
        super.initData();
        historyAdapter = new HistoryAdapter(mCurActivity);
        // History is shown as a four-column grid, and hot keywords as a single vertical list.
        historyRly.setLayoutManager(new GridLayoutManager(mCurActivity, 4));
        historyRly.setAdapter(historyAdapter);
        hotSearchHistoryAdapter = new HotSearchHistoryAdapter(mCurActivity);
        hotSearchRly.setLayoutManager(new LinearLayoutManager(mCurActivity));
        hotSearchRly.setAdapter(hotSearchHistoryAdapter);

        //查询热门搜索
        HashMap<String, String> hotParams = new HashMap<>();
        // Hot keywords are fetched once, with no parameters. A null list leaves the adapter as it
        // was, and a failure only runs the base handling.
        HttpUtil
                .send(MaUrlConstant.SUB_URL.SEARCH_HOT, hotParams)
                .execute(new DataCallBack<List<SearchHotBean>>(mCurActivity, new TypeToken<List<SearchHotBean>>() {
                }.getType()) {

                    @Override
                    public void onSuccess(List<SearchHotBean> list) {
                        super.onSuccess(list);
                        if (list != null) {
                            hotSearchHistoryAdapter.clear();
                            hotSearchHistoryAdapter.addAll(list);
                            hotSearchHistoryAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        super.onFailure(errCode, errMsg);
                    }
                });
    }

    @Override
    protected void initListener() {
        super.initListener();

        btnSearch.setOnClickListener(this);
        clearHistoryTv.setOnClickListener(this);
        // All three watcher callbacks are empty, so typing alone never starts a search.
        mTextWatcherSearch = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        edtSearch.addTextChangedListener(mTextWatcherSearch);

        edtSearch.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter is consumed on both press and release, but the search runs only on
                // ACTION_UP, so one keystroke starts one search instead of two.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        search();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });


        // 返回栈每变化两次刷新一次搜索历史
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {

            @Override
            public void onBackStackChanged() {
                // The flag starts false and flips on every change, so only every second change
                // reloads. For example, when a search adds a fragment (first change, skipped) and
                // back pops it (second change, reload), the history is reloaded as the user
                // returns.
                if (refreshOnBackStackChange) {
                    refreshHistoryList();
                }

                refreshOnBackStackChange = !refreshOnBackStackChange;
            }
        });
    }

    private String keyword;

    private void search() {

        // The keyword is trimmed. An empty keyword is still logged and still opens a
        // SearchFragment, but updateHistory does not save it.
        keyword = edtSearch.getText().toString().trim();

        HashMap<String, String> map=new HashMap<>();
        map.put("kw",keyword);
        LogUploadController.record("search",map);

        // The history is saved before the fragment is added, so it is already in storage when the
        // back-stack listener reloads it.
        updateHistory(keyword);
        addFragment(SearchFragment.newInstance(keyword), true);

    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }


    /**
     * Both adapters are created in initData and are null before that, so refreshHistoryList checks
     * historyAdapter for null.
     */
    HistoryAdapter historyAdapter;//搜索历史
    HotSearchHistoryAdapter hotSearchHistoryAdapter;//热门搜索

    /**
     * The stored list replaces historyData as a whole. Nothing unsaved is lost, because
     * updateHistory saves right after each addition.
     */
    private void refreshHistoryList() {

        String historyJson = SpUtils.getString("SEARCH_HISTORY", "");
        historyData = GsonUtil.getGson().fromJson(historyJson, new TypeToken<List<String>>() {
        }.getType());
        if (historyAdapter != null) {
            historyAdapter.clear();
            historyAdapter.addAll(historyData);
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts false so that the first back-stack change does not reload the history; it is toggled
     * by the listener set up in initListener.
     */
    private boolean refreshOnBackStackChange=false;

    /**
     * 更新历史记录
     */
    private void updateHistory(String value) {
        if (historyData == null) {
            historyData = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(value) && !historyData.contains(value)) {
            historyData.add(value);
            SpUtils.putString("SEARCH_HISTORY", GsonUtil.getGson().toJson(historyData));
        }
    }

    //搜索历史
    class HistoryAdapter extends RecyclerArrayAdapter<String> {

        public HistoryAdapter(Context mCurActivity) {
            super(mCurActivity);

        }

        /**
         * Every history row uses item_search_history, whatever the viewType.
         */
        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new HistoryHolder(parent, R.layout.item_search_history);
        }

        class HistoryHolder extends BaseViewHolder<String> {

            /**
             * The field initializer runs after the super constructor has inflated the item layout,
             * so $ can find the view inside it.
             */
            TextView tv_name = $(R.id.tv_name);

            public HistoryHolder(ViewGroup parent, int res) {
                super(parent, res);
            }


            /**
             * Tapping a history entry searches it directly. It skips updateHistory, because the
             * keyword is already stored, and it is not logged through LogUploadController.
             */
            @Override
            public void setData(String data) {
                super.setData(data);
                tv_name.setText(data);
                tv_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addFragment(SearchFragment.newInstance(data), true);
                    }
                });
            }
        }
    }


    //热门搜索
    class HotSearchHistoryAdapter extends RecyclerArrayAdapter<SearchHotBean> {

        public HotSearchHistoryAdapter(Context mCurActivity) {
            super(mCurActivity);

        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            // Every hot keyword row uses item_hot_search_history_layout, whatever the viewType.
            return new HotSearchHolder(parent, R.layout.item_hot_search_history_layout);
        }

        class HotSearchHolder extends BaseViewHolder<SearchHotBean> {

            private TextView keywordTv = $(R.id.keywordTv);

            public HotSearchHolder(ViewGroup parent, int res) {
                super(parent, res);

            }

            /**
             * Tapping a hot keyword saves it to history before opening results, so it shows in the
             * history list once the user comes back. Unlike search(), it is not logged.
             */
            @Override
            public void setData(SearchHotBean data) {
                super.setData(data);
                keywordTv.setText(data.getKeyword());
                keywordTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateHistory(data.getKeyword());
                        addFragment(SearchFragment.newInstance(data.getKeyword()), true);
                    }
                });

            }
        }
    }

}
