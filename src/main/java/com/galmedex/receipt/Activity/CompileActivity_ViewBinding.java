/*
 * Binds seven views of an inflated layout to the matching fields of a CompileActivity and clears
 * them again. The constructor looks up each id under the given source view and casts it to the
 * field's type. unbind then nulls the same fields and drops the target, so a second unbind call
 * throws IllegalStateException. Both run on the UI thread.
 */
package com.galmedex.receipt.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.receipt.R;
import com.galmedex.receipt.View.ReceiptView;

public class CompileActivity_ViewBinding<T extends CompileActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CompileActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted text names the field in that error message.
    target.receiptView = Utils.findRequiredViewAsType(source, R.id.receiptView, "field 'receiptView'", ReceiptView.class);
    target.ll_a_main_back = Utils.findRequiredViewAsType(source, R.id.ll_a_main_back, "field 'll_a_main_back'", LinearLayout.class);
    target.iv_a_control_delect = Utils.findRequiredViewAsType(source, R.id.iv_a_control_delect, "field 'iv_a_control_delect'", ImageView.class);
    target.view_blank = Utils.findRequiredViewAsType(source, R.id.view_blank, "field 'view_blank'", LinearLayout.class);
    target.iv_a_add_control = Utils.findRequiredViewAsType(source, R.id.iv_a_add_control, "field 'iv_a_add_control'", ImageView.class);
    target.rv_f_receipt_view = Utils.findRequiredViewAsType(source, R.id.rv_f_receipt_view, "field 'rv_f_receipt_view'", RecyclerView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the target is dropped at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.receiptView = null;
    target.ll_a_main_back = null;
    target.iv_a_control_delect = null;
    target.view_blank = null;
    target.iv_a_add_control = null;
    target.rv_f_receipt_view = null;
    target.frameLayout = null;

    this.target = null;
  }
}
