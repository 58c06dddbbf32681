/*
 * Binds FlishDialog's views: the title view is only looked up and cast to its field, while the
 * confirm and cancel views also get debouncing click listeners that forward to the dialog's
 * onClick. Both listened views are kept in fields so unbind can detach them.
 */
package yh.xx.chessmaster.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yh.xx.chessmaster.R;

public class FlishDialog_ViewBinding implements Unbinder {
  private FlishDialog target;

  private View view7f0900aa;

  private View view7f0900ab;

  @UiThread
  public FlishDialog_ViewBinding(FlishDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlishDialog_ViewBinding(final FlishDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step; the title has no listener, so no view
    // needs to be kept for it.
    target.dialogTvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_tv_title, "field 'dialogTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_tv_qd, "field 'dialogTvQd' and method 'onClick'");
    target.dialogTvQd = Utils.castView(view, R.id.dialog_tv_qd, "field 'dialogTvQd'", TextView.class);
    view7f0900aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_tv_qx, "field 'dialogTvQx' and method 'onClick'");
    target.dialogTvQx = Utils.castView(view, R.id.dialog_tv_qx, "field 'dialogTvQx'", TextView.class);
    view7f0900ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FlishDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTvTitle = null;
    target.dialogTvQd = null;
    target.dialogTvQx = null;

    // Only the two views that got listeners are detached here; the title field was merely cleared
    // above.
    view7f0900aa.setOnClickListener(null);
    view7f0900aa = null;
    view7f0900ab.setOnClickListener(null);
    view7f0900ab = null;
  }
}
