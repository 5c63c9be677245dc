/*
 * Butter Knife binding for BaseControlFragment. The constructor looks up each of the four
 * annotated views by id inside the inflated source view and assigns them to the fragment's fields.
 * unbind nulls those fields and drops the target, so the fragment no longer holds views after
 * teardown. Subclass bindings chain through these two methods.
 */
package com.galmedex.receipt.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.receipt.R;

public class BaseControlFragment_ViewBinding<T extends BaseControlFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BaseControlFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout mismatch fails here at bind time.
    target.iv_f_base_control_move_plus = Utils.findRequiredViewAsType(source, R.id.iv_f_base_control_move_plus, "field 'iv_f_base_control_move_plus'", ImageView.class);
    target.iv_f_base_control_move_minus = Utils.findRequiredViewAsType(source, R.id.iv_f_base_control_move_minus, "field 'iv_f_base_control_move_minus'", ImageView.class);
    target.ll_f_base_control_underline = Utils.findRequiredViewAsType(source, R.id.ll_f_base_control_underline, "field 'll_f_base_control_underline'", LinearLayout.class);
    target.iv_f_base_control_set_underline = Utils.findRequiredViewAsType(source, R.id.iv_f_base_control_set_underline, "field 'iv_f_base_control_set_underline'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already cleared and fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_f_base_control_move_plus = null;
    target.iv_f_base_control_move_minus = null;
    target.ll_f_base_control_underline = null;
    target.iv_f_base_control_set_underline = null;

    this.target = null;
  }
}
