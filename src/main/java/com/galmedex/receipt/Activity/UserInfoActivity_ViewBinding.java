/*
 * Binds UserInfoActivity's back-button layout to its field. The constructor looks the view up by
 * id in source and casts it, failing if the view is missing. unbind() clears the field and drops
 * the target.
 */
package com.galmedex.receipt.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.receipt.R;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_a_user_info_back = Utils.findRequiredViewAsType(source, R.id.ll_a_user_info_back, "field 'll_a_user_info_back'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because target is set to null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_a_user_info_back = null;

    this.target = null;
  }
}
