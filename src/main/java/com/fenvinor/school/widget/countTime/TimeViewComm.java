/*
 * Keeps the countdown as one count of seconds and rebuilds the four digit boxes from it in show().
 * A Runnable posted on the view's handler decrements the count and reposts itself while time
 * remains. startTime, attaching and detaching each remove any pending tick before deciding whether
 * to post a new one, so at most one tick is pending.
 */
package com.fenvinor.school.widget.countTime;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinor.school.R;

import java.util.Locale;

/**
 * Countdown shown as "d天 hh:mm:ss" that ticks down once a second after startTime and stops at
 * zero.
 */
public class TimeViewComm extends LinearLayout {
    private final TextView dayTv, hourTv, minTv, secTv;
    /**
     * Seconds left. Never negative, because startTime clamps at 0 and the tick only decrements
     * above zero.
     */
    private long remainSeconds;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Checking before the decrement lets a tick that arrives at zero leave the display
            // alone.
            if (remainSeconds > 0) {
                remainSeconds--;
                show();
            }
            // Checked again after the decrement, so the tick that reaches zero posts no further
            // tick.
            if (remainSeconds > 0) {
                postDelayed(this, 1000);
            }
        }
    };

    public TimeViewComm(Context context) {
        this(context, null);
    }

    public TimeViewComm(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Views are added in display order: day digits, day label, then hours, minutes and seconds
        // with ":" separators between them.
        dayTv = addText(true);
        addText(false).setText(R.string.time_view_day);
        hourTv = addText(true);
        addText(false).setText(":");
        minTv = addText(true);
        addText(false).setText(":");
        secTv = addText(true);
        // Shows zeros until a countdown starts.
        show();
    }

    private TextView addText(boolean digits) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        if (digits) {
            int pad = (int) (3 * getResources().getDisplayMetrics().density);
            tv.setPadding(pad, 0, pad, 0);
            tv.setTextColor(Color.WHITE);
            tv.setBackgroundColor(Color.parseColor("#333333"));
        } else {
            tv.setTextColor(Color.parseColor("#333333"));
        }
        addView(tv);
        return tv;
    }

    /**
     * Starts counting down from the given time; a new call replaces the running countdown.
     */
    public void startTime(int day, int hour, int min, int sec) {
        removeCallbacks(tick);
        // Long arithmetic keeps large day counts from overflowing int; e.g. 1 day, 2 h, 3 min and
        // 4 s give ((24 + 2) * 60 + 3) * 60 + 4 = 93784 seconds. A negative total becomes 0, which
        // shows zeros and posts no tick.
        remainSeconds = Math.max(0L, ((day * 24L + hour) * 60 + min) * 60 + sec);
        show();
        if (remainSeconds > 0) {
            postDelayed(tick, 1000);
        }
    }

    private void show() {
        long s = remainSeconds;
        dayTv.setText(String.valueOf(s / 86400));
        // Example: 93784 s gives day 1, hour 26 % 24 = 2, minute 1563 % 60 = 3 and second 4, shown
        // as 1, 02, 03, 04.
        hourTv.setText(String.format(Locale.US, "%02d", s / 3600 % 24));
        minTv.setText(String.format(Locale.US, "%02d", s / 60 % 60));
        secTv.setText(String.format(Locale.US, "%02d", s % 60));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes a countdown stopped by detaching. The count is not decremented while detached,
        // so no time passes off screen.
        removeCallbacks(tick);
        if (remainSeconds > 0) {
            postDelayed(tick, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
