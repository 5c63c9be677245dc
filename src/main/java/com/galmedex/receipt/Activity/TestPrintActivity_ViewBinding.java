/*
 * Butter Knife binding for TestPrintActivity: the constructor looks up each of the eight annotated
 * views in source by id and assigns it to the matching field, and unbind sets them all back to
 * null. findRequiredViewAsType throws, naming the field, when a view is missing or of another
 * type, so every id listed must exist in the layout.
 */
package com.galmedex.receipt.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.receipt.R;

public class TestPrintActivity_ViewBinding<T extends TestPrintActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TestPrintActivity_ViewBinding(T target, View source) {
    // The target is kept so that unbind can clear the same object's fields later.
    this.target = target;

    target.tv_a_tp_select_language = Utils.findRequiredViewAsType(source, R.id.tv_a_tp_select_language, "field 'tv_a_tp_select_language'", TextView.class);
    target.et_a_tp_value = Utils.findRequiredViewAsType(source, R.id.et_a_tp_value, "field 'et_a_tp_value'", EditText.class);
    target.tv_a_tp_fy = Utils.findRequiredViewAsType(source, R.id.tv_a_tp_fy, "field 'tv_a_tp_fy'", TextView.class);
    target.tv_a_tp_blue_connect = Utils.findRequiredViewAsType(source, R.id.tv_a_tp_blue_connect, "field 'tv_a_tp_blue_connect'", TextView.class);
    target.tv_a_tp_test = Utils.findRequiredViewAsType(source, R.id.tv_a_tp_test, "field 'tv_a_tp_test'", TextView.class);
    target.tv_a_tp_select_code = Utils.findRequiredViewAsType(source, R.id.tv_a_tp_select_code, "field 'tv_a_tp_select_code'", TextView.class);
    target.ll_a_test_print_back = Utils.findRequiredViewAsType(source, R.id.ll_a_test_print_back, "field 'll_a_test_print_back'", LinearLayout.class);
    target.btn_a_tp_continuity_printf = Utils.findRequiredViewAsType(source, R.id.btn_a_tp_continuity_printf, "field 'btn_a_tp_continuity_printf'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_a_tp_select_language = null;
    target.et_a_tp_value = null;
    target.tv_a_tp_fy = null;
    target.tv_a_tp_blue_connect = null;
    target.tv_a_tp_test = null;
    target.tv_a_tp_select_code = null;
    target.ll_a_test_print_back = null;
    target.btn_a_tp_continuity_printf = null;

    // Dropping the reference also lets the activity be collected after unbinding.
    this.target = null;
  }
}
