/*
 * RecyclerView adapter for editable FromTypeModel rows, each showing the type name with plus and
 * minus icons. A long press on the name, a plus tap and a minus tap each pass the bound position
 * to the matching ItemClickLister method. The adapter changes no data itself, so any add or remove
 * is up to the listener followed by a notify. The base class also wires whole-row clicks.
 */
package com.galmedex.receipt.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmedex.receipt.Model.FromTypeModel;
import com.galmedex.receipt.R;

import java.util.List;

public class FromCompileItemTypeAdapter extends BaseRecyclerViewAdapter<FromCompileItemTypeAdapter.FromCompileItemTypeAdapterHolder,FromTypeModel> {

    /**
     * One listener receives all three row actions, and each is given only the position.
     */
    public  interface ItemClickLister{
        void onLongClick(int position);
        void plusClick(int position);
        void minusClick(int position);
    }

    private ItemClickLister itemClickLister;


    public FromCompileItemTypeAdapter(Context context, List<FromTypeModel> list) {
        super(context, list);
    }

    public void setItemClickLister(ItemClickLister itemClickLister) {
        this.itemClickLister = itemClickLister;
    }

    @NonNull
    @Override
    public FromCompileItemTypeAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(context).inflate(R.layout.item_from_type_compile,parent,false);
        FromCompileItemTypeAdapterHolder holder = new FromCompileItemTypeAdapterHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull FromCompileItemTypeAdapterHolder holder, int position) {
        // Copied for the anonymous listeners and kept until the row is bound again, so inserts or
        // removals without a rebind leave it pointing at the old index.
        final int pos=position;
        FromTypeModel fromTypeModel = dates.get(position);
        holder.tv_ap_from_item_type_text.setText(fromTypeModel.getTypeName());
        holder.tv_ap_from_item_type_text.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickLister!=null){
                    itemClickLister.onLongClick(pos);
                }
                // Returning false leaves the long press unconsumed, unlike the value field in
                // FromCompileAmendItemAdapter, so the view's own long-press handling can still
                // run.
                return false;
            }
        });
        holder.iv_ap_from_item_type_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickLister!=null){
                    itemClickLister.plusClick(pos);
                }
            }
        });
        holder.iv_ap_from_item_type_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickLister!=null){
                    itemClickLister.minusClick(pos);
                }
            }
        });
    }

    /**
     * The three views are looked up once per holder and reused across binds.
     */
    class FromCompileItemTypeAdapterHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewAdapterHolder {
        TextView tv_ap_from_item_type_text;
        ImageView iv_ap_from_item_type_plus;
        ImageView iv_ap_from_item_type_minus;

        public FromCompileItemTypeAdapterHolder(View itemView) {
            super(itemView);
            tv_ap_from_item_type_text = itemView.findViewById(R.id.tv_ap_from_item_type_text);
            iv_ap_from_item_type_plus = itemView.findViewById(R.id.iv_ap_from_item_type_plus);
            iv_ap_from_item_type_minus = itemView.findViewById(R.id.iv_ap_from_item_type_minus);

        }
    }
}
