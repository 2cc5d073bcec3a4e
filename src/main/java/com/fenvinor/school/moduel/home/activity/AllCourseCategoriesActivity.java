/*
 * Opens the shared web page screen for the course categories: after the parent's setup, it sets
 * the title and loads HOME_ALLCOURSETYPES with the headers from getHeader().
 */
package com.fenvinor.school.moduel.home.activity;

import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.basic.MaH5PageActivity;

public class AllCourseCategoriesActivity extends MaH5PageActivity {
    @Override
    protected void initData() {
        super.initData();
        mTv_title.setText("全部分类");
        webview.loadUrl(MaUrlConstant.WAP_SUB_URL.HOME_ALLCOURSETYPES, getHeader());
    }
}
