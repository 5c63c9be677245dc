/*
 * Feeds a list of strings to an AdapterView, one text row per string, and reports taps on a row's
 * text by index. getView reuses a recycled row when one is passed in and stores the looked-up
 * TextView in the row's tag, so findViewById runs only when a row is first inflated. The click
 * listener is read at tap time, so it may be set after the list is shown.
 */
package com.galmedex.receipt.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmedex.receipt.R;

import java.util.ArrayList;
import java.util.List;

public class PlusControlPopWindowAdapter extends BaseAdapter {
    private Context context;
    /**
     * The empty list is replaced by the constructor's argument, kept by reference, so changes to
     * the caller's list appear after notifyDataSetChanged.
     */
    private List<String> itemList=new ArrayList<>();

    private PlusControlPopWindowClick plusControlPopWindowClick;

    public PlusControlPopWindowAdapter(Context context, List<String> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public void setPlusControlPopWindowClick(PlusControlPopWindowClick plusControlPopWindowClick) {
        this.plusControlPopWindowClick = plusControlPopWindowClick;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int i) {
        return itemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View view1=null;
        PlusControlPopWindowAdapterHodel plusControlPopWindowAdapterHodel=null;
        // No recycled row: inflate one and attach a new holder caching its TextView as the tag.
        if (null==view){
            plusControlPopWindowAdapterHodel=new PlusControlPopWindowAdapterHodel();
            view1= LayoutInflater.from(context).inflate(R.layout.item_plus_control_popwindow,null,false);
            plusControlPopWindowAdapterHodel.tv_pop_plus_control_item_name=view1.findViewById(R.id.tv_pop_plus_control_item_name);
            view1.setTag(plusControlPopWindowAdapterHodel);
        }else {
            view1=view;
            // A recycled row already carries the holder set when it was inflated.
            plusControlPopWindowAdapterHodel=(PlusControlPopWindowAdapterHodel)view1.getTag();
        }

        plusControlPopWindowAdapterHodel.tv_pop_plus_control_item_name.setText(itemList.get(i));
        // Set again on every call, since a recycled row's old listener would still report its
        // earlier index.
        plusControlPopWindowAdapterHodel.tv_pop_plus_control_item_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (plusControlPopWindowClick!=null){
                    plusControlPopWindowClick.onClick(i);
                }
            }
        });
        return view1;
    }

    /**
     * Holds the one view looked up per row.
     */
    protected class PlusControlPopWindowAdapterHodel{
        TextView tv_pop_plus_control_item_name;
    }

    public interface PlusControlPopWindowClick{
        void onClick(int position);
    }
}
