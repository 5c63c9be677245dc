/*
 * Binds the ratio row and its switch image for IconControlFragment on top of the
 * DCodeControlFragment bindings, and nulls both fields in unbind after the base bindings are
 * released.
 */
package com.galmedex.receipt.Fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.galmedex.receipt.R;

public class IconControlFragment_ViewBinding<T extends IconControlFragment> extends DCodeControlFragment_ViewBinding<T> {
    @UiThread
    public IconControlFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.ll_f_whether_ratio = Utils.findRequiredViewAsType(source, R.id.ll_f_whether_ratio, "field 'll_f_whether_ratio'", LinearLayout.class);
        target.iv_f_whether_ratio = Utils.findRequiredViewAsType(source, R.id.iv_f_whether_ratio, "field 'iv_f_whether_ratio'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local so the two fields can be cleared after super.unbind() has run.
        T target = this.target;

        super.unbind();

        target.ll_f_whether_ratio = null;
        target.iv_f_whether_ratio = null;
    }
}
