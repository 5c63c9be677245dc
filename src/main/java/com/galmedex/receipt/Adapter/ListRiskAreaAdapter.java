/*
 * RecyclerView adapter for FromTypeModel names, using the shared item_from_show_type layout. The
 * highlight color comes from each model's isSelect, and a tap on the name forwards the row
 * position. It also keeps a selectedPosition that callers set and read back; binding does not
 * consult it.
 */
package com.galmedex.receipt.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmedex.receipt.Model.FromTypeModel;
import com.galmedex.receipt.R;

import java.util.List;

public class ListRiskAreaAdapter extends BaseRecyclerViewAdapter<ListRiskAreaAdapter.ListRiskAreaAdapterHolder, FromTypeModel> {
    private ItemClickLister itemClickLister;
    /**
     * Starts at -1 and changes only through setSelectedPosition.
     */
    private int selectedPosition=-1;

    public interface ItemClickLister{
        void click(int pos);
    }

    /**
     * Takes a raw List, so an element that is not a FromTypeModel fails with ClassCastException
     * only when its row is bound.
     */
    public ListRiskAreaAdapter(Context context, List list) {
        super(context, list);
    }

    public void setItemClickLister(ItemClickLister itemClickLister) {
        this.itemClickLister = itemClickLister;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @NonNull
    @Override
    public ListRiskAreaAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_from_show_type, parent, false);
        ListRiskAreaAdapterHolder holder = new ListRiskAreaAdapterHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ListRiskAreaAdapterHolder holder, int position) {
        FromTypeModel  fromTypeModel=dates.get(position);
        holder.tv_ap_from_drop_down.setText(fromTypeModel.getTypeName());
        // Both branches set a color so reused holders lose an earlier highlight.
        if (fromTypeModel.isSelect()){
            holder.tv_ap_from_drop_down.setTextColor(context.getResources().getColor(R.color.jacinth));
        }else{
            holder.tv_ap_from_drop_down.setTextColor(context.getResources().getColor(R.color.black));
        }
        holder.tv_ap_from_drop_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickLister != null) {
                    // position is the bind-time index captured by the anonymous listener, and it
                    // stays until the row is bound again.
                    itemClickLister.click(position);
                }
            }
        });
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    class ListRiskAreaAdapterHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewAdapterHolder {

        TextView tv_ap_from_drop_down;
        public ListRiskAreaAdapterHolder(View itemView) {
            super(itemView);
            tv_ap_from_drop_down = itemView.findViewById(R.id.tv_ap_from_drop_down);
        }
    }

    /**
     * Ids equal positions. RecyclerView uses them only when stable ids are turned on, and then
     * they change when items are reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
