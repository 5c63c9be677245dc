/*
 * Shared base for the RecyclerView adapters below. It keeps the context and the caller's list, and
 * it takes the item count from that list. Every holder built on BaseRecyclerViewAdapterHolder gets
 * whole-row click and long-click handling. Subclasses inflate and bind the rows, and a row tap
 * reaches the optional OnClickItemLister with the holder's current adapter position.
 */
package com.galmedex.receipt.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public abstract class BaseRecyclerViewAdapter<T extends BaseRecyclerViewAdapter.BaseRecyclerViewAdapterHolder, D> extends RecyclerView.Adapter<T> {
    Context context;
    /**
     * Stored as passed, not copied, so changes the caller makes to the list change the count; a
     * null list makes getItemCount throw NullPointerException.
     */
    List<D> dates = null;
    private OnClickItemLister onClickItemLister;
    /**
     * 构造函数
     *
     * @param context
     */
    public BaseRecyclerViewAdapter(Context context,List<D> list) {
        this.context = context;
        this.dates = list;
    }

    public void setOnClickItemLister(OnClickItemLister onClickItemLister) {
        this.onClickItemLister = onClickItemLister;
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    /**
     * Inner rather than static, so the click handlers read onClickItemLister at tap time, and a
     * listener set after rows already exist still gets events.
     */
    public class BaseRecyclerViewAdapterHolder extends RecyclerView.ViewHolder {
        public BaseRecyclerViewAdapterHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItemLister != null) {
                        onClickItemLister.onClick(itemView, getAdapterPosition());
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onClickItemLister != null) {
                        onClickItemLister.onLongClick(itemView, getAdapterPosition());
                    }
                    return true;
                }
            });
        }
    }

    public interface OnClickItemLister {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }
}
