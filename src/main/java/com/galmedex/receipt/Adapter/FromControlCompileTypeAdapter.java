/*
 * RecyclerView adapter for a pick list of FromTypeModel names, using the shared
 * item_from_show_type layout. A selected model is drawn in jacinth and the others in black, and a
 * tap on the name forwards the row position. Its ItemClickLister is also the listener type of
 * FromCompileItemColumnAdapter. The adapter never changes isSelect itself, so the caller must
 * update the models and notify to move the highlight.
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

public class FromControlCompileTypeAdapter extends BaseRecyclerViewAdapter<FromControlCompileTypeAdapter.FromCotrolCompileTypeAdapterHolder, FromTypeModel> {
    private ItemClickLister itemClickLister;

    /**
     * Single-method listener that FromCompileItemColumnAdapter also accepts in its setter.
     */
    public interface ItemClickLister {
        void click(int pos);
    }

    public FromControlCompileTypeAdapter(Context context, List<FromTypeModel> fromTypeModels) {
        super(context, fromTypeModels);
    }

    public void setItemClickLister(FromControlCompileTypeAdapter.ItemClickLister itemClickLister) {
        this.itemClickLister = itemClickLister;
    }

    @NonNull
    @Override
    public FromCotrolCompileTypeAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_from_show_type, parent, false);
        FromCotrolCompileTypeAdapterHolder holder = new FromCotrolCompileTypeAdapterHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull FromCotrolCompileTypeAdapterHolder holder, int position) {
        final int pos = position;
        FromTypeModel fromTypeModel = dates.get(position);
        holder.tv_ap_from_drop_down.setText(fromTypeModel.getTypeName());
        // The color is set on both paths so a reused holder drops the previous row's highlight.
        if (fromTypeModel.isSelect()) {
            holder.tv_ap_from_drop_down.setTextColor(context.getResources().getColor(R.color.jacinth));
        } else {
            holder.tv_ap_from_drop_down.setTextColor(context.getResources().getColor(R.color.black));
        }
        holder.tv_ap_from_drop_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickLister != null) {
                    // pos is the position this row was bound at, and it stays so until the row is
                    // bound again.
                    itemClickLister.click(pos);
                }
            }
        });
    }

    class FromCotrolCompileTypeAdapterHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewAdapterHolder {
        TextView tv_ap_from_drop_down;

        public FromCotrolCompileTypeAdapterHolder(View itemView) {
            super(itemView);
            tv_ap_from_drop_down = itemView.findViewById(R.id.tv_ap_from_drop_down);
        }
    }
}
