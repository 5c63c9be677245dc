/*
 * Butter Knife binding for TextInputActivity: the constructor finds the four annotated views in
 * source by id and stores them in the activity's fields, and unbind nulls them and the target. Any
 * missing id makes construction throw with the field's name.
 */
package com.galmedex.receipt.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.receipt.R;

public class TextInputActivity_ViewBinding<T extends TextInputActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TextInputActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btn_text_input_dertermine = Utils.findRequiredViewAsType(source, R.id.btn_text_input_dertermine, "field 'btn_text_input_dertermine'", Button.class);
    target.text_input_content = Utils.findRequiredViewAsType(source, R.id.text_input_content, "field 'text_input_content'", EditText.class);
    // This field is declared as a plain View, so it is looked up without a type check.
    target.ll_a_user_info_back = Utils.findRequiredView(source, R.id.ll_a_user_info_back, "field 'll_a_user_info_back'");
    target.btn_text_input_clear = Utils.findRequiredViewAsType(source, R.id.btn_text_input_clear, "field 'btn_text_input_clear'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_text_input_dertermine = null;
    target.text_input_content = null;
    target.ll_a_user_info_back = null;
    target.btn_text_input_clear = null;

    this.target = null;
  }
}
