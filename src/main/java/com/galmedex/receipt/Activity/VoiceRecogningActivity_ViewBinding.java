/*
 * Binds the six views of the voice layout into VoiceRecogningActivity's protected fields. unbind
 * sets each field back to null and then drops the target, so a repeated unbind throws.
 */
package com.galmedex.receipt.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.receipt.R;

public class VoiceRecogningActivity_ViewBinding<T extends VoiceRecogningActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VoiceRecogningActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails here if the id is missing or the view has another type. The
    // quoted field name appears in that failure message.
    target.iv_voice_recogning = Utils.findRequiredViewAsType(source, R.id.iv_voice_recogning, "field 'iv_voice_recogning'", ImageView.class);
    target.iv_voice_recogning_animation = Utils.findRequiredViewAsType(source, R.id.iv_voice_recogning_animation, "field 'iv_voice_recogning_animation'", ImageView.class);
    target.tv_voice_recogning_result = Utils.findRequiredViewAsType(source, R.id.tv_voice_recogning_result, "field 'tv_voice_recogning_result'", TextView.class);
    target.et_voice_recogning_content = Utils.findRequiredViewAsType(source, R.id.et_voice_recogning_content, "field 'et_voice_recogning_content'", EditText.class);
    target.tv_voice_recogning_back = Utils.findRequiredViewAsType(source, R.id.tv_voice_recogning_back, "field 'tv_voice_recogning_back'", TextView.class);
    target.tv_voice_recogning_insert = Utils.findRequiredViewAsType(source, R.id.tv_voice_recogning_insert, "field 'tv_voice_recogning_insert'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target acts as the bound flag: it is non-null only between construction and the first
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields means the activity no longer holds its views after unbind.
    target.iv_voice_recogning = null;
    target.iv_voice_recogning_animation = null;
    target.tv_voice_recogning_result = null;
    target.et_voice_recogning_content = null;
    target.tv_voice_recogning_back = null;
    target.tv_voice_recogning_insert = null;

    this.target = null;
  }
}
