/*
 * Binds CourseIntroduceActivity's layout views to its fields and routes taps on seven views to its
 * onClick(View). The constructor looks up each view by id under the given root and casts it to the
 * field's type. For clickable views it also keeps the view in a private field and sets a
 * debouncing listener. unbind later clears every field and listener. The binding must be created
 * on the UI thread after the activity's layout is set, and unbind may run only once.
 */
package com.fenvinor.school.moduel.course.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.fenvinor.school.R;
import com.fenvinor.school.widget.imageloader.MaImageView;

public class CourseIntroduceActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, where it is set to null so that a second unbind is detected.
   */
  private CourseIntroduceActivity target;

  /**
   * These references exist so that unbind can detach the listeners after the activity's fields
   * have been nulled.
   */
  private View backIvView;
  private View shareIvView;
  private View lookAllCommentTvView;
  private View earnMoneyTvView;
  private View giftTvView;
  private View actionLlyView;
  private View evaluateIvView;

  @UiThread
  public CourseIntroduceActivity_ViewBinding(CourseIntroduceActivity target) {
    // The decor view is used as the lookup root, so the content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseIntroduceActivity_ViewBinding(final CourseIntroduceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.coverMiv = Utils.findRequiredViewAsType(source, R.id.coverMiv, "field 'coverMiv'", MaImageView.class);
    target.studyNumTv = Utils.findRequiredViewAsType(source, R.id.studyNumTv, "field 'studyNumTv'", TextView.class);
    target.courseTimeTv = Utils.findRequiredViewAsType(source, R.id.courseTimeTv, "field 'courseTimeTv'", TextView.class);
    target.courseFlagIv = Utils.findRequiredViewAsType(source, R.id.courseFlagIv, "field 'courseFlagIv'", ImageView.class);
    target.courseInfoLly = Utils.findRequiredViewAsType(source, R.id.courseInfoLly, "field 'courseInfoLly'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.authorTv = Utils.findRequiredViewAsType(source, R.id.authorTv, "field 'authorTv'", TextView.class);
    target.authorIntroduceTv = Utils.findRequiredViewAsType(source, R.id.authorIntroduceTv, "field 'authorIntroduceTv'", TextView.class);
    target.catalogRly = Utils.findRequiredViewAsType(source, R.id.catalogRly, "field 'catalogRly'", EasyRecyclerView.class);
    // Clickable views are fetched once as a plain View and then cast for the field, so the same
    // object receives both the field and the listener.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // The debouncing listener ignores further taps until a re-enable posted to the main thread
    // runs, so a double tap calls onClick once. All seven clickable views share the one
    // onClick(View), which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareIv, "field 'shareIv' and method 'onClick'");
    target.shareIv = Utils.castView(view, R.id.shareIv, "field 'shareIv'", ImageView.class);
    shareIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleRly = Utils.findRequiredViewAsType(source, R.id.titleRly, "field 'titleRly'", RelativeLayout.class);
    target.contentSlv = Utils.findRequiredViewAsType(source, R.id.contentSlv, "field 'contentSlv'", ScrollView.class);
    target.courseEvaluateLly = Utils.findRequiredViewAsType(source, R.id.courseEvaluateLly, "field 'courseEvaluateLly'", LinearLayout.class);
    target.summaryIv = Utils.findRequiredViewAsType(source, R.id.summaryIv, "field 'summaryIv'", MaImageView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.scoreTv, "field 'scoreTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lookAllCommentTv, "field 'lookAllCommentTv' and method 'onClick'");
    target.lookAllCommentTv = Utils.castView(view, R.id.lookAllCommentTv, "field 'lookAllCommentTv'", TextView.class);
    lookAllCommentTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.earnMoneyTv, "field 'earnMoneyTv' and method 'onClick'");
    target.earnMoneyTv = Utils.castView(view, R.id.earnMoneyTv, "field 'earnMoneyTv'", TextView.class);
    earnMoneyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.giftTv, "field 'giftTv' and method 'onClick'");
    target.giftTv = Utils.castView(view, R.id.giftTv, "field 'giftTv'", TextView.class);
    giftTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.payDesTv = Utils.findRequiredViewAsType(source, R.id.payDesTv, "field 'payDesTv'", TextView.class);
    target.oldPriceTv = Utils.findRequiredViewAsType(source, R.id.oldPriceTv, "field 'oldPriceTv'", TextView.class);
    // The whole linear layout is the tap target, so a tap anywhere inside it reaches onClick.
    view = Utils.findRequiredView(source, R.id.actionLly, "field 'actionLly' and method 'onClick'");
    target.actionLly = Utils.castView(view, R.id.actionLly, "field 'actionLly'", LinearLayout.class);
    actionLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluateIv, "field 'evaluateIv' and method 'onClick'");
    target.evaluateIv = Utils.castView(view, R.id.evaluateIv, "field 'evaluateIv'", ImageView.class);
    evaluateIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.catalogLly = Utils.findRequiredViewAsType(source, R.id.catalogLly, "field 'catalogLly'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseIntroduceActivity target = this.target;
    // A second call finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first marks the binding as unbound, while the local copy is still used
    // below to null the activity's fields.
    this.target = null;

    // Nulling the fields lets the views be released; the activity must not use them after unbind.
    target.coverMiv = null;
    target.studyNumTv = null;
    target.courseTimeTv = null;
    target.courseFlagIv = null;
    target.courseInfoLly = null;
    target.titleTv = null;
    target.authorTv = null;
    target.authorIntroduceTv = null;
    target.catalogRly = null;
    target.backIv = null;
    target.shareIv = null;
    target.titleRly = null;
    target.contentSlv = null;
    target.courseEvaluateLly = null;
    target.summaryIv = null;
    target.scoreTv = null;
    target.lookAllCommentTv = null;
    target.earnMoneyTv = null;
    target.giftTv = null;
    target.payDesTv = null;
    target.oldPriceTv = null;
    target.actionLly = null;
    target.evaluateIv = null;
    target.catalogLly = null;

    // Listeners are removed because each one holds the activity as its target; leaving them would
    // keep the activity reachable through the views.
    backIvView.setOnClickListener(null);
    backIvView = null;
    shareIvView.setOnClickListener(null);
    shareIvView = null;
    lookAllCommentTvView.setOnClickListener(null);
    lookAllCommentTvView = null;
    earnMoneyTvView.setOnClickListener(null);
    earnMoneyTvView = null;
    giftTvView.setOnClickListener(null);
    giftTvView = null;
    actionLlyView.setOnClickListener(null);
    actionLlyView = null;
    evaluateIvView.setOnClickListener(null);
    evaluateIvView = null;
  }
}
