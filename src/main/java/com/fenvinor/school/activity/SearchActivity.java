/*
 * Search entry screen that shows saved search history and a hot-keyword grid, and hands each
 * search to SearchResultActivity. History is a list of strings kept as JSON under the
 * SEARCH_HISTORY preference: loaded in init, appended and saved by performSearch, wiped by
 * clearHistory. Hot keywords come from a cached request in initData and are kept in mHotList for
 * the grid's click handler. The search button, the Enter key and taps on history or hot items all
 * lead to performSearch, which reads the keyword from the edit text, so the item handlers put the
 * text there first.
 */
package com.fenvinor.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import reflect.TypeReference;

import adapter.SearchHistoryAdapter;
import adapter.SearchHotAdapter;

import fragment.SearchResultFragment;

import com.fenvinor.school.R;
import com.fenvinor.school.base.MaBaseActivity;
import com.fenvinor.school.moduel.homepage.entity.SearchHotBean;
import com.pelbetix.base.http.AbstractUIRequestListener;
import com.pelbetix.base.http.MaRequestManager;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.LogUtils;
import com.pelbetix.base.util.SpUtils;
import com.fenvinor.school.widget.MyGridView;
import com.fenvinor.school.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends MaBaseActivity {

    private MyGridView mRecommendGrid;
    private MyListView mHistoryList;
    private EditText mSearchEdit;
    private Button mSearchButton;
    private TextView mCleanHistoryView;
    private ImageView mReturnView;
    private View mHintLayout;
    private View mResultLayout;

    private SearchResultFragment mSearchResultFragment;
    private SearchHistoryAdapter mHistoryAdapter;
    private SearchHotAdapter mHotAdapter;
    /**
     * Keywords in the order first searched, each stored once since performSearch skips one already
     * present; the history click handler indexes it by list position.
     */
    private List<String> mHistory;
    private AdapterView.OnItemClickListener mHistoryItemClickListener;
    /**
     * Null until the hot-keyword request succeeds; the grid click handler checks for that.
     */
    private List<SearchHotBean> mHotList;
    /**
     * Last trimmed keyword sent to the result screen; may be empty.
     */
    private String mKeyword;
    private TextWatcher mTextWatcher;

    @Override
    protected void init() {
        super.init();
        String history = SpUtils.getString("SEARCH_HISTORY", "");
        mHistory = GsonUtil.getGson().fromJson(history, new TypeReference<List<String>>() {
        }.getType());
        // A null parse result falls back to an empty list, so later code can use mHistory without
        // null checks.
        if (mHistory == null) {
            mHistory = new ArrayList<String>();
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_search);

        mHintLayout = findView(R.id.ly_search_hint);
        mRecommendGrid = findView(R.id.gv_search_recommend);
        mHistoryList = findView(R.id.lv_search_history);
        mSearchEdit = findView(R.id.edt_search);
        mReturnView = findView(R.id.iv_return);
        mSearchButton = findView(R.id.btn_search);
        mCleanHistoryView = findView(R.id.tv_search_history_clean);
        mResultLayout = findView(R.id.lv_search_result);

        // 为历史ListView创建适配器
        mHistoryAdapter = new SearchHistoryAdapter();
        mHistoryList.setAdapter(mHistoryAdapter);

        // 为推荐GridView创建适配器
        mHotAdapter = new SearchHotAdapter();
        mRecommendGrid.setAdapter(mHotAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // These three views route to the onClick override below.
        mSearchButton.setOnClickListener(this);
        mCleanHistoryView.setOnClickListener(this);
        mReturnView.setOnClickListener(this);
        mHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Assumes the list shows mHistory in the same order, so position maps straight to
                // a keyword.
                String keyword = mHistory.get(position);
                if (!TextUtils.isEmpty(keyword)) {
                    mSearchEdit.setText(keyword);
                    // Moves the cursor to the end of the inserted text before performSearch reads
                    // it back.
                    mSearchEdit.setSelection(keyword.length());
                    performSearch();
                }
            }
        });
        mRecommendGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards taps before the hot list has loaded or beyond its end.
                if (null != mHotList && mHotList.size() > position) {
                    String keyword = mHotList.get(position).getKeyword();
                    if (!TextUtils.isEmpty(keyword)) {
                        mSearchEdit.setText(keyword);
                        mSearchEdit.setSelection(keyword.length());
                        performSearch();
                    }
                }
            }
        });
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                // Only the empty case is handled: clearing the text hides the result area and
                // shows the hint area again; typing alone never starts a search.
                if (TextUtils.isEmpty(keyword)) {
                    mResultLayout.setVisibility(View.GONE);
                    mHintLayout.setVisibility(View.VISIBLE);
                }
            }
        };
        mSearchEdit.addTextChangedListener(mTextWatcher);
        mSearchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean ret = false;
                // Enter starts one search on key down; returning true for both down and up
                // consumes the key, so the edit text does not also handle it.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        performSearch();
                    }
                    ret = true;
                }
                return ret;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // History shows at once from preferences, before the hot list arrives.
        mHistoryAdapter.setData(mHistory);
        AbstractUIRequestListener<List<SearchHotBean>> resultListener =
                new AbstractUIRequestListener(this, false) {
                    @Override
                    public void onSuccess(Object baseData) {
                        List<SearchHotBean> list = (List<SearchHotBean>) baseData;
                        handleHotList(list);
                    }

                    public void handleHotList(List<SearchHotBean> list) {

                        // Kept in the field as well as the adapter because the grid click handler
                        // looks keywords up here by position.
                        mHotList = list;
                        mHotAdapter.setData(mHotList);
                    }
                };
        // The cast in onSuccess relies on the listener being given the List<SearchHotBean> type
        // here.
        resultListener.resultClass((new TypeReference<List<SearchHotBean>>() {
        }).getType());
        // Starts the hot-keyword request; its result reaches resultListener.
        MaRequestManager.getInstance().getCahceRequest("http://api.example:3344/search_hot").
                requestListener(resultListener).request();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_search:
                performSearch();
                break;
            case R.id.tv_search_history_clean:
                clearHistory();
                break;
            default:
                break;
        }
    }

    private void performSearch() {
        // Trimmed, so "  math " is stored and searched as "math", and input of only spaces becomes
        // empty.
        mKeyword = mSearchEdit.getText().toString().trim();
        LogUtils.s("搜索内容为"+mKeyword);
        if (!TextUtils.isEmpty(mKeyword)) {
            // Empty keywords are never saved, and a repeated keyword keeps its first position; the
            // result screen opens in every case, an empty keyword included.
            if (!mHistory.contains(mKeyword)) {
                mHistory.add(mKeyword);
                // Saves the whole list each time a new keyword is added.
                saveHistory();
            }
        }
        Intent intent = new Intent(mCurActivity, SearchResultActivity.class);
        Bundle bundle = new Bundle();
        // Stored under "keyword", the key SearchResultActivity reads.
        bundle.putString("keyword", mKeyword);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void clearHistory() {
        if (null != mHistory) {
            // Empties the list, then saves the empty array so a later init loads no history; the
            // adapter gets null, not the list.
            mHistory.clear();
            saveHistory();
            mHistoryAdapter.setData(null);
        }
    }

    private void saveHistory() {
        // Overwrites the stored value with the current list as JSON.
        SpUtils.putString("SEARCH_HISTORY", GsonUtil.getGson().toJson(mHistory));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover the case where the view or the watcher was never set up.
        if (null != mTextWatcher && null != mSearchEdit) {
            mSearchEdit.removeTextChangedListener(mTextWatcher);
        }
    }
}
