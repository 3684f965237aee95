/*
 * Shows a RecyclerView tile for each path in a caller-owned list, followed by an add tile while
 * the list is shorter than MAX. getItemCount and getItemViewType both read the list's current
 * size, which places the add tile at index photoPaths.size(). onBindViewHolder then picks by view
 * type between showing the add label and loading the path with Glide. Both tile kinds share one
 * layout and holder and differ only in which child is visible.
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
 * Editable photo strip: one tile per photo path (a local file or a URL), then an add tile while
 * fewer than MAX photos are held. The add tile has view type TYPE_ADD (1).
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    public final static int TYPE_ADD = 1;
    public final static int TYPE_PHOTO = 2;
    /**
     * The pickers of the callers allow three photos per strip.
     */
    public final static int MAX = 3;

    ArrayList<String> photoPaths;
    Context context;
    LayoutInflater inflater;

    public PhotoAdapter(Context context, ArrayList<String> photoPaths) {
        this.context = context;
        this.photoPaths = photoPaths;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every tile has both children; binding decides which one
        // shows.
        View itemView = inflater.inflate(R.layout.photo_item, parent, false);
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // Each branch sets both visibilities, since a holder recycled from a photo position may be
        // bound to the add position and the reverse.
        if (getItemViewType(position) == TYPE_ADD) {
            holder.iv_photo.setVisibility(View.GONE);
            holder.tv_photo_add.setVisibility(View.VISIBLE);
        } else {
            holder.tv_photo_add.setVisibility(View.GONE);
            holder.iv_photo.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(photoPaths.get(position))
                    .centerCrop()
                    .thumbnail(0.1f)
                    .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                    .error(R.drawable.__picker_ic_broken_image_black_48dp)
                    .into(holder.iv_photo);
        }
    }

    @Override
    public int getItemCount() {
        // With 2 paths the count is 3 (two photos and the add tile); with 3 paths it is 3 with no
        // add tile.
        return photoPaths.size() < MAX ? photoPaths.size() + 1 : photoPaths.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == photoPaths.size() ? TYPE_ADD : TYPE_PHOTO;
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
