/*
 * Lists options as RecyclerView rows, each showing a caption and a Bitmap taken from a map under
 * "text" and "image". onBindViewHolder only fills the two views; click handling lives in the
 * holder and is set once when the row is created. Because the holder is an inner class, its
 * listener reads the adapter's current itemOnClick at tap time.
 */
package com.galmedex.receipt.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmedex.receipt.R;

import java.util.List;
import java.util.Map;

public class ReceiptViewFargmentAdapte extends BaseRecyclerViewAdapter<ReceiptViewFargmentAdapte.ReceiptViewFargmentAdapteHolder, Map<String, Object>> {

    private ItemOnClick itemOnClick;

    public ReceiptViewFargmentAdapte(Context context, List<Map<String, Object>> dates) {
        super(context, dates);
    }

    public void setItemOnClick(ItemOnClick itemOnClick) {
        this.itemOnClick = itemOnClick;
    }

    @NonNull
    @Override
    public ReceiptViewFargmentAdapteHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_receipt_view, viewGroup, false);
        ReceiptViewFargmentAdapteHolder receiptViewFargmentAdapteHolder = new ReceiptViewFargmentAdapteHolder(view);
        return receiptViewFargmentAdapteHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ReceiptViewFargmentAdapteHolder receiptViewFargmentAdapteHolder, final int i) {
        Map<String, Object> map = dates.get(i);
        // String.valueOf shows a missing "text" entry as the word null.
        receiptViewFargmentAdapteHolder.tv_f_receipt_view_option.setText(String.valueOf(map.get("text")));
        // The "image" value must be a Bitmap or null; any other type makes this cast throw
        // ClassCastException.
        Bitmap bitmap = (Bitmap) map.get("image");
        receiptViewFargmentAdapteHolder.iv_f_receipt_view_option.setImageBitmap(bitmap);
    }

    class ReceiptViewFargmentAdapteHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewAdapterHolder {
        ImageView iv_f_receipt_view_option;
        TextView tv_f_receipt_view_option;

        public ReceiptViewFargmentAdapteHolder(@NonNull View itemView) {
            super(itemView);
            iv_f_receipt_view_option = itemView.findViewById(R.id.iv_f_receipt_view_option);
            tv_f_receipt_view_option = itemView.findViewById(R.id.tv_f_receipt_view_option);
            // One listener per holder serves every row it is later bound to, since
            // getAdapterPosition reads the position at tap time; it returns -1 (NO_POSITION) while
            // a data change is not yet laid out.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemOnClick != null) {
                        itemOnClick.onclick(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Receives the tapped row's adapter position.
     */
    public interface ItemOnClick {
        void onclick(int position);
    }
}
