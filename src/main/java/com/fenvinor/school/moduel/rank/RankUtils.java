/*
 * Lays out a rank cell. Ranks "1", "2" and "3" show a medal image, and any other rank shows as
 * text whose padding and gravity depend on its length. The unused view of the pair becomes
 * INVISIBLE, so it keeps its space and the row does not shift.
 */
package com.fenvinor.school.moduel.rank;

import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.widget.imageloader.MaImageView;

public class RankUtils
{
	/**
	 * Left padding for short text ranks, read once from view_size_20 and reused; 0 means it has
	 * not been read yet.
	 */
	private static int leftTvRankPadding;

	/**
	 * Measures the pixel bounds of a string drawn at text_size_14.
	 */
	private static Rect getStringRect(String aString)
	{
		Paint paint = new Paint();
		float textSize = SchoolApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.text_size_14);
		paint.setTextSize(textSize);
		Rect bounds = new Rect();
		paint.getTextBounds(aString, 0, aString.length(), bounds);
		return bounds;
	}

	public static void initRankView(MaImageView icon, TextView rankTv, String rank)
	{
		int id = getRankImageRes(rank);
		if (-1 == id)
		{
			//文字排名
			icon.setVisibility(View.INVISIBLE);
			rankTv.setVisibility(View.VISIBLE);
			// A rank longer than three characters, such as "1024", drops horizontal padding and
			// aligns right. "12" gets the left padding and is centered.
			if (rank.length() > 3)
			{
				rankTv.setPadding(0, rankTv.getPaddingTop(), 0, rankTv.getPaddingBottom());
				rankTv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			}
			else
			{
				if (leftTvRankPadding == 0)
					leftTvRankPadding = rankTv.getContext().getResources().getDimensionPixelSize(R.dimen.view_size_20);
				rankTv.setPadding(leftTvRankPadding, rankTv.getPaddingTop(), 0, rankTv.getPaddingBottom());
				rankTv.setGravity(Gravity.CENTER);
			}
			rankTv.setText(rank);
		}
		else
		{
			//图片排名
			icon.setVisibility(View.VISIBLE);
			rankTv.setVisibility(View.INVISIBLE);
			icon.setImageResource(id);
		}
	}

	/**
	 * Returns the medal resource, or -1 for any other rank. Matching is exact, so "01" gives -1,
	 * and a null rank throws NullPointerException at the switch.
	 */
	public static int getRankImageRes(String rank)
	{
		int id = -1;
		switch (rank)
		{
			case "1":
				id = R.mipmap.ico_medal_gold;
				break;
			case "2":
				id = R.mipmap.ico_medal_silver;
				break;
			case "3":
				id = R.mipmap.ico_medal_bronze;
				break;
		}
		return id;
	}
}
