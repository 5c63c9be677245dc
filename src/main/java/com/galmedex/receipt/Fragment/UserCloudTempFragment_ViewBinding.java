/*
 * Binds the five folder, template, edit and login views of the cloud template fragment and
 * releases them on unbind, holding the target only between those two calls.
 */
package com.galmedex.receipt.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.receipt.R;

public class UserCloudTempFragment_ViewBinding<T extends UserCloudTempFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UserCloudTempFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A layout lacking any of these ids makes findRequiredViewAsType throw IllegalStateException
    // naming the field.
    target.lv_f_temp_folder_list = Utils.findRequiredViewAsType(source, R.id.lv_f_temp_folder_list, "field 'lv_f_temp_folder_list'", ListView.class);
    target.rv_f_temp_file_list = Utils.findRequiredViewAsType(source, R.id.rv_f_temp_file_list, "field 'rv_f_temp_file_list'", RecyclerView.class);
    target.tv_f_edit_folders = Utils.findRequiredViewAsType(source, R.id.tv_f_edit_folders, "field 'tv_f_edit_folders'", TextView.class);
    target.ll_f_go_login = Utils.findRequiredViewAsType(source, R.id.ll_f_go_login, "field 'll_f_go_login'", LinearLayout.class);
    target.tv_f_go_login = Utils.findRequiredViewAsType(source, R.id.tv_f_go_login, "field 'tv_f_go_login'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one made after the target is cleared, throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_f_temp_folder_list = null;
    target.rv_f_temp_file_list = null;
    target.tv_f_edit_folders = null;
    target.ll_f_go_login = null;
    target.tv_f_go_login = null;

    // Clearing the target is what makes the guard above trip on a repeated call. Subclasses that
    // override unbind must call this one.
    this.target = null;
  }
}
