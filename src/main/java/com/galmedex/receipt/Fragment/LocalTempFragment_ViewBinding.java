/*
 * Binds LocalTempFragment's folder list, template list and add-folder button to views in the
 * inflated layout, and releases them in unbind. Unlike the control-fragment bindings it has no
 * base binding and keeps the target itself.
 */
package com.galmedex.receipt.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.receipt.R;

public class LocalTempFragment_ViewBinding<T extends LocalTempFragment> implements Unbinder {
    protected T target;

    @UiThread
    public LocalTempFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each view is required; a missing id fails at bind time with an error naming the field.
        target.lv_f_temp_folder_list = Utils.findRequiredViewAsType(source, R.id.lv_f_temp_folder_list, "field 'lv_f_temp_folder_list'", ListView.class);
        target.rv_f_temp_file_list = Utils.findRequiredViewAsType(source, R.id.rv_f_temp_file_list, "field 'rv_f_temp_file_list'", RecyclerView.class);
        target.tv_f_edit_folders = Utils.findRequiredViewAsType(source, R.id.tv_f_edit_folders, "field 'tv_f_edit_folders'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first one sets target to null at its end.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.lv_f_temp_folder_list = null;
        target.rv_f_temp_file_list = null;
        target.tv_f_edit_folders = null;

        this.target = null;
    }
}
