/*
 * Connects the views of a HomePageFragment to its fields and routes clicks on lookMoreTv and
 * nextTv to the fragment's onClick. The constructor must run after the layout is inflated. unbind
 * must be called exactly once, when the views go away, to clear every field and detach both
 * listeners.
 */
package com.fenvinor.school.moduel.homepage.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.fenvinor.school.R;
import com.fenvinor.school.widget.HoverScrollView;
import com.fenvinor.school.widget.banner.BannerView;

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fragment. It is set to null on unbind, which marks the binding as
   * cleared.
   */
  private HomePageFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners, even after the fragment's
   * own fields are cleared.
   */
  private View lookMoreTvView;

  private View nextTvView;

  /**
   * Each required lookup throws if its id is missing from source or the view has the wrong type,
   * so a layout change fails here and not later with a null field.
   */
  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    target.contentLly = Utils.findRequiredViewAsType(source, R.id.contentLly, "field 'contentLly'", LinearLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", BannerView.class);
    target.subRly = Utils.findRequiredViewAsType(source, R.id.subRly, "field 'subRly'", EasyRecyclerView.class);
    // The view is found untyped first so the same reference can be cast into the field, stored for
    // unbind and given the click listener.
    View view = Utils.findRequiredView(source, R.id.lookMoreTv, "field 'lookMoreTv' and method 'onClick'");
    target.lookMoreTv = Utils.castView(view, R.id.lookMoreTv, "field 'lookMoreTv'", TextView.class);
    lookMoreTvView = view;
    // The debouncing listener ignores repeat clicks until the main loop has run again, so a fast
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.freeCourseRly = Utils.findRequiredViewAsType(source, R.id.freeCourseRly, "field 'freeCourseRly'", EasyRecyclerView.class);
    target.keepPlayIv = Utils.findRequiredViewAsType(source, R.id.keepPlayIv, "field 'keepPlayIv'", ImageView.class);
    target.nightNewRly = Utils.findRequiredViewAsType(source, R.id.nightNewRly, "field 'nightNewRly'", EasyRecyclerView.class);
    target.teacherRly = Utils.findRequiredViewAsType(source, R.id.teacherRly, "field 'teacherRly'", EasyRecyclerView.class);
    target.freeCourseDesLly = Utils.findRequiredViewAsType(source, R.id.freeCourseDesLly, "field 'freeCourseDesLly'", LinearLayout.class);
    target.hotCourseLly = Utils.findRequiredViewAsType(source, R.id.hotCourseLly, "field 'hotCourseLly'", LinearLayout.class);
    // The local view variable is reused for the second clickable view, which follows the same
    // find, cast, store and listen steps.
    view = Utils.findRequiredView(source, R.id.nextTv, "field 'nextTv' and method 'onClick'");
    target.nextTv = Utils.castView(view, R.id.nextTv, "field 'nextTv'", TextView.class);
    nextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.userLikeCourseLly = Utils.findRequiredViewAsType(source, R.id.userLikeCourseLly, "field 'userLikeCourseLly'", LinearLayout.class);
    target.topQualityCourseLly = Utils.findRequiredViewAsType(source, R.id.topQualityCourseLly, "field 'topQualityCourseLly'", LinearLayout.class);
    target.rootScrollView = Utils.findRequiredViewAsType(source, R.id.rootScrollView, "field 'rootScrollView'", HoverScrollView.class);
  }

  /**
   * A second call throws IllegalStateException, because target is already null after the first
   * call.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the fragment's fields are, so even an error later in this method
    // leaves the binding marked as cleared.
    this.target = null;

    target.contentLly = null;
    target.bannerView = null;
    target.subRly = null;
    target.lookMoreTv = null;
    target.freeCourseRly = null;
    target.keepPlayIv = null;
    target.nightNewRly = null;
    target.teacherRly = null;
    target.freeCourseDesLly = null;
    target.hotCourseLly = null;
    target.nextTv = null;
    target.userLikeCourseLly = null;
    target.topQualityCourseLly = null;
    target.rootScrollView = null;

    // The listeners are removed because the anonymous listeners refer to the fragment, and the
    // views would otherwise keep it reachable after unbind.
    lookMoreTvView.setOnClickListener(null);
    lookMoreTvView = null;
    nextTvView.setOnClickListener(null);
    nextTvView = null;
  }
}
