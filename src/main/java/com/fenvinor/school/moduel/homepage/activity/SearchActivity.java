/*
 * Search screen that shows saved search history and server-recommended hot words, and runs a
 * search from typed text, a history item or a hot word. The history is a list of strings stored as
 * JSON under "SEARCH_HISTORY" in SpUtils. It is loaded in initData and again in every onResume,
 * and rewritten through updateHistoryCache whenever search() adds a keyword or cleanHistory
 * empties it. Each click path puts its word into the edit box and then calls search(). search()
 * logs the query, records new keywords, and adds a SearchFragment for the result. Clearing the box
 * switches the view back from results to the history and hot-word hint area.
 */
package com.fenvinor.school.moduel.homepage.activity;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.moduel.homepage.adapter.MaSearchHistoryAdapter;
import com.fenvinor.school.moduel.homepage.adapter.MaSearchRecommendAdapter;
import com.fenvinor.school.moduel.homepage.entity.SearchHotBean;
import com.fenvinor.school.moduel.homepage.fragment.SearchFragment;
import com.fenvinor.school.moduel.mine.LogUploadController;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.SpUtils;
import com.fenvinor.school.widget.MyGridView;
import com.fenvinor.school.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索页面
 * <p>
 * 1.搜索历史
 * 2.搜索推荐
 * 3.搜索结果
 */

public class SearchActivity extends BaseActivity {

    /**
     * Query of the latest search; search() always overwrites it with the trimmed box text.
     */
    private String keyword;
    private View mLy_search_hint;
    private MyGridView mGv_recommend;
    private MyListView mLv_history;

    /**
     * Hot words from the last successful request; stays null until that request succeeds, so the
     * recommendation click checks it before indexing.
     */
    private List<SearchHotBean> mHotList;
    private EditText mEdt_search;
    private ImageView mImageView_return;
    private Button mBtn_search;
    private TextWatcher mTextWatcherSearch;
    private TextView mTv_history_clear;
    /**
     * Keywords in the order they were first searched; duplicates are never added, and the same
     * list instance is handed to the history adapter.
     */
    private List<String> historyData = new ArrayList<>();
    private MaSearchHistoryAdapter mMaSearchHistoryAdapter;
    private MaSearchRecommendAdapter mMaSearchRecommendAdapter;
    private View mLy_search_result;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    @Override
    protected void onResume() {
        super.onResume();
        // 刷新缓存
        String jsonList = SpUtils.getString("SEARCH_HISTORY", "");
        historyData = GsonUtil.getGson().fromJson(jsonList, new TypeToken<List<String>>() {
        }.getType());
        if (historyData == null) {
            historyData = new ArrayList<>();
        }
        // The adapter is created in initView, and the check covers a resume that runs before it
        // exists.
        if (mMaSearchHistoryAdapter != null) {
            mMaSearchHistoryAdapter.setData(historyData);
        }
    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_search);
    }

    @Override
    protected void initView() {
        mLy_search_hint = (View) findView(R.id.ly_search_hint);
        mGv_recommend = (MyGridView) findView(R.id.gv_search_recommend);
        mLv_history = (MyListView) findView(R.id.lv_search_history);
        mEdt_search = (EditText) findView(R.id.edt_search);
        mImageView_return = (ImageView) findView(R.id.iv_return);
        mBtn_search = (Button) findView(R.id.btn_search);
        mTv_history_clear = (TextView) findView(R.id.tv_search_history_clean);
        mLy_search_result = (View) findView(R.id.lv_search_result);

        mMaSearchHistoryAdapter = new MaSearchHistoryAdapter();
        mLv_history.setAdapter(mMaSearchHistoryAdapter);
        mMaSearchRecommendAdapter = new MaSearchRecommendAdapter();
        mGv_recommend.setAdapter(mMaSearchRecommendAdapter);

    }

    @Override
    protected void initListener() {
        super.initListener();

        mBtn_search.setOnClickListener(this);
        mTv_history_clear.setOnClickListener(this);
        mImageView_return.setOnClickListener(this);

        // 设置搜索历史的点击
        mLv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes historyData directly, so the adapter must show the list in
                // the same order.
                String value = historyData.get(i);
                if (!TextUtils.isEmpty(value)) {
                    mEdt_search.setText(value);
                    mEdt_search.setSelection(value.length());
                    keyword = value;
                    Log.i("ysc", "onItemClick---" + keyword);
                    search();
                }
            }
        });
        // 推荐搜索的点击
        mGv_recommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The size check protects against a position outside a stale or empty hot list.
                if (mHotList != null && mHotList.size() > position) {
                    String keyword = mHotList.get(position).getKeyword();
                    if (!TextUtils.isEmpty(keyword)) {
                        mEdt_search.setText(keyword);
                        mEdt_search.setSelection(keyword.length());
                        // Assigns the outer field, because a local variable with the same name
                        // shadows it here.
                        SearchActivity.this.keyword = keyword;
                        search();
                    }
                }
            }
        });
        mTextWatcherSearch = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an empty box triggers a change: the results are hidden and the
                // history/recommend hint comes back. Non-empty edits leave the current view as it
                // is.
                if (TextUtils.isEmpty(s.toString())) {
                    mLy_search_result.setVisibility(View.GONE);
                    mLy_search_hint.setVisibility(View.VISIBLE);
                }
            }
        };
        mEdt_search.addTextChangedListener(mTextWatcherSearch);
        mEdt_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Enter is consumed for both key-down and key-up, but the search runs only on
                // key-up, so one press gives exactly one search and the EditText never receives
                // the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        search();
                    }
                    return true;
                }

                return false;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // Same loading as in onResume, but with no null check on the adapter, so initView must
        // already have created it.
        String jsonList = SpUtils.getString("SEARCH_HISTORY", "");
        historyData = GsonUtil.getGson().fromJson(jsonList, new TypeToken<List<String>>() {
        }.getType());
        if (historyData == null) {
            historyData = new ArrayList<>();
        }
        mMaSearchHistoryAdapter.setData(historyData);
        // 请求热词接口
        HttpUtil.send("https://api.example/search_hot", new HashMap<>(0))
                .execute(new DataCallBack<List<SearchHotBean>>(this, new TypeToken<List<SearchHotBean>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(List<SearchHotBean> searchHotBean) {
                        super.onSuccess(searchHotBean);
                        // Kept in mHotList so that grid clicks can map a position back to its
                        // keyword.
                        mHotList = searchHotBean;
                        mMaSearchRecommendAdapter.setData(searchHotBean);
                    }
                });
    }

    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_search_history_clean:
                cleanHistory();
                break;
            case R.id.btn_search:
                search();
                break;
            case R.id.iv_return:
                finish();
                break;
        }
    }

    private void search() {
        // The logged keyword is the trimmed box text of this search.
        // 替换成用户编辑后的结果
        keyword = mEdt_search.getText().toString().trim();
        // Sends the same trimmed keyword, under "kw", to LogUploadController as a "search" event.
        HashMap<String, String> params = new HashMap<>();
        params.put("kw", keyword);
        LogUploadController.record("search", params);
        // 初始化
        if (historyData == null) {
            historyData = new ArrayList<>();
        }
        // An empty keyword is neither stored nor cached, but the result fragment is still added
        // for it. For example, searching "math" twice stores it once.
        if (!TextUtils.isEmpty(keyword) && !historyData.contains(keyword)) {
            historyData.add(keyword);
            //刷新缓存
            updateHistoryCache();
        }
        Log.i("ysc", "AAA---" + keyword);
        addFragment(SearchFragment.newInstance(keyword), true);
    }


    private void cleanHistory() {
        //检测
        if (historyData != null) {
            // Clears the shared list in place, writes it out (Gson gives "[]"), and then rebinds
            // the adapter.
            historyData.clear();
            updateHistoryCache();
            mMaSearchHistoryAdapter.setData(historyData);
        }
    }

    private void updateHistoryCache() {
        SpUtils.putString("SEARCH_HISTORY", GsonUtil.getGson().toJson(historyData));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the watcher added in initListener so it stops receiving callbacks after
        // destruction.
        if (mTextWatcherSearch != null && mEdt_search != null) {
            mEdt_search.removeTextChangedListener(mTextWatcherSearch);
        }
    }
}
