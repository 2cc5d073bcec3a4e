// Stand-in for SuperTextView (com.github.lygttpod:SuperTextView), not served by any registry: a row with a left
// icon and a centre text; useShape() paints the background with the given normal and pressed colours.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Only a left icon and a centre text are built in this stub, unlike the library's view, which also
 * has left and right texts.
 */
public class SuperTextView extends RelativeLayout {
    private final ImageView leftIcon;
    private final TextView centerText;
    private int normalColor;
    private int pressedColor;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftIcon = new ImageView(context);
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.addRule(ALIGN_PARENT_LEFT);
        iconParams.addRule(CENTER_VERTICAL);
        leftIcon.setVisibility(GONE);
        addView(leftIcon, iconParams);
        centerText = new TextView(context);
        centerText.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(CENTER_IN_PARENT);
        addView(centerText, textParams);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        centerText.setText(a.getText(0));
        a.recycle();
    }

    public SuperTextView setCenterString(CharSequence text) {
        centerText.setText(text);
        return this;
    }

    public SuperTextView setCenterTextColor(int color) {
        centerText.setTextColor(color);
        return this;
    }

    public TextView getCenterTextView() {
        return centerText;
    }

    /** A null drawable hides the left icon. */
    public SuperTextView setLeftIcon(Drawable drawable) {
        leftIcon.setImageDrawable(drawable);
        leftIcon.setVisibility(drawable == null ? GONE : VISIBLE);
        return this;
    }

    public SuperTextView setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
        leftIcon.setVisibility(VISIBLE);
        return this;
    }

    public SuperTextView setShapeSelectorNormalColor(int color) {
        normalColor = color;
        return this;
    }

    public SuperTextView setShapeSelectorPressedColor(int color) {
        pressedColor = color;
        return this;
    }

    /** Applies the shape colours set so far as the background. */
    public SuperTextView useShape() {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        background.addState(new int[]{}, new ColorDrawable(normalColor));
        setBackground(background);
        return this;
    }
}
