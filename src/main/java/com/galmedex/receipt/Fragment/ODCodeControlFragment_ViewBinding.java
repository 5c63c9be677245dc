/*
 * Binds the four extra views of ODCodeControlFragment by ID after the base binding has bound the
 * shared ones, and clears them again on unbind.
 */
package com.galmedex.receipt.Fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.galmedex.receipt.R;

public class ODCodeControlFragment_ViewBinding<T extends ODCodeControlFragment> extends DCodeControlFragment_ViewBinding<T> {
    @UiThread
    public ODCodeControlFragment_ViewBinding(T target, View source) {
        // The base constructor runs first so the inherited fields are bound before these.
        super(target, source);

        // findRequiredViewAsType throws if the layout lacks the ID or the view has another type,
        // so the layout must define all four.
        target.tv_f_dcode_font_size_data = Utils.findRequiredViewAsType(source, R.id.tv_f_dcode_font_size_data, "field 'tv_f_dcode_font_size_data'", TextView.class);
        target.iv_f_dcode_font_size_plus = Utils.findRequiredViewAsType(source, R.id.iv_f_dcode_font_size_plus, "field 'iv_f_dcode_font_size_plus'", ImageView.class);
        target.iv_f_dcode_font_size_minus = Utils.findRequiredViewAsType(source, R.id.iv_f_dcode_font_size_minus, "field 'iv_f_dcode_font_size_minus'", ImageView.class);
        target.ll_f_dcode_select_type = Utils.findRequiredViewAsType(source, R.id.ll_f_dcode_select_type, "field 'll_f_dcode_select_type'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        // Read into a local before super.unbind(), so the fields below can still be cleared after
        // the base has done its part.
        ODCodeControlFragment target = (ODCodeControlFragment) this.target;


        super.unbind();

        target.tv_f_dcode_font_size_data = null;
        target.iv_f_dcode_font_size_plus = null;
        target.iv_f_dcode_font_size_minus = null;
        target.ll_f_dcode_select_type = null;

    }
}
