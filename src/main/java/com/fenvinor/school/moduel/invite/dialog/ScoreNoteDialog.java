/*
 * A dialog that shows the user's withdrawal status. The constructor inflates the layout, binds the
 * views and wires the close button. It then calls getData, which sends the user id to
 * CHECK_WITHDRAW_STATUS. On success, initWithdrawView fills in the balance, two yes/no icons and
 * the finished-task count, so the views show layout defaults until the response arrives.
 */
package com.fenvinor.school.moduel.invite.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.invite.bean.WithdrawEntity;
import com.fenvinor.school.moduel.mine.AccountManager;

import java.util.HashMap;

public class ScoreNoteDialog extends Dialog {

    TextView moneyTv;
    ImageView holdWechat;
    ImageView continueLogin;
    TextView finishTask;
    ImageView cancelBtn;

    Context mContext;
    public ScoreNoteDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.score_note_layout);

        moneyTv = findViewById(R.id.moneyTv);
        holdWechat = findViewById(R.id.hold_wechat);
        continueLogin = findViewById(R.id.continue_login);
        finishTask = findViewById(R.id.finish_task);
        cancelBtn = findViewById(R.id.cancel_btn);
        mContext = context;
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The request starts as soon as the dialog is built, even before show is called.
        getData();
    }

    private void getData() {

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        // DataCallBack parses the reply into WithdrawEntity, and only the success path updates the
        // views.
        HttpUtil.send(MaUrlConstant.SUB_URL.CHECK_WITHDRAW_STATUS, params).execute(new DataCallBack<WithdrawEntity>(mContext, WithdrawEntity.class) {
            @Override
            public void onSuccess(WithdrawEntity response) {
                super.onSuccess(response);
                initWithdrawView(response);
            }
        });
    }

    /**
     * 初始化各项积分
     */
    private void initWithdrawView(WithdrawEntity entity) {
        //设置积分
        moneyTv.setText(entity.getBalance().getResult());
        // A result of exactly "0" shows img_no. Any other value shows img_yes.
        if (entity.getBindwx().getResult().equals("0")){
            holdWechat.setImageResource(R.mipmap.img_no);
        }else {
            holdWechat.setImageResource(R.mipmap.img_yes);
        }
        // The same rule as the WeChat icon: "0" means no, and any other count means yes.
        if (entity.getContinuous_login_count().getResult().equals("0")){
            continueLogin.setImageResource(R.mipmap.img_no);
        }else {
            continueLogin.setImageResource(R.mipmap.img_yes);
        }
        // The count text is shown as received, without parsing.
        finishTask.setText(entity.getFinish_mission_count().getResult());

    }
}
