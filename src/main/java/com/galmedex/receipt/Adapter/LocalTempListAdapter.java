/*
 * Shows saved templates as RecyclerView rows, one row per map with an image file path under
 * "imagePath" and a label under "templateName". The constructor passes the list to the base
 * adapter, whose context and dates fields the methods below read. onCreateViewHolder inflates a
 * row and looks up its three views once, and onBindViewHolder fills them for a position. Taps on a
 * row's delete icon go, as that row's position, to whichever ItemOnClick was registered.
 */
package com.galmedex.receipt.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galmedex.receipt.R;

import java.io.File;
import java.util.List;
import java.util.Map;

public class LocalTempListAdapter extends BaseRecyclerViewAdapter<LocalTempListAdapter.LocalTempListAdapterHolder, Map<String,String>>{

    /**
     * Null until setItemOnClick is called, so delete taps before then do nothing.
     */
    private ItemOnClick itemOnClick;

    public LocalTempListAdapter(Context context, List<Map<String,String>> dates) {
        super(context, dates);
    }

    public void setItemOnClick(ItemOnClick itemOnClick) {
        this.itemOnClick = itemOnClick;
    }

    @NonNull
    @Override
    public LocalTempListAdapterHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_temp_list_recyclerview,viewGroup,false);
        LocalTempListAdapterHolder localTempListAdapterHolder=new LocalTempListAdapterHolder(view);
        return localTempListAdapterHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull LocalTempListAdapterHolder localTempListAdapterHolder, final int position) {
        Map<String,String> hashMap=dates.get(position);
        // String.valueOf turns a missing "imagePath" entry into the path "null" instead of
        // throwing.
        File file=new File(String.valueOf(hashMap.get("imagePath")));
        // The loading mipmap stays in the ImageView until Glide has decoded the file.
        Glide.with(context).load(file).placeholder(R.mipmap.loading).into(localTempListAdapterHolder.iv_ap_temp_image);
        localTempListAdapterHolder.tv_ap_temp_name.setText(hashMap.get("templateName"));
        // The listener is replaced on every bind because holders are reused and must report the
        // row they show now.
        localTempListAdapterHolder.iv_ap_temp_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemOnClick!=null){
                    itemOnClick.onclick(position);
                }
            }
        });
    }

    class LocalTempListAdapterHolder extends  BaseRecyclerViewAdapter.BaseRecyclerViewAdapterHolder{
        ImageView iv_ap_temp_image;
        TextView tv_ap_temp_name;
        ImageView iv_ap_temp_delete;

        public LocalTempListAdapterHolder(@NonNull View itemView) {
            super(itemView);
            iv_ap_temp_image=itemView.findViewById(R.id.iv_ap_temp_image);
            tv_ap_temp_name=itemView.findViewById(R.id.tv_ap_temp_name);
            iv_ap_temp_delete=itemView.findViewById(R.id.iv_ap_temp_delete);
        }
    }

    /**
     * Receives the index into dates of the row whose delete icon was tapped.
     */
    public interface ItemOnClick{
        void onclick(int position);
    }
}
