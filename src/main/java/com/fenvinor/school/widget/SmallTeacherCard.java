package com.fenvinor.school.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.homepage.entity.FamousTeacher;

/**
 * Small card showing one FamousTeacher: picture, name and headline. It keeps the bound teacher so
 * callers can read it back.
 */
public class SmallTeacherCard extends CardView implements ITeacherCard {

    private ImageView iv_cover;
    private TextView tv_name, tv_course_tip;
    private FamousTeacher famousTeacher;

    public SmallTeacherCard(Context context) {
        this(context, null);
    }

    public SmallTeacherCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallTeacherCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_teacher_small, this, true);
        iv_cover = findViewById(R.id.iv_small_teacher_cover);
        tv_name = findViewById(R.id.tv_small_teacher_name);
        tv_course_tip = findViewById(R.id.tv_small_teacher_tip);
    }

    @Override
    public FamousTeacher getFamousTeacher() {
        return famousTeacher;
    }

    @Override
    public void setData(FamousTeacher famousTeacher) {
        // As in BigTeacherCard, a null teacher is stored but leaves the views as they were.
        this.famousTeacher = famousTeacher;
        if (famousTeacher != null) {
            Glide.with(getContext()).load(famousTeacher.getImage3()).into(iv_cover);
            tv_name.setText(famousTeacher.getName());
            tv_course_tip.setText(famousTeacher.getHeadline());
        }
    }
}
