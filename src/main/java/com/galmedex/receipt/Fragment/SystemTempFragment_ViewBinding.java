/*
 * Fills the five view fields of SystemTempFragment from the inflated source view by id, each
 * looked up as required and cast to its declared type, and unbind sets them back to null. The
 * binding keeps the fragment in target until unbind, which can run only once: a second call finds
 * target null and throws IllegalStateException.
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

public class SystemTempFragment_ViewBinding<T extends SystemTempFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SystemTempFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when the id is absent from
    // source or of another type.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_f_temp_folder_list = null;
    target.rv_f_temp_file_list = null;
    target.tv_f_edit_folders = null;
    target.ll_f_go_login = null;
    target.tv_f_go_login = null;

    this.target = null;
  }
}
