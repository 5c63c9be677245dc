/*
 * RecyclerView adapter that shows each FromItemModel's name beside a value text. The value comes
 * from the item data, a JSON array whose elements each carry a value field, joined with single
 * spaces. Any parse error blanks the value text instead of failing the bind. Rows get only the
 * base class's click handling.
 */
package com.galmedex.receipt.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmedex.receipt.Model.FromItemModel;
import com.galmedex.receipt.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FromControlCompileValueAdapter extends BaseRecyclerViewAdapter<FromControlCompileValueAdapter.FromCotrolCompileValueAdapterHolder, FromItemModel> {
    public FromControlCompileValueAdapter(Context context, List<FromItemModel> fromItemModels) {
        super(context, fromItemModels);
    }

    @NonNull
    @Override
    public FromCotrolCompileValueAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_from_rv_type_value, parent, false);
        FromCotrolCompileValueAdapterHolder holder = new FromCotrolCompileValueAdapterHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull FromCotrolCompileValueAdapterHolder holder, int position) {
        holder.tv_ap_from_itrm_name.setText(dates.get(position).getItemName());
        JSONArray resultArray = null;
        try {
            resultArray = new JSONArray(dates.get(position).getItemData());
            JSONObject resutlObject = null;
            StringBuffer resultbuffer = new StringBuffer();
            // Example: [{"value":"a"},{"value":"b"}] gives "a b", and an empty array gives an
            // empty string.
            for (int i = 0; i < resultArray.length(); i++) {
                resutlObject = resultArray.getJSONObject(i);
                // The space goes before every element except the first, so the result has no
                // leading or trailing space.
                if (i != 0) {
                    resultbuffer.append(" ");
                }
                // A missing value key throws JSONException, which jumps to the catch.
                resultbuffer.append(resutlObject.getString("value"));
            }
            holder.tv_ap_from_itrm_value.setText(resultbuffer.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // Cleared so a recycled holder shows no stale value. The try sets the text only after
            // the whole array is read, so a half-built string is never shown.
            holder.tv_ap_from_itrm_value.setText("");
        }

    }

    class FromCotrolCompileValueAdapterHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewAdapterHolder {
        TextView tv_ap_from_itrm_value;
        TextView tv_ap_from_itrm_name;

        public FromCotrolCompileValueAdapterHolder(View itemView) {
            super(itemView);
            tv_ap_from_itrm_value = itemView.findViewById(R.id.tv_ap_from_itrm_value);
            tv_ap_from_itrm_name = itemView.findViewById(R.id.tv_ap_from_itrm_name);
        }
    }
}
