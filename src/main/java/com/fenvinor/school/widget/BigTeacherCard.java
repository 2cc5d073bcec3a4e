/*
 * Shows one FamousTeacher as a card. The constructors inflate the card layout into this view and
 * keep its cover image and four text views. setData later fills those views from the teacher and
 * stores it, so getFamousTeacher can hand the same object back to whoever holds the card.
 */
package com.fenvinor.school.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.joooonho.SelectableRoundedImageView;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.homepage.entity.FamousTeacher;

public class BigTeacherCard extends CardView implements ITeacherCard {

    private SelectableRoundedImageView sriv_cover;
    private TextView tv_students_count, tv_courses_count, tv_course_tip, tv_name;
    private FamousTeacher famousTeacher;

    public BigTeacherCard(Context context) {
        this(context, null);
    }

    public BigTeacherCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. Inflating with attachToRoot true adds the layout's children to
     * this CardView and returns the card itself, so the lookups below search those new children.
     */
    public BigTeacherCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.item_teacher_big, this, true);
        sriv_cover = view.findViewById(R.id.sriv_cover);
        tv_students_count = view.findViewById(R.id.tv_students_count);
        tv_courses_count = view.findViewById(R.id.tv_courses_count);
        tv_course_tip = view.findViewById(R.id.tv_course_tip);
        tv_name = view.findViewById(R.id.tv_name);
    }


    @Override
    public FamousTeacher getFamousTeacher() {
        return famousTeacher;
    }

    @Override
    public void setData(FamousTeacher famousTeacher) {
        // The field is stored even when it is null, so getFamousTeacher always reflects the latest
        // call; with null, the views keep what the previous teacher put in them.
        this.famousTeacher = famousTeacher;
        if (famousTeacher != null) {
            Glide.with(getContext()).load(famousTeacher.getImage3()).into(sriv_cover);
            // Each count is turned into a string and substituted into its format resource, so a
            // fans_num of 120 fills "120" into the __students text.
            tv_students_count.setText(getResources().getString(R.string.__students, String.valueOf(famousTeacher.getFans_num())));
            tv_courses_count.setText(getResources().getString(R.string.__courses, String.valueOf(famousTeacher.getCourse_count())));
            tv_course_tip.setText(famousTeacher.getHeadline());
            tv_name.setText(famousTeacher.getName());
        }
    }

}
