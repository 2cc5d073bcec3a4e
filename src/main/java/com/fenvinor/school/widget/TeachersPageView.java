/*
 * Shows one large teacher card with three small teacher cards, all inflated from a layout and
 * looked up once in the constructor. setTeachersPage copies a TeachersPage's big teacher and its
 * small teachers into the cards. A click on any card goes through onClick, which passes that
 * card's FamousTeacher to an optional listener. onMeasure works out the block's height once, from
 * the two card heights plus a gap, and then always forces that height.
 */
package com.fenvinor.school.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvinor.school.R;
import com.fenvinor.school.moduel.homepage.entity.FamousTeacher;
import com.fenvinor.school.moduel.homepage.entity.TeachersPage;

public final class TeachersPageView extends FrameLayout implements View.OnClickListener {

    private BigTeacherCard btc_hot_teacher;
    private SmallTeacherCard stc_0;
    private SmallTeacherCard stc_1;
    private SmallTeacherCard stc_2;

    public TeachersPageView(Context context) {
        this(context, null);
    }

    public TeachersPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeachersPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View v = LayoutInflater.from(context).inflate(R.layout.item_famous_teachers, this, true);
        btc_hot_teacher = (BigTeacherCard) v.findViewById(R.id.btc_hot_teacher);
        stc_0 = (SmallTeacherCard) v.findViewById(R.id.stc_0);
        stc_1 = (SmallTeacherCard) v.findViewById(R.id.stc_1);
        stc_2 = (SmallTeacherCard) v.findViewById(R.id.stc_2);
        btc_hot_teacher.setOnClickListener(this);
        stc_0.setOnClickListener(this);
        stc_1.setOnClickListener(this);
        stc_2.setOnClickListener(this);
    }

    /**
     * Cached pixel height, computed on the first measure pass. It stays 0 until then, so
     * getTotalHeight returns 0 if called before layout.
     */
    private int totalHeight;

    public int getTotalHeight() {
        return totalHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Computed only once, and later passes reuse it even if the width spec changes. Example: a
        // big card measured at 300px, a gap of 20px and a small card of 150px give a height of
        // 470px.
        if (totalHeight <= 0) {
            measureChild(btc_hot_teacher, widthMeasureSpec, heightMeasureSpec);
            measureChild(stc_0, widthMeasureSpec, heightMeasureSpec);
            int btc_height = btc_hot_teacher.getMeasuredHeight();
            int stc_height = stc_0.getMeasuredHeight();
            // 总高度 = 大卡片的高度 + 间距 + 小卡片的高度
            totalHeight = btc_height + getResources().getDimensionPixelSize(R.dimen.view_size_13) + stc_height;
        }
        // The width is passed through, and the height is forced to exactly the cached total.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public void onClick(View v) {
        // Only views that implement ITeacherCard carry a teacher. If a card returns a null
        // teacher, or no listener is set, the click is dropped.
        if (v instanceof ITeacherCard) {
            FamousTeacher famousTeacher = ((ITeacherCard) v).getFamousTeacher();
            if (null != onClickFamousTeacherListener && famousTeacher != null) {
                onClickFamousTeacherListener.onFamousTeacherClick(famousTeacher);
            }
        }
    }


    private TeachersPage teachersPage;

    public interface OnClickFamousTeacherListener {
        void onFamousTeacherClick(FamousTeacher famousTeacher);
    }

    private OnClickFamousTeacherListener onClickFamousTeacherListener;

    public void setOnClickFamousTeacherListener(OnClickFamousTeacherListener onClickFamousTeacherListener) {
        this.onClickFamousTeacherListener = onClickFamousTeacherListener;
    }

    public void setTeachersPage(TeachersPage teachersPage) {
        this.teachersPage = teachersPage;
        // A null page is still stored, and the cards keep whatever they showed before.
        if (null != this.teachersPage) {
            btc_hot_teacher.setData(this.teachersPage.getBig());
            // getSmalls() must not be null. Index 0 goes to stc_0 and index 1 to stc_1, and every
            // index from 2 up writes stc_2, so with five entries stc_2 ends up showing index 4.
            // With fewer than three entries, the unfilled cards keep their old data.
            for (short i = 0; i < teachersPage.getSmalls().size(); i++) {
                FamousTeacher teacher = teachersPage.getSmalls().get(i);
                if (0 == i) {
                    stc_0.setData(teacher);
                } else if (1 == i) {
                    stc_1.setData(teacher);
                } else {
                    stc_2.setData(teacher);
                }
            }
        }
    }

    public TeachersPage getTeachersPage() {
        return teachersPage;
    }
}
