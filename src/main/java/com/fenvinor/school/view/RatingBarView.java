/*
 * Horizontal row of star ImageViews that shows a rating with full, half and empty drawables and
 * can let the user set it by tapping. The constructor reads the styled attributes, creates
 * starCount children with click handlers, then paints them through setStar. A tap computes a new
 * value from the tapped child's index, repaints through setStar and reports the same value to the
 * optional listener. The setters only store fields. Size, padding, count and the empty drawable
 * are used when the constructor builds the children, and the other drawables on the next setStar
 * call.
 */
package com.fenvinor.school.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvinor.school.R;

import java.math.BigDecimal;

/**
 * RatingBarView
 * 属性：
 * starHalfDrawable:半星资源
 * starEmptyDrawable：空星星资源
 * starFillDrawable：实星资源
 * starImageWidth：星星图片的宽
 * starImageHeight：星星图片的高
 * starImagePadding：星星图片之间的间隔
 * starCount:星星的个数
 * curStar：当前选中的星星
 */
public class RatingBarView extends LinearLayout {

    /**
     * 半星资源
     */
    private Drawable starHalfDrawable;
    /**
     * 空星星资源
     */
    private Drawable starEmptyDrawable;
    /**
     * 实星资源
     */
    private Drawable starFillDrawable;
    /**
     * 星星图片的宽
     */
    private float starImageWidth;
    /**
     * 星星图片的高
     */
    private float starImageHeight;
    /**
     * 星星图片之间的间隔
     */
    private float starImagePadding;
    /**
     * 星星的个数
     */
    private int starCount;
    /**
     * 当前选中的星星
     */
    private float curStar;
    /**
     * 是否可点击
     */
    private   boolean mClickable;
    /**
     * 是否设置半星
     */
    private   boolean halfstart;

    /**
     * Shared by all stars in half mode: odd counts give index + 0.5 and even counts give index +
     * 1. Starting at 1, a first tap on the third star gives 2.5, and the next tap on any star
     * gives that star's index + 1.
     */
    private int clickCount=1;
    public   void  setStarHalfDrawable(Drawable drawable){
        this.starHalfDrawable=drawable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    private OnRatingChangeListener onRatingChangeListener;
   //设置是否可以点击
    public   void setmClickable(boolean mClickable){
        this.mClickable=mClickable;
    }
    //设置是否点半星
    public void  halfStar(boolean halfstart){
        this.halfstart=halfstart;
    }
    public   void setStarFillDrawable(Drawable drawable){
        this.starFillDrawable=drawable;
    }

    public void setStarEmptyDrawable(Drawable drawable) {
        this.starEmptyDrawable=drawable;
    }

    public void setStarImageWidth(float starImageWidth) {
        this.starImageWidth = starImageWidth;
    }

    public void setStarImageHeight(float starImageHeight) {
        this.starImageHeight = starImageHeight;
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
    }

    public void setImagePadding(float padding) {
        this.starImagePadding=padding;
    }


    public float getCurStar() {
        return curStar;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBarView);
        //自动获取自定义属性 相当于style的功能
        starHalfDrawable=a.getDrawable(R.styleable.RatingBarView_rb_h_starHalf);
        // getDimension returns pixels, and the 60 and 15 defaults are taken as raw pixels, not
        // density-scaled values.
        starImageWidth = a.getDimension(R.styleable.RatingBarView_rb_a_starImageWidth, 60.0f);
        starImageHeight = a.getDimension(R.styleable.RatingBarView_rb_b_starImageHeight, 60.0f);
        starImagePadding = a.getDimension(R.styleable.RatingBarView_rb_c_starImagePadding, 15.0f);
        starCount = a.getInteger(R.styleable.RatingBarView_rb_d_starCount, 5);
        curStar = a.getFloat(R.styleable.RatingBarView_rb_e_starCurrent, 0.0f);
        starEmptyDrawable = a.getDrawable(R.styleable.RatingBarView_rb_f_starEmpty);
        starHalfDrawable = a.getDrawable(R.styleable.RatingBarView_rb_h_starHalf);
        starFillDrawable = a.getDrawable(R.styleable.RatingBarView_rb_g_starFill);
        mClickable=a.getBoolean(R.styleable.RatingBarView_rb_i_starClickable,true);
        halfstart=a.getBoolean(R.styleable.RatingBarView_rb_j_starHalfMode,false);
        a.recycle();
        // Children are created only here, so the star count has to come from the attribute to
        // change how many stars exist.
        for (int i = 0; i < starCount; i++) {
            ImageView imageView = getStarImageView(context);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored when mClickable is false; it defaults to true from the
                    // attribute.
                    if(mClickable){
                        if(mClickable&&halfstart) {
                            if (clickCount % 2 == 0) {
                                setStar(indexOfChild(v) + 1.0f);
                            } else {
                                setStar(indexOfChild(v) + 0.5f);
                            }

                            if (onRatingChangeListener != null) {
                                if (clickCount % 2 == 0) {
                                    onRatingChangeListener.onRatingChange(indexOfChild(v) + 1.0f);
                                } else {
                                    onRatingChangeListener.onRatingChange(indexOfChild(v) + 0.5f);
                                }
                            }
                            clickCount++;

                        }else{
                            // Whole-star mode: tapping the child at index 2 sets and reports 3.0.
                            setStar(indexOfChild(v) + 1.0f);
                            if (onRatingChangeListener != null) {
                                onRatingChangeListener.onRatingChange(indexOfChild(v) + 1.0f);
                            }
                        }
                    }
                }
            });
            addView(imageView);
        }
        // Paints the initial state; with the default curStar of 0 every star shows the empty
        // drawable.
        setStar(curStar);
    }

    private ImageView getStarImageView(Context context) {
        ImageView imageView = new ImageView(context);
        // Right padding sits inside the fixed width. With width 60 and padding 15, the centered
        // drawable gets a 45-pixel area, and the padding forms the gap to the next star.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(Math.round(starImageWidth), Math.round(starImageHeight)));
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setPadding(0, 0, Math.round(starImagePadding), 0);
        imageView.setImageDrawable(starEmptyDrawable);
        return imageView;
    }

    /**
     * 设置选择的星星数量
     *
     * @param star 星星数量
     */
    public void setStar(float star) {
        int starInt = (int) star;
        // Converting through Float.toString and BigDecimal gives the fraction without binary float
        // noise: 2.5 splits into 2 and 0.5, and 3.7 into 3 and 0.7.
        BigDecimal starDecimal = new BigDecimal(Float.toString(star));
        BigDecimal starIntDecimal = new BigDecimal(Integer.toString(starInt));
        float starHalf = starDecimal.subtract(starIntDecimal).floatValue();
        // 实星数量限制在 0 到 starCount 之间
        int filledCount = starInt;
        if (filledCount > starCount) {
            filledCount = starCount;
        }
        if (filledCount < 0) {
            filledCount = 0;
        }
        // Only the clamped whole part is stored, so after setStar(2.5) getCurStar returns 2.0
        // while the listener was told 2.5.
        curStar = filledCount;
        for (int i = 0; i < filledCount; i++) {
            ((ImageView) this.getChildAt(i)).setImageDrawable(starFillDrawable);
        }
        // Any positive fraction shows a half star at index starInt. With 5 stars and 2.5, children
        // 0 and 1 are full, 2 is half, and the loop empties 3 and 4.
        if (starHalf > 0) {
            ((ImageView) this.getChildAt(starInt)).setImageDrawable(starHalfDrawable);
            for (int i = starCount - 1; i >= filledCount + 1; i--) {
                ((ImageView) this.getChildAt(i)).setImageDrawable(starEmptyDrawable);
            }
        } else {
            // With no fraction, every child from filledCount on is emptied: for 3.0 of 5 stars,
            // children 3 and 4.
            for (int i = starCount - 1; i >= filledCount; i--) {
                ((ImageView) this.getChildAt(i)).setImageDrawable(starEmptyDrawable);
            }
        }
    }
}
