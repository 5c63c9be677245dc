/*
 * RecyclerView adapter for Template items. Each row loads a preview bitmap with Glide and shows
 * the template name. When the adapter is built with isShowDelect true, each row also shows a
 * delete icon, and a tap on it reports the row's position through ItemOnClick. Whole-row taps
 * still go through the base class listener. The item callback and the pick-mode callback are set
 * after construction and may stay null.
 */
package com.galmedex.receipt.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galmedex.receipt.Model.Template;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.Cons;

import java.util.List;

public class CloudTempAdapter extends BaseRecyclerViewAdapter<CloudTempAdapter.CloudTempAdapterHolder, Template> {
    /**
     * Fixed at construction, so every row of one adapter takes the same branch in
     * onBindViewHolder.
     */
    private boolean isShowDelect = false;

    public interface ItemOnClick {
        void onclick(int position);
    }

    private PickModeCallBack pickModeCallBack;
    private ItemOnClick itemOnClick;

    public CloudTempAdapter(Context context, List<Template> list, boolean isShowDelect) {
        super(context, list);
        this.isShowDelect = isShowDelect;
    }

    public void setPickModeCallBack(PickModeCallBack pickModeCallBack) {
        this.pickModeCallBack = pickModeCallBack;
    }

    public void setItemOnClick(ItemOnClick itemOnClick) {
        this.itemOnClick = itemOnClick;
    }

    @NonNull
    @Override
    public CloudTempAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_temp_list_recyclerview, parent, false);
        CloudTempAdapterHolder holder = new CloudTempAdapterHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final CloudTempAdapterHolder holder, final int position) {
        // The list is read directly, so its size must match what getItemCount last reported.
        Template template = dates.get(position);
        // Preview address is Cons.base_url followed by the template's image path. The bitmap is
        // set by hand in onResourceReady, and onResourceCleared leaves the ImageView untouched.
        // The target is the row's ImageView, so binding the row again cancels its earlier load.
        Glide.with(context)
                .asBitmap()
                .load(Cons.base_url + template.getTempImageUrl())
                .placeholder(R.mipmap.loading)
                .into(new CustomViewTarget<ImageView, Bitmap>(holder.iv_ap_temp_image) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        holder.iv_ap_temp_image.setImageBitmap(resource);
                    }

                    // The error drawable is ignored, so a failed load makes no change to the
                    // ImageView here.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {

                    }
                });
        holder.tv_ap_temp_name.setText(template.getTempName());
        // The true branch never sets the icon visible again. That is enough because isShowDelect
        // never changes, so a holder hidden by the else branch is never bound by this branch.
        if (isShowDelect) {
            holder.iv_ap_temp_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemOnClick != null) {
                        // Reports the position captured at bind time; the listener keeps that
                        // value until the row is bound again.
                        itemOnClick.onclick(position);
                    }
                }
            });
        } else {
            // With deletion off, the icon is removed from the layout and gets no click listener.
            holder.iv_ap_temp_delete.setVisibility(View.GONE);
        }
    }

    public interface PickModeCallBack {
        public static final int PICK_SUCCESS = 1;

        public void resultCallBack(int result);
    }

    /**
     * Builds on the base holder, so the row also gets the base click and long-click wiring; the
     * three views are looked up once here.
     */
    class CloudTempAdapterHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewAdapterHolder {
        ImageView iv_ap_temp_image;
        TextView tv_ap_temp_name;
        ImageView iv_ap_temp_delete;

        public CloudTempAdapterHolder(View itemView) {
            super(itemView);
            iv_ap_temp_image = itemView.findViewById(R.id.iv_ap_temp_image);
            tv_ap_temp_name = itemView.findViewById(R.id.tv_ap_temp_name);
            iv_ap_temp_delete = itemView.findViewById(R.id.iv_ap_temp_delete);
        }
    }
}
