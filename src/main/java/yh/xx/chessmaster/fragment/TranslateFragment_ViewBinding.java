/*
 * Binds TranslateFragment's title bar, banner container and five level images to views found by id
 * under the given root, and routes taps on each of the five images to the fragment's
 * onClick(View). unbind() undoes this: it nulls the fragment's fields, removes the five listeners
 * and can run only once.
 */
package yh.xx.chessmaster.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yh.xx.chessmaster.R;

public class TranslateFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a second unbind() sees null here and throws IllegalStateException.
   */
  private TranslateFragment target;

  /**
   * The five image views are also kept as View so that their listeners can be removed in unbind().
   */
  private View imgFirstView;
  private View imgSecondView;
  private View imgThirdView;
  private View imgFourthView;
  private View imgFifthView;

  public TranslateFragment_ViewBinding(final TranslateFragment target, View source) {
    this.target = target;

    View view;
    // Throws if back_iv is missing under source or is not an ImageView; the same holds for each
    // required lookup below.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backLl = Utils.findRequiredViewAsType(source, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // Found as View, then cast to ImageView; the uncast reference is the one that is stored and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.img_first, "field 'imgFirst' and method 'onClick'");
    target.imgFirst = Utils
        .castView(view, R.id.img_first, "field 'imgFirst'", ImageView.class);
    imgFirstView = view;
    // Rapid repeat taps are dropped before they reach onClick, which picks the level from the view
    // id, so all five images share this same listener body.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_second, "field 'imgSecond' and method 'onClick'");
    target.imgSecond = Utils
        .castView(view, R.id.img_second, "field 'imgSecond'", ImageView.class);
    imgSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_third, "field 'imgThird' and method 'onClick'");
    target.imgThird = Utils
        .castView(view, R.id.img_third, "field 'imgThird'", ImageView.class);
    imgThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_fourth, "field 'imgFourth' and method 'onClick'");
    target.imgFourth = Utils
        .castView(view, R.id.img_fourth, "field 'imgFourth'", ImageView.class);
    imgFourthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_fifth, "field 'imgFifth' and method 'onClick'");
    target.imgFifth = Utils
        .castView(view, R.id.img_fifth, "field 'imgFifth'", ImageView.class);
    imgFifthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The banner container is only bound; no click handling is set on it.
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TranslateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.backLl = null;
    target.titleTv = null;
    target.imgFirst = null;
    target.imgSecond = null;
    target.imgThird = null;
    target.imgFourth = null;
    target.imgFifth = null;
    target.bannerContainer = null;

    // Each listener reaches the fragment through target, so removing them keeps the image views
    // from holding it after unbinding.
    imgFirstView.setOnClickListener(null);
    imgFirstView = null;
    imgSecondView.setOnClickListener(null);
    imgSecondView = null;
    imgThirdView.setOnClickListener(null);
    imgThirdView = null;
    imgFourthView.setOnClickListener(null);
    imgFourthView = null;
    imgFifthView.setOnClickListener(null);
    imgFifthView = null;
  }
}
