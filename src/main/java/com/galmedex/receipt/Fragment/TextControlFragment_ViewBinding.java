/*
 * Binds the text-control fragment's views from an inflated layout onto its fields, after the base
 * control binding has bound its own, and clears the same fields again on unbind. The constructor
 * and unbind each call the superclass first, so the base bindings are set up before these thirteen
 * fields and torn down before they are cleared.
 */
package com.galmedex.receipt.Fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.galmedex.receipt.R;

public class TextControlFragment_ViewBinding<T extends TextControlFragment> extends BaseControlFragment_ViewBinding<T> {
  @UiThread
  public TextControlFragment_ViewBinding(T target, View source) {
    // The superclass runs first, and unbind later reads the target back from the inherited target
    // field.
    super(target, source);

    // Each lookup finds the view by id in source and casts it to the given class. Butter Knife's
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent, so a layout missing any of these views fails here rather than on first use.
    target.tv_f_textpop_text_size_plus = Utils.findRequiredViewAsType(source, R.id.tv_f_textpop_text_size_plus, "field 'tv_f_textpop_text_size_plus'", TextView.class);
    target.tv_f_textpop_text_size_minus = Utils.findRequiredViewAsType(source, R.id.tv_f_textpop_text_size_minus, "field 'tv_f_textpop_text_size_minus'", TextView.class);
    target.tv_f_textpop_text_size_data = Utils.findRequiredViewAsType(source, R.id.tv_f_textpop_text_size_data, "field 'tv_f_textpop_text_size_data'", TextView.class);
    target.iv_f_textpop_set_title = Utils.findRequiredViewAsType(source, R.id.iv_f_textpop_set_title, "field 'iv_f_textpop_set_title'", ImageView.class);
    target.tv_f_textpop_text_size_normal = Utils.findRequiredViewAsType(source, R.id.tv_f_textpop_text_size_normal, "field 'tv_f_textpop_text_size_normal'", TextView.class);
    target.tv_f_textpop_text_size_enlarge = Utils.findRequiredViewAsType(source, R.id.tv_f_textpop_text_size_enlarge, "field 'tv_f_textpop_text_size_enlarge'", TextView.class);
    target.tv_f_textpop_text_size_oversize = Utils.findRequiredViewAsType(source, R.id.tv_f_textpop_text_size_oversize, "field 'tv_f_textpop_text_size_oversize'", TextView.class);
    target.ll_f_base_control_move = Utils.findRequiredViewAsType(source, R.id.ll_f_base_control_move, "field 'll_f_base_control_move'", LinearLayout.class);
    target.ll_f_textpop_text_size_big = Utils.findRequiredViewAsType(source, R.id.ll_f_textpop_text_size_big, "field 'll_f_textpop_text_size_big'", LinearLayout.class);
    target.ll_f_textpop_text_is_title = Utils.findRequiredViewAsType(source, R.id.ll_f_textpop_text_is_title, "field 'll_f_textpop_text_is_title'", LinearLayout.class);
    target.ll_f_textpop_text_bold = Utils.findRequiredViewAsType(source, R.id.ll_f_textpop_text_bold, "field 'll_f_textpop_text_bold'", LinearLayout.class);
    target.iv_f_textpop_set_bold = Utils.findRequiredViewAsType(source, R.id.iv_f_textpop_set_bold, "field 'iv_f_textpop_set_bold'", ImageView.class);
    target.ll_f_discern = Utils.findRequiredViewAsType(source, R.id.ll_f_discern, "field 'll_f_discern'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind(), so the fields below can still be
    // cleared even if the base unbind resets the inherited reference.
    TextControlFragment target = this.target;
    super.unbind();

    // Nulling every bound view drops the fragment's references to the old view tree, so any use of
    // these fields before the next bind sees null.
    target.tv_f_textpop_text_size_plus = null;
    target.tv_f_textpop_text_size_minus = null;
    target.tv_f_textpop_text_size_data = null;
    target.iv_f_textpop_set_title = null;
    target.tv_f_textpop_text_size_normal = null;
    target.tv_f_textpop_text_size_enlarge = null;
    target.tv_f_textpop_text_size_oversize = null;
    target.ll_f_base_control_move = null;
    target.ll_f_textpop_text_size_big = null;
    target.ll_f_textpop_text_is_title = null;
    target.ll_f_textpop_text_bold = null;
    target.iv_f_textpop_set_bold = null;
    target.ll_f_discern = null;
  }
}
