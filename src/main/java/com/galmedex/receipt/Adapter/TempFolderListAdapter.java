/*
 * Lists template folders in an AdapterView, one text row per map, naming each row by its
 * "tempType" value and colouring it pale blue when "isSelect" is true, black otherwise. getView
 * reuses recycled rows through a tagged holder and rebinds text, colour and listeners on every
 * call. Taps and long presses on a row's text go to one ItemOnClick as the row's index in folders.
 * The adapter never writes the selection flag, so a new selection shows only after the maps are
 * changed and the list is redrawn.
 */
package com.galmedex.receipt.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmedex.receipt.R;

import java.util.List;
import java.util.Map;

public class TempFolderListAdapter extends BaseAdapter {

    /**
     * Kept by reference from the constructor; each map needs a "tempType" entry and a Boolean
     * under "isSelect".
     */
    List<Map<String, Object>> folders =null;
    Context context;

    private ItemOnClick itemOnClick;

    public TempFolderListAdapter(Context context,List<Map<String, Object>> folders){
        this.context = context;
        this.folders = folders;
    }

    public void setItemOnClick(ItemOnClick itemOnClick) {
        this.itemOnClick = itemOnClick;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        TempFolderListAdapterHolder tempFolderListAdapterHolder;
        if (convertView==null){
            view = LayoutInflater.from(context).inflate(R.layout.item_temp_folder_listview, null, false);
            tempFolderListAdapterHolder=new TempFolderListAdapterHolder();
            tempFolderListAdapterHolder.tv_ap_temp_folder_name = view.findViewById(R.id.tv_ap_temp_folder_name);
            view.setTag(tempFolderListAdapterHolder);
        }else {
            view=convertView;
            tempFolderListAdapterHolder=(TempFolderListAdapterHolder) view.getTag();
        }
        // The unchecked cast holds because getItem returns an element of folders.
        Map<String,Object> folder = (Map<String, Object>) this.getItem(position);//得到每个folder

        tempFolderListAdapterHolder.tv_ap_temp_folder_name.setText(String.valueOf(folder.get("tempType")));//索引folder
        // Unboxing needs "isSelect" present as a Boolean; a missing entry throws
        // NullPointerException.
        if ((boolean)folder.get("isSelect")){
            // Both branches set a colour because a recycled row may still carry the other one.
            tempFolderListAdapterHolder.tv_ap_temp_folder_name.setTextColor(context.getResources().getColor(R.color.pale_blue));
        }else {
            tempFolderListAdapterHolder.tv_ap_temp_folder_name.setTextColor(context.getResources().getColor(R.color.black));
        }

        // Click and long-press listeners are replaced on each bind so a reused row reports its
        // current position.
        tempFolderListAdapterHolder.tv_ap_temp_folder_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemOnClick!=null){
                    itemOnClick.onClick(position);
                }
            }
        });
        tempFolderListAdapterHolder.tv_ap_temp_folder_name.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemOnClick!=null){
                    itemOnClick.onLongClick(position);
                }
                // The long press is consumed, so lifting the finger fires no click.
                return true;
            }
        });
        return view;
    }

    static class TempFolderListAdapterHolder{
        TextView tv_ap_temp_folder_name;
    }

    /**
     * onClick is for a short tap and onLongClick for a long press; both get the index into
     * folders.
     */
    public interface ItemOnClick{
        void onClick(int position);
        void onLongClick(int position);
    }
}
