/*
 * Shows one tile per path in a caller-owned list, capped at MAX tiles, with no add tile. Each bind
 * hides the add label and loads the path into the image view through Glide; MAX starts at 9 and
 * setMAX changes it per instance.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvilia.technicianeshop.R;

import java.util.ArrayList;

/**
 * Read-only photo strip: one tile per photo path (a local file or a URL), at most MAX tiles and
 * no add tile.
 */
public class PhotoTwoAdapter extends RecyclerView.Adapter<PhotoTwoAdapter.PhotoViewHolder> {

    /**
     * An instance field, unlike the constant in PhotoAdapter, so each strip can have its own cap.
     */
    int MAX = 9;

    ArrayList<String> photoPaths;
    Context context;
    LayoutInflater inflater;

    public PhotoTwoAdapter(Context context, ArrayList<String> photoPaths) {
        this.context = context;
        this.photoPaths = photoPaths;
        inflater = LayoutInflater.from(context);
    }

    public void setMAX(int MAX) {
        // The RecyclerView only reads the new count after a notify call on this adapter.
        this.MAX = MAX;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.photo_item, parent, false);
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        holder.tv_photo_add.setVisibility(View.GONE);
        Glide.with(context)
                .load(photoPaths.get(position))
                .centerCrop()
                .thumbnail(0.1f)
                .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                .error(R.drawable.__picker_ic_broken_image_black_48dp)
                .into(holder.iv_photo);
    }

    @Override
    public int getItemCount() {
        // With 12 paths and MAX 9 this gives 9 tiles, so the last 3 paths are never bound; with 4
        // paths it gives 4.
        return Math.min(photoPaths.size(), MAX);
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_photo;
        TextView tv_photo_add;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            tv_photo_add = (TextView) itemView.findViewById(R.id.tv_photo_add);
        }
    }
}
