/*
 * Binds the list, back, add and confirm views of the template-type layout into
 * UserTempTypeActivity's fields. unbind clears those fields and the target, so a second call
 * throws.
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

public class UserTempTypeActivity_ViewBinding<T extends UserTempTypeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserTempTypeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the inflated layout or belongs to another view
    // type. The field name string only feeds that error message.
    target.rv_a_user_temp_type_list = Utils.findRequiredViewAsType(source, R.id.rv_a_user_temp_type_list, "field 'rv_a_user_temp_type_list'", RecyclerView.class);
    target.ll_a_user_temp_type_back = Utils.findRequiredViewAsType(source, R.id.ll_a_user_temp_type_back, "field 'll_a_user_temp_type_back'", LinearLayout.class);
    target.tv_a_user_temp_type_add = Utils.findRequiredViewAsType(source, R.id.tv_a_user_temp_type_add, "field 'tv_a_user_temp_type_add'", TextView.class);
    target.tv_a_user_temp_type_determine = Utils.findRequiredViewAsType(source, R.id.tv_a_user_temp_type_determine, "field 'tv_a_user_temp_type_determine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_a_user_temp_type_list = null;
    target.ll_a_user_temp_type_back = null;
    target.tv_a_user_temp_type_add = null;
    target.tv_a_user_temp_type_determine = null;

    // Clearing target last is what lets the null check above catch a repeated unbind.
    this.target = null;
  }
}
