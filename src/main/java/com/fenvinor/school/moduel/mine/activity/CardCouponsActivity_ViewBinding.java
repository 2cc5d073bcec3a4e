/*
 * Connects CardCouponsActivity's view fields to its layout and routes its clicks, then undoes that
 * on unbind. The constructor finds each view by id under a root view and assigns it to the
 * activity's field. It also attaches a debouncing listener to backIv and actionBt that forwards to
 * target.onClick. unbind must follow construction and run only once, since it nulls the same
 * fields and detaches those two listeners.
 */
package com.fenvinor.school.moduel.mine.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinor.school.R;

public class CardCouponsActivity_ViewBinding implements Unbinder {
  private CardCouponsActivity target;

  private View backIvView;
  private View actionBtView;

  @UiThread
  public CardCouponsActivity_ViewBinding(CardCouponsActivity target) {
    // When only the activity is given, its window's decor view is used as the root, so any view in
    // its layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardCouponsActivity_ViewBinding(final CardCouponsActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    View view;
    // The raw view is kept in backIvView so unbind can detach the listener even after the activity
    // field has been nulled.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleRly = Utils.findRequiredViewAsType(source, R.id.titleRly, "field 'titleRly'", RelativeLayout.class);
    target.lectureInputEt = Utils.findRequiredViewAsType(source, R.id.lecture_input_et, "field 'lectureInputEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.actionBt, "field 'actionBt' and method 'onClick'");
    target.actionBt = Utils.castView(view, R.id.actionBt, "field 'actionBt'", TextView.class);
    actionBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dataRly = Utils.findRequiredViewAsType(source, R.id.dataRly, "field 'dataRly'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardCouponsActivity target = this.target;
    // A second unbind finds target already null and throws, so double unbinding fails loudly
    // instead of silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backIv = null;
    target.titleRly = null;
    target.lectureInputEt = null;
    target.actionBt = null;
    target.dataRly = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    actionBtView.setOnClickListener(null);
    actionBtView = null;
  }
}
