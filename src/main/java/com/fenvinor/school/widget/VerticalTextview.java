/*
 * Rotates through a list of strings in a TextSwitcher, one line at a time, switching every 3
 * seconds. init makes this class the view factory and installs two vertical slide animations from
 * the inner Rotate3dAnimation. setTexts must come before startRoll, which starts a background
 * thread that sleeps and then posts each switch to a main-looper handler. stopRoll clears the
 * shared volatile flag, so the loop ends after its current sleep.
 */
package com.fenvinor.school.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.List;

public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private Context mContext;

    private Rotate3dAnimation mInUp;
    private Rotate3dAnimation mOutUp;

    private int currentTextIndex;
    private Handler handler;
    private List<String> texts;

    private volatile boolean isRolling;
    private volatile Thread rollThread;

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mContext must be set before init, because setFactory calls makeView at once and makeView
        // builds its TextView from mContext.
        this.mContext = context;
        init();
    }

    private void init() {
        setFactory(this);
        mInUp = createAnim(true, true);
        mOutUp = createAnim(false, true);
        setInAnimation(mInUp);
        setOutAnimation(mOutUp);
    }

    /**
     * Each animation lasts 1200 ms and accelerates. It does not keep its end transform, so each
     * child returns to its normal place once the switch is over.
     */
    private Rotate3dAnimation createAnim(boolean turnIn, boolean turnUp) {
        Rotate3dAnimation rotation = new Rotate3dAnimation(turnIn, turnUp);
        rotation.setDuration(1200);
        rotation.setFillAfter(false);
        rotation.setInterpolator(new AccelerateInterpolator());
        return rotation;
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(mContext);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setSingleLine(true);
        tv.setMaxLines(1);
        tv.setGravity(Gravity.CENTER);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(0xFF6C6E6F);
        return tv;
    }

    public void setTexts(List<String> texts) {
        this.texts = texts;
        currentTextIndex = 0;
        // The list must not be empty: with zero items the modulo by texts.size() throws
        // ArithmeticException. Calling this again restarts at the first string.
        setText(texts.get(currentTextIndex % texts.size()));
    }

    public void startRoll() {
        if (isRolling) return;

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        isRolling = true;

        rollThread = new Thread() {
            @Override
            public void run() {
                // Checking rollThread == this lets a thread from an earlier start/stop cycle end
                // once startRoll has replaced it.
                while (isRolling && rollThread == this) {
                    if (!isAttachedToWindow()) {
                        continue;
                    }

                    SystemClock.sleep(3000);

                    // setText and its animation must run on the UI thread, hence the post. Example
                    // with 3 texts: the index goes 1, 2, 3 and shows items 1, 2, then 0 again.
                    handler.post(() -> {
                        next();
                        currentTextIndex++;
                        setText(texts.get(currentTextIndex % texts.size()));
                    });
                }
            }
        };
        rollThread.start();
    }

    public void stopRoll() {
        isRolling = false;
    }

    /**
     * 设置动画
     */
    public void next() {
        // Restores the rotation animations if other code replaced them, so every switch in the
        // roll slides the same way.
        if (getInAnimation() != mInUp)
            setInAnimation(mInUp);

        if (getOutAnimation() != mOutUp)
            setOutAnimation(mOutUp);
    }

    /**
     * 添加3D效果
     */
    class Rotate3dAnimation extends Animation {

        private final boolean mTurnIn;
        private final boolean mTurnUp;

        private Camera mCamera;
        private float mCenterX, mCenterY;

        public Rotate3dAnimation(boolean turnIn, boolean turnUp) {
            this.mTurnIn = turnIn;
            this.mTurnUp = turnUp;
        }

        @Override
        public void initialize(int width, int height, int parentWidth,
                               int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            mCamera = new Camera();
            // This is a non-static inner class, so getHeight and getWidth give the enclosing
            // switcher's size, read on each initialize.
            mCenterY = getHeight();
            mCenterX = getWidth();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final float centerX = mCenterX;
            final float centerY = mCenterY;
            final Camera camera = mCamera;
            // Incoming offset is direction * height * (t - 1): at height 40 and t = 0.5 it is -20,
            // and it reaches 0 at t = 1. Outgoing offset is direction * height * t, from 0 up to
            // 40.
            final int derection = mTurnUp ? 1 : -1;

            final Matrix matrix = t.getMatrix();
            camera.save();
            if (mTurnIn) {
                camera.translate(0, derection * mCenterY
                        * (interpolatedTime - 1.0f), 0);
            } else {
                camera.translate(0, derection * mCenterY * (interpolatedTime),
                        0);
            }
            camera.getMatrix(matrix);
            camera.restore();

            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }

}
