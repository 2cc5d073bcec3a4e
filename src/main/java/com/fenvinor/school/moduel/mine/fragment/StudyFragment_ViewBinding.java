/*
 * Binds the views of StudyFragment's layout to the fragment's fields and sends taps on five of
 * them to the fragment's single onClick(View) method. The constructor finds each view by id under
 * the source view and stores it in the target; the five clickable views are also kept in fields
 * here so unbind can later detach their listeners. unbind runs once and leaves the target's view
 * fields null; a second call throws.
 */
package com.fenvinor.school.moduel.mine.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinor.school.R;

public class StudyFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; finding it null is what makes a repeated unbind
   * throw.
   */
  private StudyFragment target;

  /**
   * The signActionIv view, kept so unbind can remove its click listener; the next four fields do
   * the same for studyingTv, recommendStudyTv, studyRecordTv and loginTv.
   */
  private View view2131689885;

  private View view2131689886;

  private View view2131689887;

  private View view2131689888;

  private View view2131690041;

  /**
   * Each required lookup fails with an exception naming the quoted field if the id is missing
   * under source or the view has another class. A layout change that drops or retypes one of these
   * views therefore fails here, not later in the fragment.
   */
  @UiThread
  public StudyFragment_ViewBinding(final StudyFragment target, View source) {
    this.target = target;

    View view;
    target.NameTv = Utils.findRequiredViewAsType(source, R.id.NameTv, "field 'NameTv'", TextView.class);
    target.tvStudyTime = Utils.findRequiredViewAsType(source, R.id.tv_study_time, "field 'tvStudyTime'", TextView.class);
    target.tvStudyTotal = Utils.findRequiredViewAsType(source, R.id.tv_study_total, "field 'tvStudyTotal'", TextView.class);
    target.tvStudyCourse = Utils.findRequiredViewAsType(source, R.id.tv_study_course, "field 'tvStudyCourse'", TextView.class);
    target.mondayIv = Utils.findRequiredViewAsType(source, R.id.mondayIv, "field 'mondayIv'", ImageView.class);
    target.tuesdayIv = Utils.findRequiredViewAsType(source, R.id.tuesdayIv, "field 'tuesdayIv'", ImageView.class);
    target.wednesdayIv = Utils.findRequiredViewAsType(source, R.id.wednesdayIv, "field 'wednesdayIv'", ImageView.class);
    target.thursdayIv = Utils.findRequiredViewAsType(source, R.id.thursdayIv, "field 'thursdayIv'", ImageView.class);
    target.fridayIv = Utils.findRequiredViewAsType(source, R.id.fridayIv, "field 'fridayIv'", ImageView.class);
    target.saturdayIv = Utils.findRequiredViewAsType(source, R.id.saturdayIv, "field 'saturdayIv'", ImageView.class);
    target.sundayIv = Utils.findRequiredViewAsType(source, R.id.sundayIv, "field 'sundayIv'", ImageView.class);
    // Clickable views are found untyped first so the same reference can be cast into the
    // fragment's field, saved here and given a listener.
    view = Utils.findRequiredView(source, R.id.signActionIv, "field 'signActionIv' and method 'onClick'");
    target.signActionIv = Utils.castView(view, R.id.signActionIv, "field 'signActionIv'", ImageView.class);
    view2131689885 = view;
    // The debouncing listener ignores a click that arrives before an earlier one has finished
    // being handled. All five listeners hand the tapped view to the same onClick, which receives
    // it and can branch on it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.studyingTv, "field 'studyingTv' and method 'onClick'");
    target.studyingTv = Utils.castView(view, R.id.studyingTv, "field 'studyingTv'", TextView.class);
    view2131689886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recommendStudyTv, "field 'recommendStudyTv' and method 'onClick'");
    target.recommendStudyTv = Utils.castView(view, R.id.recommendStudyTv, "field 'recommendStudyTv'", TextView.class);
    view2131689887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.studyRecordTv, "field 'studyRecordTv' and method 'onClick'");
    target.studyRecordTv = Utils.castView(view, R.id.studyRecordTv, "field 'studyRecordTv'", TextView.class);
    view2131689888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.studyDataViewPage = Utils.findRequiredViewAsType(source, R.id.studyDataViewPage, "field 'studyDataViewPage'", ViewPager.class);
    target.todayStudyTimeTv = Utils.findRequiredViewAsType(source, R.id.todayStudyTimeTv, "field 'todayStudyTimeTv'", TextView.class);
    target.loginLly = Utils.findRequiredViewAsType(source, R.id.loginLly, "field 'loginLly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.loginTv, "field 'loginTv' and method 'onClick'");
    target.loginTv = Utils.castView(view, R.id.loginTv, "field 'loginTv'", TextView.class);
    view2131690041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing this.target before the fields are nulled makes a second call find null and throw
   * instead of touching the fragment again.
   */
  @Override
  @CallSuper
  public void unbind() {
    StudyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.NameTv = null;
    target.tvStudyTime = null;
    target.tvStudyTotal = null;
    target.tvStudyCourse = null;
    target.mondayIv = null;
    target.tuesdayIv = null;
    target.wednesdayIv = null;
    target.thursdayIv = null;
    target.fridayIv = null;
    target.saturdayIv = null;
    target.sundayIv = null;
    target.signActionIv = null;
    target.studyingTv = null;
    target.recommendStudyTv = null;
    target.studyRecordTv = null;
    target.studyDataViewPage = null;
    target.todayStudyTimeTv = null;
    target.loginLly = null;
    target.loginTv = null;

    // Each anonymous listener holds the fragment, so the listeners are removed from the saved
    // views as well as dropping the views themselves.
    view2131689885.setOnClickListener(null);
    view2131689885 = null;
    view2131689886.setOnClickListener(null);
    view2131689886 = null;
    view2131689887.setOnClickListener(null);
    view2131689887 = null;
    view2131689888.setOnClickListener(null);
    view2131689888 = null;
    view2131690041.setOnClickListener(null);
    view2131690041 = null;
  }
}
