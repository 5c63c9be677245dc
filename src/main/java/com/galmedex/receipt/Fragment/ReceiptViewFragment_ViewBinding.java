/*
 * Binds the six TextViews of ReceiptViewFragment by ID when constructed and sets them back to null
 * on unbind, dropping its own reference to the fragment last.
 */
package com.galmedex.receipt.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.receipt.R;

public class ReceiptViewFragment_ViewBinding<T extends ReceiptViewFragment> implements Unbinder {
    /**
     * Protected so subclasses can reach the fragment; it is null once unbind has run.
     */
    protected T target;

    @UiThread
    public ReceiptViewFragment_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup throws if the layout lacks the ID or the view is not a TextView, so the
        // layout must define all six.
        target.tv_f_cuttent_printer_name = Utils.findRequiredViewAsType(source, R.id.tv_f_cuttent_printer_name, "field 'tv_f_cuttent_printer_name'", TextView.class);
        target.tv_f_current_connection_name = Utils.findRequiredViewAsType(source, R.id.tv_f_current_connection_name, "field 'tv_f_current_connection_name'", TextView.class);
        target.tv_f_current_connection = Utils.findRequiredViewAsType(source, R.id.tv_f_current_connection, "field 'tv_f_current_connection'", TextView.class);
        target.tv_f_cuttent_tempsize = Utils.findRequiredViewAsType(source, R.id.tv_f_cuttent_tempsize, "field 'tv_f_cuttent_tempsize'", TextView.class);
        target.tv_f_change_line_num = Utils.findRequiredViewAsType(source, R.id.tv_f_change_line_num, "field 'tv_f_change_line_num'", TextView.class);
        target.tv_f_cuttent_tempname = Utils.findRequiredViewAsType(source, R.id.tv_f_cuttent_tempname, "field 'tv_f_cuttent_tempname'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_f_cuttent_printer_name = null;
        target.tv_f_current_connection_name = null;
        target.tv_f_current_connection = null;
        target.tv_f_cuttent_tempsize = null;
        target.tv_f_change_line_num = null;
        target.tv_f_cuttent_tempname = null;

        this.target = null;
    }
}
