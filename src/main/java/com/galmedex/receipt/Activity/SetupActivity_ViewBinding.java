/*
 * Binds the setup screen's views into fields of a SetupActivity and later releases them. The
 * constructor looks up each view by resource id inside the source view and assigns it to the
 * matching field on the target. unbind() sets those same fields to null and then drops the target,
 * so it can succeed only once per binding. Every field assigned in the constructor has a matching
 * clear in unbind().
 */
package com.galmedex.receipt.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.receipt.R;

public class SetupActivity_ViewBinding<T extends SetupActivity> implements Unbinder {
  /**
   * Holds the target until unbind(); a null value here is how unbind() tells that the bindings
   * were already cleared.
   */
  protected T target;

  @UiThread
  public SetupActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source for the id and checks the view's type; a missing or wrongly
    // typed view throws, with the quoted field name in the message, so the constructor stops at
    // the first bad view.
    target.ll_a_setup_back = Utils.findRequiredViewAsType(source, R.id.ll_a_setup_back, "field 'll_a_setup_back'", LinearLayout.class);
    target.btn_a_sign_out = Utils.findRequiredViewAsType(source, R.id.btn_a_sign_out, "field 'btn_a_sign_out'", Button.class);
    target.tv_a_detection_update = Utils.findRequiredViewAsType(source, R.id.tv_a_detection_update, "field 'tv_a_detection_update'", TextView.class);
    target.tv_a_current_version = Utils.findRequiredViewAsType(source, R.id.tv_a_current_version, "field 'tv_a_current_version'", TextView.class);
    target.ll_a_set_up_printer_paper_moder = Utils.findRequiredViewAsType(source, R.id.ll_a_set_up_printer_paper_moder, "field 'll_a_set_up_printer_paper_moder'", LinearLayout.class);
    target.tv_a_printer_paper_moder = Utils.findRequiredViewAsType(source, R.id.tv_a_printer_paper_moder, "field 'tv_a_printer_paper_moder'", TextView.class);
    target.ll_a_set_up_printer_instructions_moder = Utils.findRequiredViewAsType(source, R.id.ll_a_set_up_printer_instructions_moder, "field 'll_a_set_up_printer_instructions_moder'", LinearLayout.class);
    target.tv_a_printer_instructions_moder = Utils.findRequiredViewAsType(source, R.id.tv_a_printer_instructions_moder, "field 'tv_a_printer_instructions_moder'", TextView.class);
    target.ll_a_set_up_threshold = Utils.findRequiredViewAsType(source, R.id.ll_a_set_up_threshold, "field 'll_a_set_up_threshold'", LinearLayout.class);
    target.tv_a_threshold = Utils.findRequiredViewAsType(source, R.id.tv_a_threshold, "field 'tv_a_threshold'", TextView.class);
    target.ll_a_set_up_printer_code = Utils.findRequiredViewAsType(source, R.id.ll_a_set_up_printer_code, "field 'll_a_set_up_printer_code'", LinearLayout.class);
    target.tv_a_printer_code = Utils.findRequiredViewAsType(source, R.id.tv_a_printer_code, "field 'tv_a_printer_code'", TextView.class);
    target.ll_a_set_up_instruction_test_moder = Utils.findRequiredViewAsType(source, R.id.ll_a_set_up_instruction_test_moder, "field 'll_a_set_up_instruction_test_moder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() fails loudly here instead of doing nothing, because target was nulled by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the views be released while the activity object itself stays alive;
    // a new binding needs one line here and one in the constructor.
    target.ll_a_setup_back = null;
    target.btn_a_sign_out = null;
    target.tv_a_detection_update = null;
    target.tv_a_current_version = null;
    target.ll_a_set_up_printer_paper_moder = null;
    target.tv_a_printer_paper_moder = null;
    target.ll_a_set_up_printer_instructions_moder = null;
    target.tv_a_printer_instructions_moder = null;
    target.ll_a_set_up_threshold = null;
    target.tv_a_threshold = null;
    target.ll_a_set_up_printer_code = null;
    target.tv_a_printer_code = null;
    target.ll_a_set_up_instruction_test_moder = null;

    // Clearing target last is what makes any later unbind() throw.
    this.target = null;
  }
}
