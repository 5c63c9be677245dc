/*
 * Connects each annotated View field of FromControlCompileActivity to its view in the inflated
 * layout, then clears those fields again on unbind. The constructor looks up every id in source
 * through ButterKnife's findRequiredViewAsType, which throws if a required view is missing or has
 * another type. unbind sets each field back to null and can run successfully only once, since it
 * also drops the target.
 */
package com.galmedex.receipt.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.receipt.R;
import com.galmedex.receipt.View.AddItemView;

/**
 * Generic over T, so the same binding serves FromControlCompileActivity and any of its subclasses.
 */
public class FromControlCompileActivity_ViewBinding<T extends FromControlCompileActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FromControlCompileActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The string argument names the field in the error ButterKnife raises when the id is not found
    // or the view has the wrong type.
    target.addItemView = Utils.findRequiredViewAsType(source, R.id.addItemView, "field 'addItemView'", AddItemView.class);
    target.rv_a_from_item_type = Utils.findRequiredViewAsType(source, R.id.rv_a_from_item_type, "field 'rv_a_from_item_type'", RecyclerView.class);
    target.rv_a_from_item_value = Utils.findRequiredViewAsType(source, R.id.rv_a_from_item_value, "field 'rv_a_from_item_value'", RecyclerView.class);
    target.ll_a_from_control_compile_back = Utils.findRequiredViewAsType(source, R.id.ll_a_from_control_compile_back, "field 'll_a_from_control_compile_back'", LinearLayout.class);
    target.main_drawer_layout = Utils.findRequiredViewAsType(source, R.id.main_drawer_layout, "field 'main_drawer_layout'", DrawerLayout.class);
    target.tv_a_from_compile_screen_type = Utils.findRequiredViewAsType(source, R.id.tv_a_from_compile_screen_type, "field 'tv_a_from_compile_screen_type'", TextView.class);
    target.tv_a_from_compile_screen_column = Utils.findRequiredViewAsType(source, R.id.tv_a_from_compile_screen_column, "field 'tv_a_from_compile_screen_column'", TextView.class);
    target.tv_a_from_compile_add_item = Utils.findRequiredViewAsType(source, R.id.tv_a_from_compile_add_item, "field 'tv_a_from_compile_add_item'", TextView.class);
    target.tv_a_from_compile_determine = Utils.findRequiredViewAsType(source, R.id.tv_a_from_compile_determine, "field 'tv_a_from_compile_determine'", TextView.class);
    target.tv_a_from_compile_opo_type = Utils.findRequiredViewAsType(source, R.id.tv_a_from_compile_opo_type, "field 'tv_a_from_compile_opo_type'", TextView.class);
    target.rv_a_from_compile_type = Utils.findRequiredViewAsType(source, R.id.rv_a_from_compile_type, "field 'rv_a_from_compile_type'", RecyclerView.class);
    target.rv_a_from_compile_column = Utils.findRequiredViewAsType(source, R.id.rv_a_from_compile_column, "field 'rv_a_from_compile_column'", RecyclerView.class);
    target.ll_a_from_control_compile_screen = Utils.findRequiredViewAsType(source, R.id.ll_a_from_control_compile_screen, "field 'll_a_from_control_compile_screen'", LinearLayout.class);
    target.tv_a_from_not_data_hint = Utils.findRequiredViewAsType(source, R.id.tv_a_from_not_data_hint, "field 'tv_a_from_not_data_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, because the first call cleared it at
    // the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field that the constructor assigned, in the same order.
    target.addItemView = null;
    target.rv_a_from_item_type = null;
    target.rv_a_from_item_value = null;
    target.ll_a_from_control_compile_back = null;
    target.main_drawer_layout = null;
    target.tv_a_from_compile_screen_type = null;
    target.tv_a_from_compile_screen_column = null;
    target.tv_a_from_compile_add_item = null;
    target.tv_a_from_compile_determine = null;
    target.tv_a_from_compile_opo_type = null;
    target.rv_a_from_compile_type = null;
    target.rv_a_from_compile_column = null;
    target.ll_a_from_control_compile_screen = null;
    target.tv_a_from_not_data_hint = null;

    // Cleared last so that the check above detects any repeated call.
    this.target = null;
  }
}
