/*
 * Butter Knife binding for DataControlFragment. The super constructor binds the inherited text and
 * base views first, then this one binds the two format rows and their icons. unbind runs the
 * parent's cleanup and then nulls these four fields.
 */
package com.galmedex.receipt.Fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.galmedex.receipt.R;

public class DataControlFragment_ViewBinding<T extends DataControlFragment> extends TextControlFragment_ViewBinding<T> {
  @UiThread
  public DataControlFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.ll_f_data_set_time = Utils.findRequiredViewAsType(source, R.id.ll_f_data_set_time, "field 'll_f_data_set_time'", LinearLayout.class);
    target.iv_f_data_set_time = Utils.findRequiredViewAsType(source, R.id.iv_f_data_set_time, "field 'iv_f_data_set_time'", ImageView.class);
    target.ll_f_data_set_data = Utils.findRequiredViewAsType(source, R.id.ll_f_data_set_data, "field 'll_f_data_set_data'", LinearLayout.class);
    target.iv_f_data_set_data = Utils.findRequiredViewAsType(source, R.id.iv_f_data_set_data, "field 'iv_f_data_set_data'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied first because super.unbind sets this.target to null.
    T target = this.target;
    super.unbind();

    target.ll_f_data_set_time = null;
    target.iv_f_data_set_time = null;
    target.ll_f_data_set_data = null;
    target.iv_f_data_set_data = null;
  }
}
