/*
 * Binds five views of an inflated layout to the matching fields of a FromCompileAddItemActivity
 * and clears them again. The constructor looks up each id under the given source view and casts it
 * to the field's type. unbind then nulls the same fields and drops the target, so a second unbind
 * call throws IllegalStateException. Both run on the UI thread.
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

public class FromCompileAddItemActivity_ViewBinding<T extends FromCompileAddItemActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FromCompileAddItemActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted text names the field in that error message.
    target.ll_a_from_add_item_list = Utils.findRequiredViewAsType(source, R.id.ll_a_from_add_item_list, "field 'll_a_from_add_item_list'", LinearLayout.class);
    target.tv_a_from_add_item_add = Utils.findRequiredViewAsType(source, R.id.tv_a_from_add_item_add, "field 'tv_a_from_add_item_add'", TextView.class);
    target.tv_a_from_add_item_determine = Utils.findRequiredViewAsType(source, R.id.tv_a_from_add_item_determine, "field 'tv_a_from_add_item_determine'", TextView.class);
    target.rv_a_from_add_item = Utils.findRequiredViewAsType(source, R.id.rv_a_from_add_item, "field 'rv_a_from_add_item'", RecyclerView.class);
    target.ll_a_from_add_item_back = Utils.findRequiredViewAsType(source, R.id.ll_a_from_add_item_back, "field 'll_a_from_add_item_back'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the target is dropped at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_a_from_add_item_list = null;
    target.tv_a_from_add_item_add = null;
    target.tv_a_from_add_item_determine = null;
    target.rv_a_from_add_item = null;
    target.ll_a_from_add_item_back = null;

    this.target = null;
  }
}
