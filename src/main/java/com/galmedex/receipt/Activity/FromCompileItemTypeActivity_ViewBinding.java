/*
 * Attaches the list, back and add views from the inflated layout to a
 * FromCompileItemTypeActivity's fields. Each lookup checks the id and the view type. unbind() sets
 * the fields back to null and drops the target, so a second call throws.
 */
package com.galmedex.receipt.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.receipt.R;

public class FromCompileItemTypeActivity_ViewBinding<T extends FromCompileItemTypeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FromCompileItemTypeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rv_from_item_type_compile_list = Utils.findRequiredViewAsType(source, R.id.rv_a_from_item_type_compile_list, "field 'rv_from_item_type_compile_list'", RecyclerView.class);
    target.ll_a_from_item_type_compile_back = Utils.findRequiredViewAsType(source, R.id.ll_a_from_item_type_compile_back, "field 'll_a_from_item_type_compile_back'", LinearLayout.class);
    target.tv_a_from_item_type_compile_add = Utils.findRequiredViewAsType(source, R.id.tv_a_from_item_type_compile_add, "field 'tv_a_from_item_type_compile_add'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat call fails here, because the target was nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_from_item_type_compile_list = null;
    target.ll_a_from_item_type_compile_back = null;
    target.tv_a_from_item_type_compile_add = null;

    this.target = null;
  }
}
