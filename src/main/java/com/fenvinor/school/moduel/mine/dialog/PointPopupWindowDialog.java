/*
 * Shows a popup that sums up a daily sign-in reward: the points earned today and a five-slot strip
 * of days, per-day points and check marks, all worked out from the run of consecutive sign-ins.
 * create() inflates the layout and collects the five day, point and icon views into parallel lists
 * in slot order. It fills them through refreshView, then shows the popup centred and dims the host
 * activity's window. Any dismissal restores full window opacity. The return button also dismisses
 * the popup and then reports the click through Callback.
 */
package com.fenvinor.school.moduel.mine.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenvinor.school.R;
import com.fenvinor.school.moduel.mine.entity.PointBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分累计
 * */
public class PointPopupWindowDialog implements View.OnClickListener {
    private int todayGetPoint;
    private Context context;
    private View parentView;
    private Activity mActivity;
    private PopupWindow popupWindow;
    private PointBean pointBean;
    private Callback mCallback;
    /**
     * The three lists are parallel: indexes 0 to 4 hold the views of slots one to five. Only
     * create() fills them, so refreshView needs create() to have run first.
     */
    final List<TextView> fractionList = new ArrayList<>();//积分
    final List<TextView> dayList = new ArrayList<>();//签到的第几天
    final List<ImageView> iconList = new ArrayList<>();

    /**
     * Only stores its arguments; nothing is inflated or shown until create() is called. points is
     * today's score shown in the heading, and the bean supplies the streak.
     */
    public PointPopupWindowDialog(Context context, View view, Activity activity, int points, PointBean bean, Callback callback) {
        this.context = context;
        this.parentView = view;
        this.mActivity = activity;
        pointBean = bean;
        mCallback = callback;
        todayGetPoint = points;
    }

    public void create() {
        View sign_card_view = LayoutInflater.from(context).inflate(R.layout.pop_sign,null);
        TextView tv_point_des = sign_card_view.findViewById(R.id.tv_sign_point_des);

        TextView tv_fraction_one = sign_card_view.findViewById(R.id.tv_first_fraction);
        TextView tv_fraction_two = sign_card_view.findViewById(R.id.tv_second_fraction);
        TextView tv_fraction_three = sign_card_view.findViewById(R.id.tv_third_fraction);
        TextView tv_fraction_four = sign_card_view.findViewById(R.id.tv_fourth_fraction);
        TextView tv_fraction_five = sign_card_view.findViewById(R.id.tv_fifth_fraction);
        fractionList.add(tv_fraction_one);
        fractionList.add(tv_fraction_two);
        fractionList.add(tv_fraction_three);
        fractionList.add(tv_fraction_four);
        fractionList.add(tv_fraction_five);

        TextView tv_day_one = sign_card_view.findViewById(R.id.tv_first_day);
        TextView tv_day_two = sign_card_view.findViewById(R.id.tv_second_day);
        TextView tv_day_three = sign_card_view.findViewById(R.id.tv_third_day);
        TextView tv_day_four = sign_card_view.findViewById(R.id.tv_fourth_day);
        TextView tv_day_five = sign_card_view.findViewById(R.id.tv_fifth_day);
        dayList.add(tv_day_one);
        dayList.add(tv_day_two);
        dayList.add(tv_day_three);
        dayList.add(tv_day_four);
        dayList.add(tv_day_five);

        ImageView iv_icon_one = sign_card_view.findViewById(R.id.iv_first_icon);
        ImageView iv_icon_two = sign_card_view.findViewById(R.id.iv_second_icon);
        ImageView iv_icon_three = sign_card_view.findViewById(R.id.iv_third_icon);
        ImageView iv_icon_four = sign_card_view.findViewById(R.id.iv_fourth_icon);
        ImageView iv_icon_five = sign_card_view.findViewById(R.id.iv_fifth_icon);

        iconList.add(iv_icon_one);
        iconList.add(iv_icon_two);
        iconList.add(iv_icon_three);
        iconList.add(iv_icon_four);
        iconList.add(iv_icon_five);

        // The streak decides which window of days the strip shows, as worked out in refreshView.
        int streak = pointBean.getCheckin().getStreak();//连续签到的天数

        refreshView(pointBean, streak, tv_point_des);

        // A new popup is built and shown only when none is already showing.
        if (!(popupWindow != null && popupWindow.isShowing())) {
            popupWindow = new PopupWindow(sign_card_view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.Popupwindow);

            // A background drawable, together with setOutsideTouchable, lets a touch outside the
            // popup dismiss it on platform versions that need a background for that.
            popupWindow.setBackgroundDrawable(new ColorDrawable());

            int[] location = new int[2];
            sign_card_view.getLocationOnScreen(location);
            // The popup is centred over parentView's window and raised 200 pixels above the
            // centre.
            popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, -200);

            //背景变暗
            WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
            // Dims the whole activity window to 15% opacity while the popup is up. The dismiss
            // listener below sets it back to 1, whether the popup closes through the button, an
            // outside touch or back.
            params.alpha = 0.15f;
            mActivity.getWindow().setAttributes(params);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
                    params.alpha = 1f;
                    mActivity.getWindow().setAttributes(params);
                }
            });
            setButtonListeners(sign_card_view);
        }
    }

    /**
     * 更新控件上显示的内容
     * */
    public void refreshView(PointBean pointBean , int streak,TextView tv_point_des){
        tv_point_des.setText("得到了" + todayGetPoint + "分");

        // For a streak of up to three days, the strip shows days 1 to 5 with +1 to +5 points and
        // checks the first streak slots; for example, streak 2 checks slots one and two.
        if (streak <= 3) {//连续签到不超过3天
            for (int i = 1; i <= 5; i++) {
                dayList.get(i - 1).setText("第" + i + "天");
                fractionList.get(i - 1).setText("+" + i + "分");
                if (i <= streak) {
                    iconList.get(i - 1).setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.ic_sign_mark_select));
                } else {
                    iconList.get(i - 1).setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.ic_sign_mark));
                }
            }
        } else {//到了第四天
            for (int i = 1; i <= 5; i++) {
                // Past three days the strip slides so the current day sits in the third slot. For
                // streak 4 the labels read days 2 to 6, and the first three slots are always
                // checked.
                dayList.get(i - 1).setText("第" + (i + streak - 3) + "天");
                if (i <= 3) {
                    iconList.get(i - 1).setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.ic_sign_mark_select));
                } else {
                    iconList.get(i - 1).setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.ic_sign_mark));
                }

            }
            for (int j = 1; j <= 5; j++) {
                // Each slot's points equal its day number capped at 5; for example, streak 4 gives
                // +2, +3, +4, +5, +5.
                int dayPoints = streak - 3 + j;
                if (dayPoints > 5) {
                    dayPoints = 5;
                }
                fractionList.get(j - 1).setText("+" + dayPoints + "分");

            }
        }
    }

    private void setButtonListeners(View sign_card_view) {
        Button btn_invite_outside = (Button) sign_card_view.findViewById(R.id.btn_sign_return);
        btn_invite_outside.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed before the callback runs, and its dismiss listener restores the
        // window opacity.
        if (v.getId() == R.id.btn_sign_return) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            mCallback.signClick(v);

        }
    }

    public interface Callback {
        void signClick(View v);
    }
}
