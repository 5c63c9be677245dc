/*
 * RecyclerView adapter for FromColumnModel rows. Each row shows the model's column number, in
 * jacinth when the model is selected and in black otherwise, and a tap forwards the row position.
 * It uses the item_from_show_type layout, as FromControlCompileTypeAdapter and ListRiskAreaAdapter
 * do. Selection lives in the models, and the adapter only reads it.
 */
package com.galmedex.receipt.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmedex.receipt.Model.FromColumnModel;
import com.galmedex.receipt.R;

import java.util.List;

public class FromCompileItemColumnAdapter extends BaseRecyclerViewAdapter<FromCompileItemColumnAdapter.FromCompileItemColumnAdapterHolder, FromColumnModel> {
    /**
     * Typed with FromControlCompileTypeAdapter's listener, not with the ItemClickLister declared
     * in this class, so callers pass that interface.
     */
    private FromControlCompileTypeAdapter.ItemClickLister itemClickLister;

    public FromCompileItemColumnAdapter(Context context, List<FromColumnModel> fromColumnModels) {
        super(context, fromColumnModels);
    }

    public void setItemClickLister(FromControlCompileTypeAdapter.ItemClickLister itemClickLister) {
        this.itemClickLister = itemClickLister;
    }

    @NonNull
    @Override
    public FromCompileItemColumnAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_from_show_type, parent, false);
        FromCompileItemColumnAdapterHolder holder = new FromCompileItemColumnAdapterHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull FromCompileItemColumnAdapterHolder holder, int position) {
        final int pos = position;
        FromColumnModel fromColumnModel = dates.get(position);
        holder.tv_ap_from_drop_down.setText(fromColumnModel.getColumnNum());
        // Both branches set a color because holders are reused; without the else, a recycled row
        // would keep an old highlight.
        if (fromColumnModel.isSelect()){
            holder.tv_ap_from_drop_down.setTextColor(context.getResources().getColor(R.color.jacinth));
        }else{
            holder.tv_ap_from_drop_down.setTextColor(context.getResources().getColor(R.color.black));
        }
        holder.tv_ap_from_drop_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickLister!=null){
                    // pos is the bind-time position; the caller must change isSelect and notify
                    // the adapter before the color moves.
                    itemClickLister.click(pos);
                }
            }
        });
    }

    public interface ItemClickLister {
        void click(int position);
    }

    class FromCompileItemColumnAdapterHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewAdapterHolder {
        TextView tv_ap_from_drop_down;

        public FromCompileItemColumnAdapterHolder(View itemView) {
            super(itemView);
            tv_ap_from_drop_down = itemView.findViewById(R.id.tv_ap_from_drop_down);
        }
    }
}
