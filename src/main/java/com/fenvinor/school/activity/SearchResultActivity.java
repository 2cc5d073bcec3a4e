/*
 * Shows results for the keyword passed in the "keyword" extra: init reads it, and initView places
 * a new SearchResultFragment in R.id.ly_content under the search title and hands it that keyword.
 */
package com.fenvinor.school.activity;

import fragment.SearchResultFragment;

import com.fenvinor.school.R;
import com.fenvinor.school.base.MaBaseActivity;

public class SearchResultActivity extends MaBaseActivity{

    private String mKeyword;

    @Override
    protected void init() {
        // Null if the intent has no "keyword" extra.
        mKeyword = getIntent().getStringExtra("keyword");
    }

    @Override
    protected void initView() {
        setMainContentView(R.layout.common_fragment_activity);

        setTitle(R.string.search_title_name);

        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setActivity(mCurActivity);
        getSupportFragmentManager().beginTransaction().replace(R.id.ly_content,fragment).commit();
        fragment.setKeyword(mKeyword);

    }
}
