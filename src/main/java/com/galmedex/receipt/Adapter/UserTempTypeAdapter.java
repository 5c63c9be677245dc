/*
 * Shows a list of strings as RecyclerView rows, each with its text and a plus and a minus icon.
 * Holders look up their views once when inflated, then onBindViewHolder sets the text from dates
 * for the position and attaches fresh listeners to both icons. The icons report the row position
 * through plusClick or minusClick to one ItemClickLister, once it has been set. The adapter
 * changes no data itself, so what plus and minus do is up to that listener.
 */
package com.galmedex.receipt.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmedex.receipt.R;

import java.util.List;

public class UserTempTypeAdapter extends BaseRecyclerViewAdapter<UserTempTypeAdapter.UserTempTypeAdapterHolder,String> {

    /**
     * Null until setItemClickLister is called; icon taps before then do nothing.
     */
    private ItemClickLister itemClickLister;
    public UserTempTypeAdapter(Context context, List<String> dates) {
        super(context, dates);
    }

    public void setItemClickLister(ItemClickLister itemClickLister) {
        this.itemClickLister = itemClickLister;
    }

    @NonNull
    @Override
    public UserTempTypeAdapterHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_user_temp_type,viewGroup,false);
        UserTempTypeAdapterHolder userTempTypeAdapterHolder=new UserTempTypeAdapterHolder(view);
        return userTempTypeAdapterHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull UserTempTypeAdapterHolder userTempTypeAdapterHolder, final int position) {
        userTempTypeAdapterHolder.tv_ap_user_temp_type_text.setText(dates.get(position));
        // The position is captured at bind time, and both listeners are replaced at each bind so a
        // reused holder reports the row it shows now.
        userTempTypeAdapterHolder.iv_ap_user_temp_type_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickLister!=null){
                    itemClickLister.plusClick(position);
                }
            }
        });
        userTempTypeAdapterHolder.iv_ap_user_temp_type_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickLister!=null){
                    itemClickLister.minusClick(position);
                }
            }
        });
    }

    /**
     * As an inner class it sees the adapter's members, and it looks up its three views once so
     * binding only sets values.
     */
    class UserTempTypeAdapterHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewAdapterHolder{
        TextView tv_ap_user_temp_type_text;
        ImageView iv_ap_user_temp_type_plus;
        ImageView iv_ap_user_temp_type_minus;
        public UserTempTypeAdapterHolder(@NonNull View itemView) {
            super(itemView);
            tv_ap_user_temp_type_text=itemView.findViewById(R.id.tv_ap_user_temp_type_text);
            iv_ap_user_temp_type_plus=itemView.findViewById(R.id.iv_ap_user_temp_type_plus);
            iv_ap_user_temp_type_minus=itemView.findViewById(R.id.iv_ap_user_temp_type_minus);
        }
    }

    /**
     * Both methods receive the index into dates of the row whose icon was tapped.
     */
    public interface ItemClickLister{
        void plusClick(int position);
        void minusClick(int position);
    }
}
