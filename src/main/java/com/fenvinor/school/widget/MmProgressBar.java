/*
 * A ProgressBar that keeps its primary and secondary progress across instance-state saving by
 * wrapping the superclass state in its own Parcelable. onSaveInstanceState fills a SavedState.
 * onRestoreInstanceState unwraps it, restores the superclass first and then reapplies both values.
 * State of another type is passed to the superclass unchanged, and any exception during restore is
 * logged and swallowed.
 */
package com.fenvinor.school.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.fenvinor.school.util.LogUtils;

public class MmProgressBar extends ProgressBar {
    public MmProgressBar(Context context) {
        super(context);
    }

    public MmProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MmProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Parcel layout is the superclass state followed by progress and then secondaryProgress, and
     * reading must follow the same order.
     */
    static class SavedState extends View.BaseSavedState {
        int progress;
        int secondaryProgress;

        /**
         * Wraps the superclass state when saving.
         */
        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the two ints in the exact order writeToParcel wrote them; swapping them would
         * exchange the two progress values.
         */
        private SavedState(Parcel in) {
            super(in);
            progress = in.readInt();
            secondaryProgress = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(progress);
            out.writeInt(secondaryProgress);
        }

        /**
         * The Parcelable machinery uses this creator to rebuild SavedState objects from a parcel.
         */
        public static final Creator<SavedState> CREATOR
                = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.progress = getProgress();
        savedState.secondaryProgress = getSecondaryProgress();
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        try {
            if (state instanceof SavedState) {
                LogUtils.e("MmProgressBar", "state instanceof SavedState");
                SavedState savedState = (SavedState) state;
                // The superclass is restored before the progress values are set, so those values
                // are the last ones applied.
                super.onRestoreInstanceState(savedState.getSuperState());
                setProgress(savedState.progress);
                setSecondaryProgress(savedState.secondaryProgress);
            } else {
                LogUtils.e("MmProgressBar", "state NOT instanceof SavedState");
                super.onRestoreInstanceState(state);
            }
        } catch (ClassCastException cce) {
            LogUtils.e("MmProgressBar", cce.getMessage());
            cce.printStackTrace();
        } catch (Exception e) {
            LogUtils.e("MmProgressBar", e.getMessage());
            e.printStackTrace();
        }
    }
}
