/*
 * Builds its whole layout in code: a vertical white panel holding a title TextView and a
 * LinearLayout of entries. The panel sits in a full-width window pinned to the bottom. inflateMenu
 * fills the Menu of a throwaway PopupMenu from the resource and rebuilds the entries from it,
 * wrapping them in a HorizontalScrollView when the orientation is horizontal. A DialogListener,
 * when set, takes over outside taps and the back key, which otherwise fall to Dialog's defaults.
 */
package com.fenvinor.school.widget.bottomdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.fenvinor.school.R;

/**
 * Menu sheet at the bottom of the screen: an optional title over the items of a menu resource,
 * laid out in a row (LinearLayout.HORIZONTAL, icon above title) or a column (VERTICAL, icon left
 * of title). Built with chained calls, e.g. title("").orientation(0).inflateMenu(menu, l).show().
 */
public class BottomDialog extends Dialog {
    private final TextView titleView;
    private final LinearLayout itemsLayout;
    /**
     * Holds the entries only in horizontal mode, so a long row scrolls instead of being squeezed.
     */
    private final HorizontalScrollView rowScroll;
    private final LinearLayout content;
    /**
     * Defaults to a column. inflateMenu lays out any value other than LinearLayout.HORIZONTAL as
     * VERTICAL.
     */
    private int orientation = LinearLayout.VERTICAL;
    /**
     * While null, outside taps and the back key are left to Dialog's own handling.
     */
    private DialogListener listener;

    public BottomDialog(Context context) {
        super(context, R.style.BottomDialog);
        int pad = dp(12);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setVisibility(View.GONE);
        content.addView(titleView);
        itemsLayout = new LinearLayout(context);
        rowScroll = new HorizontalScrollView(context);
        rowScroll.setHorizontalScrollBarEnabled(false);
        content.addView(itemsLayout);
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width, with height wrapping the content, so the panel spans the bottom edge of
            // the screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public BottomDialog title(String title) {
        titleView.setText(title);
        // An empty or null title hides the TextView, so no blank line is left above the entries.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * LinearLayout.HORIZONTAL (0) or LinearLayout.VERTICAL (1). Set it before inflateMenu.
     */
    public BottomDialog orientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    /**
     * Adds one entry per item of the menu resource. A tap on an entry reports it to the listener;
     * the dialog stays open until the listener dismisses it.
     */
    public BottomDialog inflateMenu(int menuRes, OnItemClickListener onItemClickListener) {
        // The PopupMenu is used only to get an empty Menu for MenuInflater to fill. Its anchor
        // View is never shown.
        Menu menu = new PopupMenu(getContext(), new View(getContext())).getMenu();
        new MenuInflater(getContext()).inflate(menuRes, menu);
        // Both containers are detached and emptied, so repeated calls replace the entries instead
        // of adding to them. This also leaves itemsLayout without a parent before it is added
        // again, since a view can have only one parent.
        content.removeView(itemsLayout);
        content.removeView(rowScroll);
        rowScroll.removeAllViews();
        itemsLayout.removeAllViews();
        itemsLayout.setOrientation(orientation == LinearLayout.HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        if (orientation == LinearLayout.HORIZONTAL) {
            rowScroll.addView(itemsLayout);
            content.addView(rowScroll);
        } else {
            content.addView(itemsLayout);
        }
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            Item item = new Item(String.valueOf(menuItem.getTitle()), menuItem.getIcon());
            itemsLayout.addView(createItemView(item, onItemClickListener));
        }
        return this;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    private View createItemView(Item item, OnItemClickListener onItemClickListener) {
        TextView tv = new TextView(getContext());
        tv.setText(item.getTitle());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setCompoundDrawablePadding(dp(6));
        int pad = dp(10);
        tv.setPadding(pad, pad, pad, pad);
        if (item.getIcon() != null) {
            // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws with the bounds
            // already set, so the icon is given a 40 dp square here.
            item.getIcon().setBounds(0, 0, dp(40), dp(40));
        }
        // Row entries put the icon above the text and wrap their width. Column entries put it at
        // the left and span the full width.
        if (orientation == LinearLayout.HORIZONTAL) {
            tv.setGravity(Gravity.CENTER);
            tv.setCompoundDrawables(null, item.getIcon(), null, null);
            tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setCompoundDrawables(item.getIcon(), null, null, null);
            tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The lambda captures item, so each entry reports its own Item. A null click listener
        // makes the entries do nothing.
        tv.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.click(item);
            }
        });
        return tv;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP outside the window is consumed, and only when a listener is set.
        // Otherwise Dialog's default touch handling applies.
        if (listener != null && event.getAction() == MotionEvent.ACTION_UP && isOutside(event)) {
            listener.touchOutside();
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean isOutside(MotionEvent event) {
        if (getWindow() == null) {
            return false;
        }
        View decor = getWindow().getDecorView();
        int slop = ViewConfiguration.get(getContext()).getScaledWindowTouchSlop();
        // Event coordinates are relative to the dialog window. Any point below zero or beyond the
        // decor view's size, by more than the window touch slop, lies outside.
        int x = (int) event.getX(), y = (int) event.getY();
        return x < -slop || y < -slop || x > decor.getWidth() + slop || y > decor.getHeight() + slop;
    }

    @Override
    public void onBackPressed() {
        if (listener != null) {
            // With a listener set, the back key does not dismiss; the listener must do it.
            listener.cancel();
        } else {
            super.onBackPressed();
        }
    }

    private int dp(int dp) {
        // Truncates toward zero; e.g. 12 dp at density 2.75 gives 33 px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density);
    }
}
