/*
 * Binds VerDialog's progress bar, progress text and two text views by id, and routes clicks on
 * tvSure to onViewClicked. view7f0902d5 keeps the clicked view so unbind can take its listener
 * off; unbind then clears every bound field and refuses a second call.
 */
package yh.xx.chessmaster.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yh.xx.chessmaster.R;

public class VerDialog_ViewBinding implements Unbinder {
  private VerDialog target;

  private View view7f0902d5;

  public VerDialog_ViewBinding(VerDialog target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing under source or the view has the wrong type; the
   * quoted text names the field in that error.
   */
  public VerDialog_ViewBinding(final VerDialog target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progressText'", TextView.class);
    // The same view is both stored in tvSure and given the click listener.
    view = Utils.findRequiredView(source, R.id.tvSure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tvSure, "field 'tvSure'", TextView.class);
    view7f0902d5 = view;
    // The debouncing listener drops a repeated click that arrives before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvYi = Utils.findRequiredViewAsType(source, R.id.tv_yi, "field 'tvYi'", TextView.class);
  }

  @Override
  public void unbind() {
    VerDialog target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the dialog's bound fields are null, so the dialog must not use them.
    target.progressBar = null;
    target.progressText = null;
    target.tvSure = null;
    target.tvYi = null;

    // Removes the listener so the view no longer holds the dialog.
    view7f0902d5.setOnClickListener(null);
    view7f0902d5 = null;
  }
}
