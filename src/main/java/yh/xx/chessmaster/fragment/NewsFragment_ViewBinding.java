/*
 * Connects NewsFragment's five ImageView fields to views under a given root and later releases
 * them; the constructor fills every field and unbind undoes it exactly once.
 */
package yh.xx.chessmaster.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yh.xx.chessmaster.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent from source or the view
    // found is not an ImageView.
    target.img_first = Utils.findRequiredViewAsType(source, R.id.img_first, "field 'img_first'", ImageView.class);
    target.img_second = Utils.findRequiredViewAsType(source, R.id.img_second, "field 'img_second'", ImageView.class);
    target.img_third = Utils.findRequiredViewAsType(source, R.id.img_third, "field 'img_third'", ImageView.class);
    target.img_fourth = Utils.findRequiredViewAsType(source, R.id.img_fourth, "field 'img_fourth'", ImageView.class);
    target.img_fifth = Utils.findRequiredViewAsType(source, R.id.img_fifth, "field 'img_fifth'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    // target is cleared before the fields, so a second unbind fails here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_first = null;
    target.img_second = null;
    target.img_third = null;
    target.img_fourth = null;
    target.img_fifth = null;
  }
}
