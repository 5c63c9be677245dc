/*
 * Binds FromControlFragment's view fields to the views in its inflated layout and clears them
 * again. The constructor first lets BaseControlFragment_ViewBinding bind the inherited fields,
 * then looks up each of the eight fields of this class by id. unbind reverses this by calling the
 * base unbind and then nulling the same eight fields.
 */
package com.galmedex.receipt.Fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.galmedex.receipt.R;

public class FromControlFragment_ViewBinding<T extends FromControlFragment> extends BaseControlFragment_ViewBinding<T> {
    @UiThread
    public FromControlFragment_ViewBinding(T target, View source) {
        super(target, source);

        // Each lookup is required: a missing id fails at bind time with an error naming the field
        // from the description string, and the found view is cast to the declared widget type.
        target.tv_f_frompop_row_data = Utils.findRequiredViewAsType(source, R.id.tv_f_frompop_row_data, "field 'tv_f_frompop_row_data'", TextView.class);
        target.iv_f_frompop_row_plus = Utils.findRequiredViewAsType(source, R.id.iv_f_frompop_row_plus, "field 'iv_f_frompop_row_plus'", ImageView.class);
        target.iv_f_frompop_row_minus = Utils.findRequiredViewAsType(source, R.id.iv_f_frompop_row_minus, "field 'iv_f_frompop_row_minus'", ImageView.class);
        target.tv_f_frompop_column_data = Utils.findRequiredViewAsType(source, R.id.tv_f_frompop_column_data, "field 'tv_f_frompop_column_data'", TextView.class);
        target.iv_f_frompop_column_plus = Utils.findRequiredViewAsType(source, R.id.iv_f_frompop_column_plus, "field 'iv_f_frompop_column_plus'", ImageView.class);
        target.iv_f_frompop_column_minus = Utils.findRequiredViewAsType(source, R.id.iv_f_frompop_column_minus, "field 'iv_f_frompop_column_minus'", ImageView.class);
        target.tv_f_frompop_compile = Utils.findRequiredViewAsType(source, R.id.tv_f_frompop_compile, "field 'tv_f_frompop_compile'", TextView.class);
        target.iv_f_base_control_total = Utils.findRequiredViewAsType(source, R.id.iv_f_base_control_total, "field 'iv_f_base_control_total'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Taken into a local before super.unbind() so the fields can still be cleared through it
        // afterwards.
        T target = this.target;

        super.unbind();

        target.tv_f_frompop_row_data = null;
        target.iv_f_frompop_row_plus = null;
        target.iv_f_frompop_row_minus = null;
        target.tv_f_frompop_column_data = null;
        target.iv_f_frompop_column_plus = null;
        target.iv_f_frompop_column_minus = null;
        target.tv_f_frompop_compile = null;
        target.iv_f_base_control_total = null;
    }
}
