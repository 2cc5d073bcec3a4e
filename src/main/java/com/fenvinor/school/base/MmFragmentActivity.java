/*
 * A BaseActivity whose view setup hooks do nothing.
 */
package com.fenvinor.school.base;

public class MmFragmentActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initRootView() {

    }

}
