package com.fenvinor.school.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenvinor.school.R;

public class MyCheckTextView extends AppCompatTextView implements View.OnClickListener {

    private Context mContext;

    // Check state
    private boolean mIsCheck;
    // Color
    private String checkBgColor = "#4C84FF";
    private String unCheckBgColor = "#F3F7FF";
    private int mCheckBgColor;
    private int mUnCheckBgColor;

    private String checkTextColor = "#FFFFFF";
    private String unCheckTextColor = "#333333";
    private int mCheckTextColor;
    private int mUnCheckTextColor;

    // Radius
    private int mCornerRadius;
    // Drawables
    private Drawable mUnCheckDrawableLeft;
    private Drawable mUnCheckDrawableTop;
    private Drawable mUnCheckDrawableRight;
    private Drawable mUnCheckDrawableBottom;

    private Drawable mCheckDrawableLeft;
    private Drawable mCheckDrawableTop;
    private Drawable mCheckDrawableRight;
    private Drawable mCheckDrawableBottom;

    // Text
    private float mTextsize;
    // Other
    private GradientDrawable mGradientDrawable;
    private int mDrawablePadding;

    private OnCheckedStatusListener mOnCheckedStatusListener;

    public MyCheckTextView(Context context) {
        super(context);
        mContext = context;
        init();
        initData();
    }

    public MyCheckTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initParams(attrs);
    }

    public MyCheckTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initParams(attrs);
    }

    private void init() {
        mCheckBgColor = Color.parseColor(checkBgColor);
        mUnCheckBgColor = Color.parseColor(unCheckBgColor);
        mCheckTextColor = Color.parseColor(checkTextColor);
        mUnCheckTextColor = Color.parseColor(unCheckTextColor);
        mTextsize = 12;
        mCornerRadius = 3;
    }

    private void initParams(AttributeSet attrs) {
        TypedArray tArray = mContext.obtainStyledAttributes(attrs, R.styleable.MyCheckTextView);
        if (tArray != null) {
            mCheckBgColor = tArray.getColor(0, Color.parseColor(checkBgColor));
            mUnCheckBgColor = tArray.getColor(10, Color.parseColor(unCheckBgColor));
            mCheckTextColor = tArray.getColor(5, Color.parseColor(checkTextColor));
            mUnCheckTextColor = tArray.getColor(15, Color.parseColor(unCheckTextColor));
            mTextsize = tArray.getFloat(9, 12);
            mCornerRadius = tArray.getInt(6, 3);
            mIsCheck = tArray.getBoolean(8, false);

            mCheckDrawableLeft = tArray.getDrawable(2);
            mCheckDrawableTop = tArray.getDrawable(4);
            mCheckDrawableRight = tArray.getDrawable(3);
            mCheckDrawableBottom = tArray.getDrawable(1);

            mUnCheckDrawableLeft = tArray.getDrawable(12);
            mUnCheckDrawableTop = tArray.getDrawable(14);
            mUnCheckDrawableRight = tArray.getDrawable(13);
            mUnCheckDrawableBottom = tArray.getDrawable(11);

            mDrawablePadding = tArray.getInt(7, 0);
        } else {
            init();
        }
        tArray.recycle();
        initData();
    }

    private void initData() {
        setClickable(true);
        setEnabled(true);
        setOnClickListener(this);
        setGravity(17);
        mGradientDrawable = new GradientDrawable();
        mGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        mGradientDrawable.setCornerRadius(dp2px(mCornerRadius));
        setChangeStatus(mIsCheck);
        setTextSize(mTextsize);
    }

    @Override
    public void onClick(View v) {
        mIsCheck = !mIsCheck;
        setChangeStatus(mIsCheck);
        if (mOnCheckedStatusListener != null) {
            mOnCheckedStatusListener.onCheckedStatus(mIsCheck);
        }
    }

    private void setChangeStatus(boolean isCheck) {
        mIsCheck = isCheck;
        if (isCheck) {
            mGradientDrawable.setColor(mCheckBgColor);
            setCompoundDrawablesWithIntrinsicBounds(mCheckDrawableLeft, mCheckDrawableTop, mCheckDrawableRight,
                    mCheckDrawableBottom);
            setTextColor(mCheckTextColor);
        } else {
            mGradientDrawable.setColor(mUnCheckBgColor);
            setCompoundDrawablesWithIntrinsicBounds(mUnCheckDrawableLeft, mUnCheckDrawableTop, mUnCheckDrawableRight,
                    mUnCheckDrawableBottom);
            setTextColor(mUnCheckTextColor);
        }

        setBackground(mGradientDrawable);
        setCompoundDrawablePadding(mDrawablePadding);
    }

    public void setCheckStatus(boolean isCheck) {
        setChangeStatus(isCheck);
    }

    public void setCheck() {
        setChangeStatus(true);
    }

    public void setUnCheck() {
        setChangeStatus(false);
    }

    public interface OnCheckedStatusListener {
        void onCheckedStatus(boolean checked);
    }

    public void setOnCheckedStatusListener(OnCheckedStatusListener onCheckedStatusListener) {
        this.mOnCheckedStatusListener = onCheckedStatusListener;
    }

    protected int dp2px(float dpValue) {

        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    protected int sp2px(float spValue) {
        final float fontScale = mContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
