/*
 * Binds the six views of the registration layout into UserRegisterActivity's fields and later
 * releases them. The constructor looks up each id in the source view and casts it to the field's
 * type. unbind nulls every field and then the target reference, so the activity no longer holds
 * its views.
 */
package com.galmedex.receipt.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.receipt.R;

public class UserRegisterActivity_ViewBinding<T extends UserRegisterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserRegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or belongs to a view of
    // another type. The quoted field name only appears in that failure message.
    target.btn_a_user_register = Utils.findRequiredViewAsType(source, R.id.btn_a_user_register, "field 'btn_a_user_register'", Button.class);
    target.ll_a_user_register_back = Utils.findRequiredViewAsType(source, R.id.ll_a_user_register_back, "field 'll_a_user_register_back'", LinearLayout.class);
    target.et_a_user_register_registerCode = Utils.findRequiredViewAsType(source, R.id.et_a_user_register_registerCode, "field 'et_a_user_register_registerCode'", EditText.class);
    target.et_a_user_register_password = Utils.findRequiredViewAsType(source, R.id.et_a_user_register_password, "field 'et_a_user_register_password'", EditText.class);
    target.et_a_user_register_account = Utils.findRequiredViewAsType(source, R.id.et_a_user_register_account, "field 'et_a_user_register_account'", EditText.class);
    target.et_a_user_register_name = Utils.findRequiredViewAsType(source, R.id.et_a_user_register_name, "field 'et_a_user_register_name'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_a_user_register = null;
    target.ll_a_user_register_back = null;
    target.et_a_user_register_registerCode = null;
    target.et_a_user_register_password = null;
    target.et_a_user_register_account = null;
    target.et_a_user_register_name = null;

    this.target = null;
  }
}
