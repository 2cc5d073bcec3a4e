/*
 * Shows a dialog explaining which friends' points can be doubled. The constructor sets the layout,
 * wires the close button and at once requests the mission instruction list for the current user;
 * on success each entry is inflated from item_point_layout and appended to pointLy. Loading starts
 * in the constructor, so rows may be added before or after show() is called, and since pointLy is
 * never cleared, each request adds one more set of rows.
 */
package com.fenvinor.school.moduel.distribution.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.distribution.entity.MissionInstructionEntity;
import com.fenvinor.school.moduel.mine.AccountManager;

import java.util.HashMap;
import java.util.List;

/**
 * 分惠-哪些好友的积分可双倍 的 说明界面
 */
public class PointNoteDialog extends Dialog {

    ImageView cancelBtn;
    Context mContext;
    LinearLayout pointLy;

    public PointNoteDialog(Context context) {
        // R.style.dialog styles the window; the layout has to be set before findViewById can find
        // cancel_btn and ponitLy.
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_point_note);

        cancelBtn = (ImageView) findViewById(R.id.cancel_btn);

        pointLy = (LinearLayout) findViewById(R.id.ponitLy);
        // Must be assigned before getData runs, because the DataCallBack is built with mContext.
        mContext=context;
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //分惠说明网络请求
        getData();

    }

    /**
     * 分惠说明网络请求
     */
    private void getData() {
        HashMap<String,String> params= new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.MISSON_INSTRUCTION,params).execute(new DataCallBack<MissionInstructionEntity>(mContext,MissionInstructionEntity.class) {
            @Override
            public void onSuccess(MissionInstructionEntity jsonObject) {
                super.onSuccess(jsonObject);

                List<MissionInstructionEntity.InstructionlistBean> instructionlist = jsonObject.getInstructionlist();
                // Rows are appended in the order the server returns them.
                for (int i = 0; i < instructionlist.size(); i++) {
                    initMissionView(instructionlist.get(i));
                }
            }

        });
    }

    /**
     * 分惠说明
     * @param bean
     */
    private void initMissionView(MissionInstructionEntity.InstructionlistBean bean) {
        View itemLayout = View.inflate(getContext(), R.layout.item_point_layout, null);
        TextView pointSource = (TextView) itemLayout.findViewById(R.id.point_source);
        TextView friendPoint = (TextView) itemLayout.findViewById(R.id.friend_point);
        TextView myPoint = (TextView) itemLayout.findViewById(R.id.my_point);
        //初始化任务界面的数据
        pointSource.setText(bean.getTitle());
        // Point and doubled point are set as text exactly as the entity returns them.
        friendPoint.setText(bean.getPoint());
        myPoint.setText(bean.getDouble_point());
        pointLy.addView(itemLayout);
    }
}
