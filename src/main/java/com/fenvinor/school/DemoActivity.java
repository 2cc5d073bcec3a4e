/*
 * Shows the video_layout_custom screen, whose back button closes the activity.
 */
package com.fenvinor.school;

import android.app.Dialog;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvinor.school.base.BaseActivity;

public class DemoActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;


    @Override
    protected void initRootView() {
        setContentView(R.layout.video_layout_custom);
        // Binding must follow setContentView so that the back view exists when ButterKnife looks
        // it up.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }


    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

}
