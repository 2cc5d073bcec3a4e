/*
 * A title bar inflated from a layout and set up from XML attributes: the title, a left icon, a
 * right icon, right text, and whether a left click goes back. A spacer is sized to the status bar
 * height. Clicks on the left icon, right text and right icon go to an optional
 * OnTitleViewClickListener. When no listener is set, a left click can instead call onBackPressed
 * on a hosting BaseActivity.
 */
package com.fenvinor.school.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.util.StatusBarUtil;

public class TitleView extends FrameLayout {

    private TextView titleTv;
    private ImageView backIv;
    private ImageView rightIcon;
    private TextView rightTv;
    private View v_padding;
    /**
     * Read from an XML attribute and true when the attribute is absent. It is used only when no
     * click listener is set.
     */
    private boolean performOnBackPressedIfClickLeft;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_title, this);
        titleTv = (TextView) findViewById(R.id.titleTv);
        backIv = (ImageView) findViewById(R.id.backIv);
        rightIcon = (ImageView) findViewById(R.id.rightIcon);
        rightTv = (TextView) findViewById(R.id.rightTv);
        v_padding = findViewById(R.id.v_padding);
        // The code-only constructors pass null attrs, and then every attribute falls back to the
        // defaults given in the reads below.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        // 属性下标：0 左侧图标，1 点击左侧是否执行返回，2 右侧图标，3 右侧文字，4 标题
        performOnBackPressedIfClickLeft = ta.getBoolean(R.styleable.TitleView_tv_b_backOnLeftClick, true);
        String title = ta.getString(R.styleable.TitleView_tv_e_title);
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        // A resource id of 0 means the attribute is absent, so the layout's own icon stays.
        int leftResId = ta.getResourceId(R.styleable.TitleView_tv_a_leftIcon, 0);
        if (leftResId != 0) {
            backIv.setImageResource(leftResId);
        }
        int rightButtonIcon = ta.getResourceId(R.styleable.TitleView_tv_c_rightIcon, 0);
        if (rightButtonIcon != 0) {
            rightIcon.setImageResource(rightButtonIcon);
        }
        String rightText = ta.getString(R.styleable.TitleView_tv_d_rightText);
        // The right text view is made visible only here, when non-empty text is given.
        // setTitleText changes only the title.
        if (!TextUtils.isEmpty(rightText)) {
            rightTv.setText(rightText);
            rightTv.setVisibility(VISIBLE);
        }
        ta.recycle();
        // If the height is not positive, the spacer keeps its size from the layout. The cast
        // requires the spacer's parent in view_title to be a LinearLayout.
        int height = StatusBarUtil.getStateBarHeight(context);
        if (height > 0) {
            v_padding.setMinimumHeight(height);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v_padding.getLayoutParams();
            params.height = height;
            v_padding.setLayoutParams(params);
        }
        // Once any listener is set, the back fallback no longer runs, even for the no-op adapters
        // below, so the listener must handle going back itself.
        backIv.setOnClickListener(v -> {
            if (null == onTitleViewClickListener) {
                //if null
                if (performOnBackPressedIfClickLeft) {
                    //如果可以执行返回键的方法，
                    Context c = getContext();
                    // If the context is not a BaseActivity, for example a wrapped context, a left
                    // click does nothing.
                    if (c instanceof BaseActivity) {
                        ((BaseActivity) c).onBackPressed();
                    }
                }
            } else {
                onTitleViewClickListener.onLeftIconClicked();
            }
        });

        // With no listener set, clicks on the right text and the right icon do nothing.
        rightTv.setOnClickListener(v -> {
            if (null != onTitleViewClickListener) {
                onTitleViewClickListener.onRightTextClicked();
            }
        });
        rightIcon.setOnClickListener(v -> {
            if (null != onTitleViewClickListener) {
                onTitleViewClickListener.onRightIconClicked();
            }
        });

    }

    public void setTitleText(String title) {
        titleTv.setText(title);
    }

    public void setOnTitleViewClickListener(OnTitleViewClickListener onTitleViewClickListener) {
        this.onTitleViewClickListener = onTitleViewClickListener;
    }

    private OnTitleViewClickListener onTitleViewClickListener;

    public interface OnTitleViewClickListener {
        void onLeftIconClicked();

        void onRightTextClicked();

        void onRightIconClicked();
    }

    /**
     * Every callback is a no-op, so a subclass overrides only the callbacks it needs. Setting it
     * still switches off the default back behaviour on left clicks.
     */
    public static class OnTitleViewClickListenerAdapter implements OnTitleViewClickListener {

        @Override
        public void onLeftIconClicked() {
        }

        @Override
        public void onRightTextClicked() {
        }

        @Override
        public void onRightIconClicked() {
        }
    }

    public static class SimpleTitleViewClickListener implements OnTitleViewClickListener {
        public void onLeftIconClicked() {
        }

        @Override
        public void onRightTextClicked() {
        }

        @Override
        public void onRightIconClicked() {
        }
    }
}
