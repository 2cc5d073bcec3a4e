/*
 * Shows a course-completion certificate for one CertificationEntity. The constructor loads a
 * remote background into the root view, fills in the user's name, the course title (highlighted)
 * and the creation time, and sets up the action button according to type. With type 1, a tap
 * schedules shareTask, which hands the entity to the fragment's sharePic and then closes the
 * dialog. With type 2, a tap only closes it. The dismiss override removes any pending shareTask,
 * so closing the dialog before the delay ends also cancels the share.
 */
package com.fenvinor.school.moduel.honor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.moduel.honor.entity.CertificationEntity;
import com.fenvinor.school.moduel.honor.fragment.CertificationFragment;
import com.fenvinor.school.moduel.mine.AccountManager;

public class CertificationDialog extends Dialog {

    Context mContext;

    TextView mateName;

    TextView studyContent;

    TextView verifyDate;

    TextView gotolistButton;

    ImageView cancelBtn;

    CertificationFragment mFragment;

    CertificationEntity data;

    int flag;

    Handler handler = new Handler();

    /**
     * A single Runnable instance is kept so that removeCallbacks can match and remove exactly what
     * postDelayed queued.
     */
    Runnable shareTask = () -> share();

    public CertificationDialog(Context context, BaseFragment fragment,CertificationEntity entity ,int type) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_study_cetification);

        View rl = findViewById(R.id.rl);
        // Glide loads the bitmap asynchronously, and onResourceReady sets it as the background of
        // the root view once it arrives.
        Glide.with(rl)
                .asBitmap()
                .load("http://images.example/images/medal/certificate-bg2.png").into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                rl.setBackground(new BitmapDrawable(rl.getResources(),bitmap));
            }
        });

        mContext = context;

        if (fragment!=null){
            // The cast throws ClassCastException for any other BaseFragment subclass; a null
            // fragment leaves mFragment null, and share() dereferences it.
            mFragment = (CertificationFragment) fragment;
        }

        this.data = entity;

        mateName = findViewById(R.id.classmate_name);
        studyContent = findViewById(R.id.study_content);
        verifyDate = findViewById(R.id.verify_date);
        gotolistButton = findViewById(R.id.gotolist_btn);
        // Any type other than 1 or 2 keeps the layout's button text, and the click listener then
        // does nothing.
        if (type==1){
            gotolistButton.setText("炫耀给小伙伴");
        }else if (type==2){
            gotolistButton.setText("放入证书袋");
        }

        cancelBtn = findViewById(R.id.cancel_btn);
        mContext = context;
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        gotolistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap first removes any pending shareTask and then reposts it, so taps within
                // 500 ms restart the delay and share() runs once.
                if (type==1){ //分享
                    // The Handler binds to the looper of the thread that built the dialog. share()
                    // runs 500 ms later, and it dismisses the dialog itself.
                    handler.removeCallbacks(shareTask);
                    handler.postDelayed(shareTask,500);
                }else if (type==2){ //放入证书袋
                    dismiss();
                }
            }
        });
        initData(entity);
    }

    private void share() {
        mFragment.sharePic(data);
        dismiss();
    }

    @Override
    public void dismiss() {
        // This override also runs when share() calls dismiss(), where removing the already-running
        // task has no effect.
        handler.removeCallbacks(shareTask);
        super.dismiss();
    }

    private void initData(CertificationEntity entity) {
        mateName.setText(mContext.getResources().getString(R.string.classmate, AccountManager.getInstance().getUserinfo().getName()));
        String finishText = getContext().getResources().getString(R.string.finish_course, entity.getCourse_name());
        SpannableString spannableString = new SpannableString(finishText); // 需要显示的文字
        // The span covers the title plus its two 《》 brackets: for a course name of length 4, it
        // spans 6 characters from the 《. R.string.finish_course must wrap the name this way;
        // otherwise indexOf returns -1 and setSpan rejects the range.
        int startSpan = finishText.indexOf("《"+entity.getCourse_name()+"》"); // 需要改变高亮的起始位置
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_bf8b27));
        spannableString.setSpan(colorSpan, startSpan, startSpan + entity.getCourse_name().length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        studyContent.setText(spannableString);
        // create_time is displayed exactly as the entity supplies it, with no formatting.
        verifyDate.setText(entity.getCreate_time());
    }
}
