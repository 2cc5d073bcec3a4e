/*
 * Draws a one-pixel divider below each list item except the last adapter item: getItemOffsets
 * reserves the pixel under every such item and onDraw fills that exact gap with divider_color, so
 * both methods must agree on which item is last.
 */
package com.fenvinor.school.base.layoutManager;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.school.R;

/**
 * One-pixel divider line (divider_color) under every item of a vertical list except the last.
 */
public class MaItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * In raw pixels, not density-independent units.
     */
    private static final int DIVIDER_HEIGHT = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (!isLast(view, parent, state)) {
            outRect.bottom = DIVIDER_HEIGHT;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        paint.setColor(ContextCompat.getColor(parent.getContext(), R.color.divider_color));
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts below the bottom margin, which is where RecyclerView places the
            // reserved offset; it spans the padded width from left to right.
            int top = child.getBottom() + params.bottomMargin;
            canvas.drawRect(left, top, right, top + DIVIDER_HEIGHT, paint);
        }
    }

    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        // Compares adapter positions, e.g. with 5 items only position 4 is last; a child whose
        // position is unknown (-1) is never last.
        return parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
    }
}
