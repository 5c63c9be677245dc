/*
 * ButterKnife binding for PrintfWifiActivity that fills its back, bind and list views from the
 * root view, and clears them on unbind. Unbinding a second time throws.
 */
package com.galmedex.receipt.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.receipt.R;

public class PrintfWifiActivity_ViewBinding<T extends PrintfWifiActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PrintfWifiActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong class.
    target.tv_wifi_list_back = Utils.findRequiredViewAsType(source, R.id.tv_wifi_list_back, "field 'tv_wifi_list_back'", TextView.class);
    target.tv_wifi_list_bind = Utils.findRequiredViewAsType(source, R.id.tv_wifi_list_bind, "field 'tv_wifi_list_bind'", TextView.class);
    target.lv_wifi_list = Utils.findRequiredViewAsType(source, R.id.lv_wifi_list, "field 'lv_wifi_list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target was already nulled by an earlier unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_wifi_list_back = null;
    target.tv_wifi_list_bind = null;
    target.lv_wifi_list = null;

    this.target = null;
  }
}
