/*
 * Shows a full-width dialog holding a single image taken from the STUDY_MAP response, plus a close
 * button. onViewCreated sends the request, and both the cached and the network callback feed
 * handleData. handleData loads the image URL and reveals the close button, or dismisses the dialog
 * when the body cannot be read.
 */
package com.fenvinor.school.moduel.rank;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.fenvinor.school.R;
import com.fenvinor.school.base.MmDialog;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.util.DateUtil;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class RankRuleDialog extends MmDialog
{

	private MaImageView miv_rules;
	private MaImageView miv_close;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.dialog_rank_rules, container, false);
	}

	@Override
	protected void initWindowSize()
	{
		Dialog dialog = getDialog();
		// Each guard returns early on a null dialog, activity or window and leaves the window at
		// its default size.
		if (dialog == null)
		{
			return;
		}
		FragmentActivity activity = getActivity();
		if (activity == null)
		{
			return;
		}
		Window window = dialog.getWindow();
		if (window == null)
		{
			return;
		}

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 高度自适应
		window.setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		miv_rules = view.findViewById(R.id.miv_rules);
		miv_close = view.findViewById(R.id.miv_close);
		miv_close.setOnClickListener(v -> dismissAllowingStateLoss());

		// The cache lasts half of what DateUtil.getRemainMSOf returns for now. If that is
		// 7,200,000 ms, the response is kept for 3,600,000 ms. With IF_NONE_CACHE_REQUEST a stored
		// response is used, and the network is asked only when none exists.
		long cacheTime = DateUtil.getRemainMSOf(new Date()) / 2;
		PostRequest request = HttpUtil.send(MaUrlConstant.SUB_URL.STUDY_MAP, null).cacheMode(CacheMode.IF_NONE_CACHE_REQUEST).cacheTime(cacheTime);
		request.execute(new StringCallback()
		{
			@Override
			public void onCacheSuccess(String s, Call call)
			{
				super.onCacheSuccess(s, call);
				handleData(s);
			}

			@Override
			public void onSuccess(String s, Call call, Response response)
			{
				handleData(s);
			}

			private void handleData(String s)
			{
				try
				{
					JSONObject object = new JSONObject(s);
					// A missing "result" makes optJSONObject return null, so the chained call
					// throws; the catch then closes the dialog. A missing "map" key yields an
					// empty string instead.
					String map = object.optJSONObject("result").optString("map");
					ImageLoaderManager.display(map, miv_rules);

					miv_close.postDelayed(() -> miv_close.setVisibility(View.VISIBLE), 100);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					dismissAllowingStateLoss();
				}
			}
		});
	}

}
