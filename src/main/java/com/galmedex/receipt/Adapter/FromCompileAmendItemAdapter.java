/*
 * RecyclerView adapter that lists plain strings as numbered columns: each row shows a label built
 * from its position, then the string itself. Taps and long presses on the value text go to
 * ItemClickLister with the bound position. These are separate from the base class's whole-row
 * listener.
 */
package com.galmedex.receipt.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmedex.receipt.R;

import java.util.List;

public class FromCompileAmendItemAdapter extends BaseRecyclerViewAdapter<FromCompileAmendItemAdapter.FromCompileAmendItemAdapterHolder,String> {
    public interface ItemClickLister{
        void onClick(int position);
        void onLongClick(int position);
    }
    private ItemClickLister itemClickLister;
    public FromCompileAmendItemAdapter(Context context, List<String> stringList) {
        super(context, stringList);
    }

    public void setItemClickLister(ItemClickLister itemClickLister) {
        this.itemClickLister = itemClickLister;
    }

    @NonNull
    @Override
    public FromCompileAmendItemAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_from_amend_item, parent, false);
        FromCompileAmendItemAdapterHolder holder = new FromCompileAmendItemAdapterHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull FromCompileAmendItemAdapterHolder holder, int position) {
        // The label is the_first, then position+1, then column, so position 0 shows number 1 and
        // position 4 shows number 5 between the two strings.
        holder.tv_ap_from_amemd_item_column.setText(context.getString(R.string.the_first) +(position+1)+ context.getString(R.string.column));
        holder.tv_ap_from_amemd_item_value.setText(dates.get(position));
        // Copied into a final local so the anonymous listeners can capture it; it stays the
        // bind-time position until the row is bound again.
        final int pos = position;
        // The listeners sit on the value TextView, so a tap there goes to itemClickLister, while
        // taps elsewhere on the row reach the base listener.
        holder.tv_ap_from_amemd_item_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickLister!=null){
                    itemClickLister.onClick(pos);
                }
            }
        });
        holder.tv_ap_from_amemd_item_value.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickLister!=null){
                    itemClickLister.onLongClick(pos);
                }
                // The long press is consumed, so lifting the finger fires no click.
                return true;
            }
        });
    }

    class FromCompileAmendItemAdapterHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewAdapterHolder {
        TextView tv_ap_from_amemd_item_column;
        TextView tv_ap_from_amemd_item_value;

        public FromCompileAmendItemAdapterHolder(View itemView) {
            super(itemView);
            tv_ap_from_amemd_item_column = itemView.findViewById(R.id.tv_ap_from_amemd_item_column);
            tv_ap_from_amemd_item_value = itemView.findViewById(R.id.tv_ap_from_amemd_item_value);
        }
    }
}
