/*
 * Shows a guide bubble: it inflates its layout into itself, keeps references to the child views,
 * and lets callers pick which of three pointer triangles is visible, show or hide the instruction
 * text, and show or hide an action label. Taps on the action label are passed to a listener stored
 * separately, so the label text and the listener can be set in either order.
 */
package com.fenvinor.school.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvinor.school.R;

/**
 * 新手指引
 */

public class InstructionView extends FrameLayout {

    public InstructionView(@NonNull Context context) {
        this(context, null);
    }

    public InstructionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain to this one, so every instance is inflated and bound the
     * same way.
     */
    public InstructionView(@NonNull Context context, @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation has to come before binding, because findViewById only finds the children once
        // the layout has been added to this view.
        inflate();
        bindViews();
    }

    private void inflate() {
        // Passing this as the parent with attachToRoot true adds the layout's views directly as
        // children of this FrameLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_instruction, this, true);
    }

    private LinearLayout ll_instruction;
    private LinearLayout ll_indicators;
    private ImageView iv_triangle_left;
    private ImageView iv_triangle_center;
    private ImageView iv_triangle_right;
    private TextView tv_instruction;
    private TextView tv_action;

    private void bindViews() {
        ll_instruction = findViewById(R.id.ll_instruction);
        ll_indicators = findViewById(R.id.ll_indicators);
        iv_triangle_left = findViewById(R.id.iv_triangle_left);
        iv_triangle_center = findViewById(R.id.iv_triangle_center);
        iv_triangle_right = findViewById(R.id.iv_triangle_right);
        tv_instruction = findViewById(R.id.tv_instruction);
        tv_action = findViewById(R.id.tv_action);
    }

    /********************** Config Start **********************/
    public void showLeftIndicator() {
        // Each show*Indicator method makes exactly one triangle VISIBLE. The other two are set
        // INVISIBLE rather than GONE, so they still take up layout space.
        iv_triangle_left.setVisibility(VISIBLE);
        iv_triangle_center.setVisibility(INVISIBLE);
        iv_triangle_right.setVisibility(INVISIBLE);
    }

    public void showCenterIndicator() {
        iv_triangle_left.setVisibility(INVISIBLE);
        iv_triangle_center.setVisibility(VISIBLE);
        iv_triangle_right.setVisibility(INVISIBLE);
    }

    public void showRightIndicator() {
        iv_triangle_left.setVisibility(INVISIBLE);
        iv_triangle_center.setVisibility(INVISIBLE);
        iv_triangle_right.setVisibility(VISIBLE);
    }

    public void setInstruction(String instruction) {
        // Only null hides the text here. An empty string still leaves an empty, visible TextView,
        // unlike setActionText, which hides on both null and "".
        if (instruction == null) {
            tv_instruction.setVisibility(GONE);
        } else {
            tv_instruction.setText(instruction);
            tv_instruction.setVisibility(VISIBLE);
        }
    }

    public void setActionText(String actionText) {
        if (TextUtils.isEmpty(actionText)) {
            tv_action.setVisibility(GONE);
            // Clearing the click listener means a hidden label carries no handler.
            tv_action.setOnClickListener(null);
        } else {
            tv_action.setText(actionText);
            tv_action.setVisibility(VISIBLE);
            // The lambda reads onActionClickListener at tap time, so a listener set later through
            // setOnActionClickListener still receives the click.
            tv_action.setOnClickListener(view -> {
                if (onActionClickListener != null) {
                    onActionClickListener.onClick(tv_action);
                }
            });
        }
    }

    /**
     * This stays null until it is set; while it is null, taps on the action label do nothing.
     */
    private OnClickListener onActionClickListener;

    /**
     * This only stores the listener. It fires only while setActionText has installed the
     * forwarding click handler with non-empty text.
     */
    public void setOnActionClickListener(OnClickListener onClickListener) {
        this.onActionClickListener = onClickListener;
    }
    /********************** Config End **********************/

}
