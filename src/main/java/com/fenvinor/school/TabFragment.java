/*
 * Builds a fragment whose whole view is one centered text view showing the "title" argument;
 * tapping that view opens DemoActivity.
 */
package com.fenvinor.school;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.fragment.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.fenvinor.school.base.BaseFragment;

public class TabFragment extends BaseFragment {

	String mTitle;

	@Override
	protected View initView() {

		// Without arguments mTitle stays null, and setText then shows an empty text.
		if(getArguments()!=null)
			mTitle = getArguments().getString("title");

		TextView view = new TextView(getActivity());
		view.setTextSize(16);

		view.setPadding(0, 0, 0, 40);
		view.setBackgroundColor(Color.parseColor("#ffffffff"));
		view.setGravity(Gravity.CENTER);
		view.setText(mTitle);
		view.setFitsSystemWindows(true);

		view.setOnClickListener(v -> {
			Intent intent = new Intent(getActivity(), DemoActivity.class);
			FragmentActivity activity = getActivity();

			// For any non-null activity this check is true, so the launch goes through
			// VdsAgent.startActivity.
			if (!(activity instanceof Context)) {
				activity.startActivity(intent);
			} else {

				VdsAgent.startActivity((Context) activity, intent);
			}
		});
		return view;
	}
}
