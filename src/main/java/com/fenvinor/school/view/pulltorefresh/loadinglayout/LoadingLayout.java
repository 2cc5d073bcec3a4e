/*
 * Builds the view in code: a padded, centered LinearLayout holding an ImageView and a TextView.
 * Each state override (pullToRefresh, releaseToRefresh, refreshing, reset) sets the label from
 * string resources and then hands over to its abstract *Impl hook, so subclasses only deal with
 * the image. The mode picks the drawable attribute and the pull label; the orientation picks which
 * size getContentSize reports.
 */
package com.fenvinor.school.view.pulltorefresh.loadinglayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenvinor.school.R;
import com.pelbetix.base.view.pulltorefresh.PullToRefreshBase;
import com.pelbetix.base.view.pulltorefresh.internal.AbstractLoadingLayoutView;

/**
 * Header or footer of the app's pull-to-refresh views: an image and a label that follows the
 * pull state. The image is the mode's drawable from the PullToRefresh attributes, or else
 * getDefaultDrawableResId(); subclasses animate it in the *Impl callbacks.
 */
public abstract class LoadingLayout extends AbstractLoadingLayoutView {
    protected final ImageView mHeaderImage;
    protected final PullToRefreshBase.Mode mMode;
    protected final PullToRefreshBase.Orientation mScrollDirection;
    private final LinearLayout mInnerLayout;
    private final TextView mHeaderText;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode,
                         PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context);
        mMode = mode;
        mScrollDirection = scrollDirection;
        // 12 dp in pixels: with density 2.0 this is 24 px, and the label gets half of it, 12 px,
        // as its gap from the image.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mInnerLayout = new LinearLayout(context);
        mInnerLayout.setGravity(Gravity.CENTER);
        mInnerLayout.setPadding(pad, pad, pad, pad);
        mHeaderImage = new ImageView(context);
        mInnerLayout.addView(mHeaderImage);
        mHeaderText = new TextView(context);
        mHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mHeaderText.setTextColor(Color.parseColor("#999999"));
        mHeaderText.setPadding(pad / 2, 0, 0, 0);
        mInnerLayout.addView(mHeaderText);
        // The header's content sits at its bottom edge, next to the list; the footer's at its top.
        addView(mInnerLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                mode == PullToRefreshBase.Mode.PULL_FROM_END ? Gravity.TOP : Gravity.BOTTOM));

        Drawable drawable = null;
        if (attrs != null) {
            // Pulling from the end reads the end drawable, any other mode the start drawable;
            // either falls back to the shared ptr_g_drawable attribute.
            int index = mode == PullToRefreshBase.Mode.PULL_FROM_END
                    ? R.styleable.PullToRefresh_ptr_i_drawableEnd : R.styleable.PullToRefresh_ptr_h_drawableStart;
            if (attrs.hasValue(index)) {
                drawable = attrs.getDrawable(index);
            } else if (attrs.hasValue(R.styleable.PullToRefresh_ptr_g_drawable)) {
                drawable = attrs.getDrawable(R.styleable.PullToRefresh_ptr_g_drawable);
            }
        }
        // Also reached when attrs is null, so the subclass default is the last fallback.
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(context, getDefaultDrawableResId());
        }
        // Runs inside this constructor, so onLoadingDrawableSet executes before the subclass
        // constructor body and field initializers; subclass fields are still unset at that point.
        setLoadingDrawable(drawable);
        // Same as above for resetImpl, which here also runs before the subclass is fully built.
        reset();
    }

    /**
     * Final so that the image view and the subclass hook are updated together.
     */
    public final void setLoadingDrawable(Drawable imageDrawable) {
        mHeaderImage.setImageDrawable(imageDrawable);
        onLoadingDrawableSet(imageDrawable);
    }

    @Override
    public int getContentSize() {
        // Size along the scroll axis; getWidth and getHeight are 0 until layout has run, so this
        // returns 0 before that.
        if (mScrollDirection == PullToRefreshBase.Orientation.HORIZONTAL) {
            return mInnerLayout.getWidth();
        }
        return mInnerLayout.getHeight();
    }

    @Override
    public void onPull(float scaleOfLayout) {
        // The scale is passed through unchanged; the label does not change while pulling.
        onPullImpl(scaleOfLayout);
    }

    @Override
    public void pullToRefresh() {
        mHeaderText.setText(pullLabel());
        pullToRefreshImpl();
    }

    @Override
    public void releaseToRefresh() {
        mHeaderText.setText(R.string.ptr_release_label);
        releaseToRefreshImpl();
    }

    @Override
    public void refreshing() {
        mHeaderText.setText(R.string.ptr_refreshing_label);
        refreshingImpl();
    }

    @Override
    public void reset() {
        // Same label as pullToRefresh, so a reset view reads as ready for a new pull.
        mHeaderText.setText(pullLabel());
        resetImpl();
    }

    private int pullLabel() {
        // PULL_FROM_END shows the pull-up text, every other mode the ordinary pull text.
        return mMode == PullToRefreshBase.Mode.PULL_FROM_END ? R.string.ptr_pull_up_label : R.string.ptr_pull_label;
    }

    /**
     * Used only when attrs gives no drawable for this mode.
     */
    protected abstract int getDefaultDrawableResId();

    protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

    protected abstract void onPullImpl(float scaleOfLayout);

    protected abstract void pullToRefreshImpl();

    protected abstract void refreshingImpl();

    protected abstract void releaseToRefreshImpl();

    protected abstract void resetImpl();
}
