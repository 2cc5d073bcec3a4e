/*
 * Connects HomeTopFragment to its inflated layout: the constructor looks up each required view by
 * id, stores it in the matching fragment field, and for the nine clickable views attaches a
 * listener that forwards to the fragment's onClick. unbind reverses this, clearing the fragment's
 * fields and detaching listeners, and may succeed only once per instance. The clickable views are
 * also kept in fields here because unbind needs them after the fragment's own references are
 * cleared.
 */
package com.fenvinor.school.moduel.homepage.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.fenvinor.school.R;
import com.fenvinor.school.widget.MyViewPager;

public class HomeTopFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private HomeTopFragment target;

  /**
   * Kept only so unbind can remove the click listener from each view.
   */
  private View choseChannelTvView;
  private View searchIvView;
  private View myCourseBtnView;
  private View offlineBtnView;
  private View editTabIvView;
  private View chooseChannelCView;
  private View chooseChannelBView;
  private View chooseChannelPView;
  private View chooseChannelBgView;

  /**
   * Must run on the UI thread; source is the root holding every id below, and findRequiredView
   * throws an exception naming the field when an id is missing, so a layout that drops a view
   * fails at bind time.
   */
  @UiThread
  public HomeTopFragment_ViewBinding(final HomeTopFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.choseChannelTv, "field 'choseChannelTv' and method 'onClick'");
    // castView checks the found view's type and throws, naming the field, when it is not a
    // TextView.
    target.choseChannelTv = Utils.castView(view, R.id.choseChannelTv, "field 'choseChannelTv'", TextView.class);
    choseChannelTvView = view;
    // The debouncing listener ignores further clicks until the main thread runs the re-enable step
    // it posts, so a double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchIv, "field 'searchIv' and method 'onClick'");
    target.searchIv = Utils.castView(view, R.id.searchIv, "field 'searchIv'", ImageView.class);
    searchIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are looked up and type-checked in one call.
    target.searchEdt = Utils.findRequiredViewAsType(source, R.id.search_edt, "field 'searchEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.myCourseBtn, "field 'myCourseBtn' and method 'onClick'");
    target.myCourseBtn = Utils.castView(view, R.id.myCourseBtn, "field 'myCourseBtn'", ImageView.class);
    myCourseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.offlineBtn, "field 'offlineBtn' and method 'onClick'");
    target.offlineBtn = Utils.castView(view, R.id.offlineBtn, "field 'offlineBtn'", ImageView.class);
    offlineBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lySearch = Utils.findRequiredViewAsType(source, R.id.ly_search, "field 'lySearch'", RelativeLayout.class);
    target.homeTagRly = Utils.findRequiredViewAsType(source, R.id.homeTagRly, "field 'homeTagRly'", EasyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.editTabIv, "field 'editTabIv' and method 'onClick'");
    target.editTabIv = Utils.castView(view, R.id.editTabIv, "field 'editTabIv'", ImageView.class);
    editTabIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tagLly = Utils.findRequiredViewAsType(source, R.id.tagLly, "field 'tagLly'", LinearLayout.class);
    // The fragment sets this pager's adapter later, in initTabView.
    target.dataViewPage = Utils.findRequiredViewAsType(source, R.id.dataViewPage, "field 'dataViewPage'", MyViewPager.class);
    target.chooseChannelDesTv = Utils.findRequiredViewAsType(source, R.id.chooseChannelDesTv, "field 'chooseChannelDesTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chooseChannelC, "field 'chooseChannelC' and method 'onClick'");
    target.chooseChannelC = Utils.castView(view, R.id.chooseChannelC, "field 'chooseChannelC'", TextView.class);
    chooseChannelCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseChannelB, "field 'chooseChannelB' and method 'onClick'");
    target.chooseChannelB = Utils.castView(view, R.id.chooseChannelB, "field 'chooseChannelB'", TextView.class);
    chooseChannelBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseChannelP, "field 'chooseChannelP' and method 'onClick'");
    target.chooseChannelP = Utils.castView(view, R.id.chooseChannelP, "field 'chooseChannelP'", TextView.class);
    chooseChannelPView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contentRly = Utils.findRequiredViewAsType(source, R.id.contentRly, "field 'contentRly'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.chooseChannelBg, "field 'chooseChannelBg' and method 'onClick'");
    target.chooseChannelBg = Utils.castView(view, R.id.chooseChannelBg, "field 'chooseChannelBg'", ImageView.class);
    chooseChannelBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The selector panel whose visibility the fragment toggles from onClick and updateChannel.
    target.chooseChannelLayout = Utils.findRequiredViewAsType(source, R.id.chooseChannelLayout, "field 'chooseChannelLayout'", LinearLayout.class);
  }

  /**
   * The target field is cleared first, so a second call finds it null and throws instead of
   * clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeTopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields lets the old views be released while the fragment itself
    // lives on, e.g. when its view is rebuilt.
    target.choseChannelTv = null;
    target.searchIv = null;
    target.searchEdt = null;
    target.myCourseBtn = null;
    target.offlineBtn = null;
    target.lySearch = null;
    target.homeTagRly = null;
    target.editTabIv = null;
    target.tagLly = null;
    target.dataViewPage = null;
    target.chooseChannelDesTv = null;
    target.chooseChannelC = null;
    target.chooseChannelB = null;
    target.chooseChannelP = null;
    target.contentRly = null;
    target.chooseChannelBg = null;
    target.chooseChannelLayout = null;

    // Each listener reaches the fragment through target, so removing them breaks the link from
    // every view back to the fragment.
    choseChannelTvView.setOnClickListener(null);
    choseChannelTvView = null;
    searchIvView.setOnClickListener(null);
    searchIvView = null;
    myCourseBtnView.setOnClickListener(null);
    myCourseBtnView = null;
    offlineBtnView.setOnClickListener(null);
    offlineBtnView = null;
    editTabIvView.setOnClickListener(null);
    editTabIvView = null;
    chooseChannelCView.setOnClickListener(null);
    chooseChannelCView = null;
    chooseChannelBView.setOnClickListener(null);
    chooseChannelBView = null;
    chooseChannelPView.setOnClickListener(null);
    chooseChannelPView = null;
    chooseChannelBgView.setOnClickListener(null);
    chooseChannelBgView = null;
  }
}
