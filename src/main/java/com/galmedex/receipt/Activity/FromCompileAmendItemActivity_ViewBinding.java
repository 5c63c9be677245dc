/*
 * Attaches seven views from an inflated layout to fields of a FromCompileAmendItemActivity, and
 * later detaches them. The constructor looks up each view by resource id and casts it to the
 * field's type. unbind() sets every field back to null, then drops the target, so it can run only
 * once.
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

public class FromCompileAmendItemActivity_ViewBinding<T extends FromCompileAmendItemActivity> implements Unbinder {
  /**
   * Holds the activity between construction and unbind(); null means the bindings are already
   * cleared.
   */
  protected T target;

  @UiThread
  public FromCompileAmendItemActivity_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws if the id is missing from the layout or has another
    // view type, naming the field through the description string.
    target.ll_a_from_amend_item_list = Utils.findRequiredViewAsType(source, R.id.ll_a_from_amend_item_list, "field 'll_a_from_amend_item_list'", LinearLayout.class);
    target.tv_a_from_amend_item_type = Utils.findRequiredViewAsType(source, R.id.tv_a_from_amend_item_type, "field 'tv_a_from_amend_item_type'", TextView.class);
    target.tv_a_from_amend_item_name = Utils.findRequiredViewAsType(source, R.id.tv_a_from_amend_item_name, "field 'tv_a_from_amend_item_name'", TextView.class);
    target.tv_a_from_amend_item_determine = Utils.findRequiredViewAsType(source, R.id.tv_a_from_amend_item_determine, "field 'tv_a_from_amend_item_determine'", TextView.class);
    target.tv_a_from_amend_item_add = Utils.findRequiredViewAsType(source, R.id.tv_a_from_amend_item_add, "field 'tv_a_from_amend_item_add'", TextView.class);
    target.ll_a_from_amend_item_back = Utils.findRequiredViewAsType(source, R.id.ll_a_from_amend_item_back, "field 'll_a_from_amend_item_back'", LinearLayout.class);
    target.rv_a_from_amend_item = Utils.findRequiredViewAsType(source, R.id.rv_a_from_amend_item, "field 'rv_a_from_amend_item'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() lands here, because the first call nulled the target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_a_from_amend_item_list = null;
    target.tv_a_from_amend_item_type = null;
    target.tv_a_from_amend_item_name = null;
    target.tv_a_from_amend_item_determine = null;
    target.tv_a_from_amend_item_add = null;
    target.ll_a_from_amend_item_back = null;
    target.rv_a_from_amend_item = null;

    // Clearing the target is what makes any later unbind() call throw.
    this.target = null;
  }
}
