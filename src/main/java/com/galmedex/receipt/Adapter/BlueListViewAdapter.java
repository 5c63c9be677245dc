/*
 * ListView adapter that shows one row per Bluetooth device, with its name and hardware address. It
 * reuses rows through a holder stored in the view's tag, so each inflated row looks up its views
 * only once.
 */
package com.galmedex.receipt.Adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmedex.receipt.R;

import java.util.List;

public class BlueListViewAdapter extends BaseAdapter {

    private Context context;

    private List<BluetoothDevice> deviceList = null;

    public BlueListViewAdapter(Context context,List<BluetoothDevice> deviceList) {
        this.context = context;
        this.deviceList = deviceList;
    }

    @Override
    public int getCount() {
        return deviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just the positions, so they shift whenever the order of deviceList changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BlueListViewAdapterHolder holder = null;
        // A fresh row is inflated and its two TextViews are cached in a holder kept as the view's
        // tag; a recycled row takes that holder back instead.
        if (convertView==null){
            holder = new BlueListViewAdapterHolder();
            // With a null parent, the layout_ attributes on the item layout's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.blue_list_item,null,false);
            holder.tv_blue_list_address = convertView.findViewById(R.id.tv_blue_list_address);
            holder.tv_blue_list_name = convertView.findViewById(R.id.tv_blue_list_name);
            convertView.setTag(holder);
        }else{
            holder = (BlueListViewAdapterHolder) convertView.getTag();
        }
        BluetoothDevice bluetoothDevice = (BluetoothDevice) getItem(position);
        holder.tv_blue_list_address.setText(bluetoothDevice.getAddress());
        // getName can return null when the device's name is not known.
        holder.tv_blue_list_name.setText(bluetoothDevice.getName());
        return convertView;
    }
    static class BlueListViewAdapterHolder {
        TextView tv_blue_list_name;
        TextView tv_blue_list_address;
    }

}
