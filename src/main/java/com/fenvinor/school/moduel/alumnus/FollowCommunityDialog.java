/*
 * A dialog for joining a community. build constructs and shows it, and the add button posts the
 * current user's id and the community id to the join endpoint. On success the caller's
 * followSuccess runs and the dialog closes. On failure, result code "00001096" calls plsLogin, and
 * every other code only gets the base failure handling.
 */
package com.fenvinor.school.moduel.alumnus;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.allen.library.SuperTextView;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.mine.AccountManager;

import java.util.HashMap;

public class FollowCommunityDialog extends Dialog {

    public static void build(Context context, String community_id, CallBack callBack) {
        new FollowCommunityDialog(context, callBack, community_id).show();
    }


    /**
     * Uses a full-width window sized to its content with adjust-resize input; the community id
     * lives on only inside the click listener.
     */
    public FollowCommunityDialog(Context context, CallBack callBack, String community_id) {
        super(context);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.dialog_follow_layout);
        SuperTextView addTv = findViewById(R.id.addTv);


        addTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<>();

                // The user id is read when the button is tapped, so account user info must exist
                // at that moment.
                params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
                params.put("community_id", community_id);

                HttpUtil.send(MaUrlConstant.SUB_URL.JOIN_COMMUNITY, params)
                        .execute(new DataCallBack<BaseEntity>(context, BaseEntity.class) {

                            @Override
                            public void onSuccess(BaseEntity data) {
                                // Base handling runs first, then the caller is told, and only then
                                // does the dialog close.
                                super.onSuccess(data);
                                callBack.followSuccess();
                                dismiss();

                            }

                            @Override
                            public void onFailure(String res_code, String msg) {
                                super.onFailure(res_code, msg);
                                // Only this code triggers plsLogin, and the dialog stays shown
                                // afterwards.
                                if ("00001096".equals(res_code)) {
                                    callBack.plsLogin();
                                }

                            }
                        });

            }
        });


    }


    /**
     * Both methods run from the network callback after the add button is tapped, not from the tap
     * itself.
     */
    public interface CallBack {
        void followSuccess();

        void plsLogin();


    }


}
