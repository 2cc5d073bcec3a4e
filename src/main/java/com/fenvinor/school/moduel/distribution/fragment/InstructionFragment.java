/*
 * Shows the user's invite code and the entry points around it for the distribution feature.
 * newInstance serializes a SalesDetail to JSON in the arguments and initData parses it back, then
 * shows the code, copies it to the clipboard on tap, and opens InviteFriendActivity from the
 * invite button. Two texts become blue underlined links through ClickableSpan: one opens
 * PointNoteDialog, the other opens DailyTaskActivity. initView must run before initData, because
 * initData writes to the views it binds.
 */
package com.fenvinor.school.moduel.distribution.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.moduel.distribution.SalesDetail;
import com.fenvinor.school.moduel.distribution.dialog.PointNoteDialog;
import com.fenvinor.school.moduel.invite.activity.InviteFriendActivity;
import com.fenvinor.school.moduel.task.activity.DailyTaskActivity;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.ToastUtils;

public class InstructionFragment extends BaseFragment {

    TextView doublePoint;
    TextView getPoint;
    TextView tvMyInviteCode;
    TextView cvInviteCode;
    Button inviteBtn;
    private SalesDetail salesDetail;

    @Override
    protected View initView() {
        View v = View.inflate(getActivity(), R.layout.fragment_instruction_layout, null);
        doublePoint = (TextView) v.findViewById(R.id.double_point);
        getPoint = (TextView) v.findViewById(R.id.get_point);
        tvMyInviteCode = (TextView) v.findViewById(R.id.tv_my_invite_code);
        cvInviteCode = (TextView) v.findViewById(R.id.cv_invite_code);
        inviteBtn = (Button) v.findViewById(R.id.invite_btn);
        return v;
    }

    public static InstructionFragment newInstance(SalesDetail salesDetail) {
        Bundle args = new Bundle();
        // SalesDetail travels as a JSON string in the Bundle, so it reaches initData with only the
        // fields GsonUtil serializes.
        args.putString("salesDetail", GsonUtil.serializedToJson(salesDetail));
        InstructionFragment fragment = new InstructionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Expects the arguments set by newInstance; the parsed SalesDetail is kept in a field so
        // the copy handler reads its code at tap time.
        salesDetail = GsonUtil.getGson().fromJson(getArguments().getString("salesDetail"), SalesDetail.class);
        tvMyInviteCode.setText(salesDetail.getCode());

        inviteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(getContext(),InviteFriendActivity.class);
                startActivity(intent);

            }
        });

        cvInviteCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager manager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // When no clipboard service is returned, nothing is copied and no toast appears.
                if (manager != null) {
                    manager.setPrimaryClip(ClipData.newPlainText("text", salesDetail.getCode()));
                    ToastUtils.showToast(getString(R.string.copied));
                }
            }
        });

        SpannableString doublePointText=new SpannableString("哪些好友的积分可以获取双倍？");
        // The span runs from 0 to 14, the full length of this 14-character text, so the whole
        // sentence is one link.
        doublePointText.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                //设置是否显示下划线
                ds.setUnderlineText(true);

            }

            @Override
            public void onClick(View widget) {
                new PointNoteDialog(getContext()).show();
            }
        },0,14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A highlight colour of 0 is fully transparent, so a tap leaves no highlight;
        // LinkMovementMethod is what lets the span receive clicks.
        doublePoint.setHighlightColor(0);
        doublePoint.setText(doublePointText);
        doublePoint.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableString getPointText=new SpannableString("自己赚积分");
        // The span from 0 to 5 covers all five characters of this text.
        getPointText.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                //设置是否显示下划线
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                Intent intent=new Intent();
                intent.setClass(getContext(),DailyTaskActivity.class);
                startActivity(intent);

            }
        },0,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        getPoint.setHighlightColor(0);
        getPoint.setText(getPointText);
        getPoint.setMovementMethod(LinkMovementMethod.getInstance());

    }

}
