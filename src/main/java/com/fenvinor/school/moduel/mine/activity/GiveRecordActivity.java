/*
 * Hosts a GiveRecordFragment inside this activity's container layout.
 */
package com.fenvinor.school.moduel.mine.activity;

import androidx.fragment.app.FragmentTransaction;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.moduel.course.fragment.GiveRecordFragment;

public class GiveRecordActivity extends BaseActivity {
    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_give_record_layout);
    }

    @Override
    protected void initView() {
        // Adding the fragment only when the container is empty stops a second one from stacking on
        // the one the fragment manager restores after recreation.
        if (null != getSupportFragmentManager() && null == getSupportFragmentManager().findFragmentById(R.id.fl_activity_give_record_container)) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fl_activity_give_record_container, new GiveRecordFragment());
            ft.commit();
        }
    }
}
