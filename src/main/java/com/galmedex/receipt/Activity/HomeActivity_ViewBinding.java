/*
 * ButterKnife binding for HomeActivity that fills its five view fields from the given root view
 * and clears them again on unbind. The constructor runs on the UI thread, and each binder can be
 * unbound only once.
 */
package com.galmedex.receipt.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.receipt.R;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view is not of the requested class, so a layout change that drops one of these ids fails at
    // bind time.
    target.rl_add_template = Utils.findRequiredViewAsType(source, R.id.rl_add_template, "field 'rl_add_template'", RelativeLayout.class);
    target.rl_a_temp_list = Utils.findRequiredViewAsType(source, R.id.rl_a_temp_list, "field 'rl_a_temp_list'", RelativeLayout.class);
    target.rl_a_user_manage = Utils.findRequiredViewAsType(source, R.id.rl_a_user_manage, "field 'rl_a_user_manage'", RelativeLayout.class);
    target.iv_a_home_set_up = Utils.findRequiredViewAsType(source, R.id.iv_a_home_set_up, "field 'iv_a_home_set_up'", ImageView.class);
    target.tv_home_title = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tv_home_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target marks a binder that was already cleared, so a second unbind throws rather
    // than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_add_template = null;
    target.rl_a_temp_list = null;
    target.rl_a_user_manage = null;
    target.iv_a_home_set_up = null;
    target.tv_home_title = null;

    // Dropping the target reference is what arms the guard above for later calls.
    this.target = null;
  }
}
