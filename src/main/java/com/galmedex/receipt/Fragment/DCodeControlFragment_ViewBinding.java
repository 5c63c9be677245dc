/*
 * Butter Knife binding for DCodeControlFragment that extends the base binding. The super
 * constructor binds the four shared views first, then this one binds the six size views. unbind
 * lets the parent clear its fields and the target, then nulls its own fields.
 */
package com.galmedex.receipt.Fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.galmedex.receipt.R;

public class DCodeControlFragment_ViewBinding<T extends DCodeControlFragment> extends BaseControlFragment_ViewBinding<T> {
  @UiThread
  public DCodeControlFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.tv_f_dcode_wide_data = Utils.findRequiredViewAsType(source, R.id.tv_f_dcode_wide_data, "field 'tv_f_dcode_wide_data'", TextView.class);
    target.iv_f_dcode_wide_plus = Utils.findRequiredViewAsType(source, R.id.iv_f_dcode_wide_plus, "field 'iv_f_dcode_wide_plus'", ImageView.class);
    target.iv_f_dcode_wide_minus = Utils.findRequiredViewAsType(source, R.id.iv_f_dcode_wide_minus, "field 'iv_f_dcode_wide_minus'", ImageView.class);
    target.tv_f_dcode_high_data = Utils.findRequiredViewAsType(source, R.id.tv_f_dcode_high_data, "field 'tv_f_dcode_high_data'", TextView.class);
    target.iv_f_dcode_high_plus = Utils.findRequiredViewAsType(source, R.id.iv_f_dcode_high_plus, "field 'iv_f_dcode_high_plus'", ImageView.class);
    target.iv_f_dcode_high_minus = Utils.findRequiredViewAsType(source, R.id.iv_f_dcode_high_minus, "field 'iv_f_dcode_high_minus'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied first because super.unbind sets this.target to null.
    T target = this.target;
    super.unbind();

    target.tv_f_dcode_wide_data = null;
    target.iv_f_dcode_wide_plus = null;
    target.iv_f_dcode_wide_minus = null;
    target.tv_f_dcode_high_data = null;
    target.iv_f_dcode_high_plus = null;
    target.iv_f_dcode_high_minus = null;
  }
}
