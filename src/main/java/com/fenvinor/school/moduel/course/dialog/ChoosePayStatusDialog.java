package com.fenvinor.school.moduel.course.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.fenvinor.school.R;
import com.fenvinor.school.moduel.course.entity.ChoosePayBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Lets the user pick the pay channel. The choice is posted on the default EventBus as a
 * ChoosePayBean (1 WeChat, 2 Alipay) and the dialog closes; closing it otherwise posts nothing.
 */
public class ChoosePayStatusDialog extends Dialog {

    public ChoosePayStatusDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_choose_pay_status);
        findViewById(R.id.weChatPayTv).setOnClickListener(v -> choose(1));
        findViewById(R.id.aliPayTv).setOnClickListener(v -> choose(2));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void choose(int type) {
        EventBus.getDefault().post(new ChoosePayBean(type));
        dismiss();
    }
}
