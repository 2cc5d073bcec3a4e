/*
 * A clickable text view that behaves like a toggle. Each click flips a checked flag and swaps the
 * background colour, text colour and the four compound drawables between a checked set and an
 * unchecked set. Colours, text size, corner radius, drawables, padding and the starting state come
 * from styled attributes. The one-argument constructor uses hard-coded defaults instead. Every
 * constructor finishes with initData, which builds the rounded background and applies the current
 * state through setChangeStatus, the single place where the look changes.
 */
package com.fenvinor.school.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenvinor.school.R;

public class MyCheckTextView extends AppCompatTextView implements View.OnClickListener {

    private Context mContext;

    // Check state
    private boolean mIsCheck;
    // Color
    private String checkBgColor = "#4C84FF";
    /**
     * Hex defaults that are parsed into the int fields below, both by init and as fallbacks in
     * initParams.
     */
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
    /**
     * These stay null unless given as attributes, and a null side shows no compound drawable.
     */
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
    /**
     * Passed directly to setCompoundDrawablePadding as pixels, with no dp conversion.
     */
    private int mDrawablePadding;

    /**
     * Called only from onClick; the programmatic setters change the state without notifying it.
     */
    private OnCheckedStatusListener mOnCheckedStatusListener;

    /**
     * Without attributes, no drawables are set and the view starts unchecked.
     */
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

    /**
     * Radius 3 is in dp and is converted later by dp2px; text size 12 goes to setTextSize(float),
     * which treats it as sp.
     */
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
            mCheckBgColor = tArray.getColor(R.styleable.MyCheckTextView_ct_a_checkBgColor, Color.parseColor(checkBgColor));
            mUnCheckBgColor = tArray.getColor(R.styleable.MyCheckTextView_ct_k_unCheckBgColor, Color.parseColor(unCheckBgColor));
            mCheckTextColor = tArray.getColor(R.styleable.MyCheckTextView_ct_f_checkTextColor, Color.parseColor(checkTextColor));
            mUnCheckTextColor = tArray.getColor(R.styleable.MyCheckTextView_ct_p_unCheckTextColor, Color.parseColor(unCheckTextColor));
            // Both of these are read as plain numbers, not as dimensions, so they carry no unit in
            // the attribute.
            mTextsize = tArray.getFloat(R.styleable.MyCheckTextView_ct_j_textSize, 12);
            mCornerRadius = tArray.getInt(R.styleable.MyCheckTextView_ct_g_cornerRadius, 3);
            mIsCheck = tArray.getBoolean(R.styleable.MyCheckTextView_ct_i_isCheck, false);

            mCheckDrawableLeft = tArray.getDrawable(R.styleable.MyCheckTextView_ct_c_checkDrawableLeft);
            mCheckDrawableTop = tArray.getDrawable(R.styleable.MyCheckTextView_ct_e_checkDrawableTop);
            mCheckDrawableRight = tArray.getDrawable(R.styleable.MyCheckTextView_ct_d_checkDrawableRight);
            mCheckDrawableBottom = tArray.getDrawable(R.styleable.MyCheckTextView_ct_b_checkDrawableBottom);

            mUnCheckDrawableLeft = tArray.getDrawable(R.styleable.MyCheckTextView_ct_m_unCheckDrawableLeft);
            mUnCheckDrawableTop = tArray.getDrawable(R.styleable.MyCheckTextView_ct_o_unCheckDrawableTop);
            mUnCheckDrawableRight = tArray.getDrawable(R.styleable.MyCheckTextView_ct_n_unCheckDrawableRight);
            mUnCheckDrawableBottom = tArray.getDrawable(R.styleable.MyCheckTextView_ct_l_unCheckDrawableBottom);

            mDrawablePadding = tArray.getInt(R.styleable.MyCheckTextView_ct_h_drawablePadding, 0);
        } else {
            init();
        }
        // Releases the TypedArray once every attribute has been read.
        tArray.recycle();
        // Must run after the fields above are filled, because it applies them straight away.
        initData();
    }

    /**
     * The GradientDrawable is created here before setChangeStatus runs, because setChangeStatus
     * colours it.
     */
    private void initData() {
        setClickable(true);
        setEnabled(true);
        setOnClickListener(this);
        setGravity(Gravity.CENTER);
        mGradientDrawable = new GradientDrawable();
        mGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // For example, at density 2.0 the default radius of 3 dp becomes (int)(6.5) = 6 pixels.
        mGradientDrawable.setCornerRadius(dp2px(mCornerRadius));
        setChangeStatus(mIsCheck);
        setTextSize(mTextsize);
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped before the listener runs, so the listener receives the new state.
        mIsCheck = !mIsCheck;
        setChangeStatus(mIsCheck);
        if (mOnCheckedStatusListener != null) {
            mOnCheckedStatusListener.onCheckedStatus(mIsCheck);
        }
    }

    /**
     * Reuses the same GradientDrawable and only recolours it, so the corner radius set in initData
     * is kept.
     */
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

    /**
     * These setters change only the look and the flag, and never call the listener.
     */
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

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel; for example, 3
     * dp at density 1.5 gives 4.5 + 0.5 = 5.
     */
    protected int dp2px(float dpValue) {

        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Works the same way as dp2px but uses scaledDensity, which includes the user's font scale.
     */
    protected int sp2px(float spValue) {
        final float fontScale = mContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
