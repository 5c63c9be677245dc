/*
 * Lists cloud client devices in an AdapterView, one row per CloudClientModel showing its serial
 * number, a state label and an unbind control. getView inflates a row only when no recycled one is
 * passed in, caching its three TextViews in a tagged holder, and rebinds text and the unbind
 * listener on every call. Taps on unbind go to the registered ItemClickLister as the row's index
 * in the list.
 */
package com.galmedex.receipt.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmedex.receipt.Model.CloudClientModel;
import com.galmedex.receipt.R;

import java.util.List;

public class WifiLisViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference; getCount and getView read it directly, so it must be non-null, and
     * changes to the caller's list show after notifyDataSetChanged.
     */
    private List<CloudClientModel> cloudClientModels=null;

    private ItemClickLister itemClickLister;

    public WifiLisViewAdapter(Context context, List<CloudClientModel> cloudClientModels) {
        this.context = context;
        this.cloudClientModels = cloudClientModels;
    }

    public void setItemClickLister(ItemClickLister itemClickLister) {
        this.itemClickLister = itemClickLister;
    }

    @Override
    public int getCount() {
        return cloudClientModels.size();
    }

    @Override
    public Object getItem(int i) {
        return cloudClientModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View view1=null;
        WifiLisViewAdapterHolder wifiLisViewAdapterHolder=null;
        // No recycled row: inflate one and look up its three views once.
        if (view==null){
            wifiLisViewAdapterHolder=new WifiLisViewAdapterHolder();
            view1= LayoutInflater.from(context).inflate(R.layout.item_wifi_list_view,null,false);
            wifiLisViewAdapterHolder.tv_wifi_list_num=view1.findViewById(R.id.tv_wifi_list_num);
            wifiLisViewAdapterHolder.tv_wifi_list_state=view1.findViewById(R.id.tv_wifi_list_state);
            wifiLisViewAdapterHolder.tv_wifi_list_unBind=view1.findViewById(R.id.tv_wifi_list_unBind);
            view1.setTag(wifiLisViewAdapterHolder);
        }else {
            view1=view;
            wifiLisViewAdapterHolder=(WifiLisViewAdapterHolder) view1.getTag();
        }
        CloudClientModel cloudClientModel=cloudClientModels.get(i);
        wifiLisViewAdapterHolder.tv_wifi_list_num.setText(cloudClientModel.getSerialNumber());
        // Only state 1 shows the start_up label; any other value, such as 0 or 2, shows shut_down.
        if (cloudClientModel.getStateInt()==1){
            wifiLisViewAdapterHolder.tv_wifi_list_state.setText(context.getString(R.string.start_up));
        }else {
            wifiLisViewAdapterHolder.tv_wifi_list_state.setText(context.getString(R.string.shut_down));
        }

        // Replaced each time because a recycled row would otherwise report the index it was built
        // for.
        wifiLisViewAdapterHolder.tv_wifi_list_unBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickLister!=null){
                    itemClickLister.onClick(i);
                }
            }
        });
        return view1;
    }

    static class WifiLisViewAdapterHolder{
        TextView tv_wifi_list_num;
        TextView tv_wifi_list_state;
        TextView tv_wifi_list_unBind;
    }

    /**
     * Receives the index of the row whose unbind text was tapped.
     */
    public interface ItemClickLister{
        void onClick(int position);
    }
}
