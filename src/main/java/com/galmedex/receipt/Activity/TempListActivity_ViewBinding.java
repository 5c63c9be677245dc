/*
 * Binds the template list screen's seven views into TempListActivity fields and clears them again
 * on unbind(). The constructor stops at the first view that is missing or of the wrong type.
 * unbind() nulls all seven fields and then the target, so a second call throws.
 */
package com.galmedex.receipt.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.receipt.R;

public class TempListActivity_ViewBinding<T extends TempListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TempListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The field vp_a_temp is filled from the layout id vp_a_main, so the field name and the id do
    // not match.
    target.vp_a_temp = Utils.findRequiredViewAsType(source, R.id.vp_a_main, "field 'vp_a_temp'", ViewPager.class);
    target.rg_a_option = Utils.findRequiredViewAsType(source, R.id.rg_a_option, "field 'rg_a_option'", RadioGroup.class);
    target.rb_a_system_cloud_temp = Utils.findRequiredViewAsType(source, R.id.rb_a_system_cloud_temp, "field 'rb_a_system_cloud_temp'", RadioButton.class);
    target.rb_a_user_cloud_temp = Utils.findRequiredViewAsType(source, R.id.rb_a_user_cloud_temp, "field 'rb_a_user_cloud_temp'", RadioButton.class);
    target.rb_a_local_temp = Utils.findRequiredViewAsType(source, R.id.rb_a_local_temp, "field 'rb_a_local_temp'", RadioButton.class);
    target.iv_a_slide_strip = Utils.findRequiredViewAsType(source, R.id.iv_a_slide_strip, "field 'iv_a_slide_strip'", ImageView.class);
    target.ll_a_temp_back = Utils.findRequiredViewAsType(source, R.id.ll_a_temp_back, "field 'll_a_temp_back'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A non-null target is what shows the bindings are still active.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vp_a_temp = null;
    target.rg_a_option = null;
    target.rb_a_system_cloud_temp = null;
    target.rb_a_user_cloud_temp = null;
    target.rb_a_local_temp = null;
    target.iv_a_slide_strip = null;
    target.ll_a_temp_back = null;

    // Dropping the target last makes any repeated unbind() fail with IllegalStateException.
    this.target = null;
  }
}
