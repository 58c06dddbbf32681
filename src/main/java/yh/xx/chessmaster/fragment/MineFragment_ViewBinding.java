/*
 * Connects MineFragment's view fields to the views found by id under a given root view, and sends
 * clicks on the four rows rlHelper, rl_updatePw, rlClear and rlClose to the fragment's single
 * onClick(View). The constructor does every lookup and sets every listener at once. unbind() then
 * clears all of them and may run only once per binding.
 */
package yh.xx.chessmaster.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yh.xx.chessmaster.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind() runs; it is null afterwards, which is how a second unbind() call is
   * detected and rejected.
   */
  private MineFragment target;

  /**
   * Each clickable row is also kept here as a plain View so that unbind() can remove the listener
   * set on it.
   */
  private View rlHelperView;
  private View rlUpdatePwView;
  private View rlClearView;
  private View rlCloseView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted field text is used only in that error message.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backLl = Utils.findRequiredViewAsType(source, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.imgHelp = Utils.findRequiredViewAsType(source, R.id.img_help, "field 'imgHelp'", ImageView.class);
    // Clickable rows are looked up as View first and cast separately, because the same uncast
    // reference is stored and given a listener.
    view = Utils.findRequiredView(source, R.id.rl_helper, "field 'rlHelper' and method 'onClick'");
    target.rlHelper = Utils
        .castView(view, R.id.rl_helper, "field 'rlHelper'", RelativeLayout.class);
    rlHelperView = view;
    // DebouncingOnClickListener drops clicks that come in rapid succession; all four rows call the
    // same target.onClick, which has to tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_updatePw, "field 'rl_updatePw' and method 'onClick'");
    target.rl_updatePw = Utils
        .castView(view, R.id.rl_updatePw, "field 'rl_updatePw'", RelativeLayout.class);
    rlUpdatePwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgClear = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'imgClear'", ImageView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_clear, "field 'rlClear' and method 'onClick'");
    target.rlClear = Utils
        .castView(view, R.id.rl_clear, "field 'rlClear'", RelativeLayout.class);
    rlClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgSet = Utils.findRequiredViewAsType(source, R.id.img_set, "field 'imgSet'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_close, "field 'rlClose' and method 'onClick'");
    target.rlClose = Utils
        .castView(view, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    rlCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.backLl = null;
    target.titleTv = null;
    target.imgHead = null;
    target.tvLogin = null;
    target.imgHelp = null;
    target.rlHelper = null;
    target.rl_updatePw = null;
    target.imgClear = null;
    target.ll = null;
    target.rlClear = null;
    target.imgSet = null;
    target.rlClose = null;
    target.bannerContainer = null;

    // Each anonymous listener reaches the fragment through target, so removing them stops the row
    // views from holding on to it after unbinding.
    rlHelperView.setOnClickListener(null);
    rlHelperView = null;
    rlUpdatePwView.setOnClickListener(null);
    rlUpdatePwView = null;
    rlClearView.setOnClickListener(null);
    rlClearView = null;
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
  }
}
