package com.pelbetix.base.view.swipemenulistview.recyclerview;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbetix.base.view.swipemenulistview.listview.SwipeMenuListItemLayout;

/**
 * One RecyclerView row with a main and a sub swipe menu: the list row, laid out for a
 * RecyclerView.
 */
public class SwipeMenuRecyclerItemLayout extends SwipeMenuListItemLayout {

    public SwipeMenuRecyclerItemLayout(View contentView, SwipeMenuRecyclerLayout mainMenuView, SwipeMenuRecyclerLayout subMenuView,
                                       Interpolator closeInterpolator, Interpolator openInterpolator) {
        super(contentView, mainMenuView, subMenuView, closeInterpolator, openInterpolator);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
