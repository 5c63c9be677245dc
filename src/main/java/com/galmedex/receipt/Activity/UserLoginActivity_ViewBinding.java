/*
 * Butter Knife binding for UserLoginActivity: the constructor looks up the five annotated views in
 * source by id and assigns each to its field, and unbind nulls them. findRequiredViewAsType
 * throws, naming the field, when an id is missing or the view has another type, so the layout must
 * hold all five.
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

public class UserLoginActivity_ViewBinding<T extends UserLoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserLoginActivity_ViewBinding(T target, View source) {
    // The target is kept so that unbind can clear the same activity's fields.
    this.target = target;

    target.et_a_user_login_account = Utils.findRequiredViewAsType(source, R.id.et_a_user_login_account, "field 'et_a_user_login_account'", EditText.class);
    target.et_a_user_login_password = Utils.findRequiredViewAsType(source, R.id.et_a_user_login_password, "field 'et_a_user_login_password'", EditText.class);
    target.btn_a_user_login = Utils.findRequiredViewAsType(source, R.id.btn_a_user_login, "field 'btn_a_user_login'", Button.class);
    target.btn_a_go_user_register = Utils.findRequiredViewAsType(source, R.id.btn_a_go_user_register, "field 'btn_a_go_user_register'", Button.class);
    target.ll_a_user_login_back = Utils.findRequiredViewAsType(source, R.id.ll_a_user_login_back, "field 'll_a_user_login_back'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared, so a repeated unbind throws instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_a_user_login_account = null;
    target.et_a_user_login_password = null;
    target.btn_a_user_login = null;
    target.btn_a_go_user_register = null;
    target.ll_a_user_login_back = null;

    // Clearing the reference ends the binding; later unbind calls hit the check above.
    this.target = null;
  }
}
