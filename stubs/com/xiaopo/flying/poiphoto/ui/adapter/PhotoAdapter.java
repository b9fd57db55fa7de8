/*
 * Replacement for the PoiPhoto photo-picking library (not served): shows the photos in a grid of
 * square cells and does the picking, up to the max count, with the selected overlay on picked ones.
 */
package com.xiaopo.flying.poiphoto.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.xiaopo.flying.poiphoto.datatype.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    private final List<Photo> photos = new ArrayList<>();
    private final List<String> selectedPaths = new ArrayList<>();
    private int maxCount = Integer.MAX_VALUE;
    private int selectedResId;
    private OnPhotoSelectedListener onPhotoSelectedListener;
    private OnPhotoUnSelectedListener onPhotoUnSelectedListener;
    private OnSelectedMaxListener onSelectedMaxListener;

    public interface OnPhotoSelectedListener {
        void onPhotoSelected(Photo photo, int position);
    }

    public interface OnPhotoUnSelectedListener {
        void onPhotoUnSelected(Photo photo, int position);
    }

    public interface OnSelectedMaxListener {
        void onSelectedMax();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setSelectedResId(int selectedResId) {
        this.selectedResId = selectedResId;
    }

    public void setOnPhotoSelectedListener(OnPhotoSelectedListener listener) {
        onPhotoSelectedListener = listener;
    }

    public void setOnPhotoUnSelectedListener(OnPhotoUnSelectedListener listener) {
        onPhotoUnSelectedListener = listener;
    }

    public void setOnSelectedMaxListener(OnSelectedMaxListener listener) {
        onSelectedMaxListener = listener;
    }

    public void refreshData(List<Photo> newPhotos) {
        photos.clear();
        photos.addAll(newPhotos);
        notifyDataSetChanged();
    }

    /** Clears the picks without telling the listeners. */
    public void reset() {
        selectedPaths.clear();
        notifyDataSetChanged();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        FrameLayout cell = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageView overlay = new ImageView(context);
        overlay.setScaleType(ImageView.ScaleType.FIT_XY);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cell.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new PhotoViewHolder(cell, image, overlay);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        Photo photo = photos.get(position);
        Picasso.with(holder.itemView.getContext()).load(new File(photo.getPath())).fit().centerCrop().into(holder.image);
        if (selectedPaths.contains(photo.getPath())) {
            holder.overlay.setImageResource(selectedResId);
            holder.overlay.setVisibility(View.VISIBLE);
        } else {
            holder.overlay.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    private void toggle(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Photo photo = photos.get(position);
        if (selectedPaths.remove(photo.getPath())) {
            notifyItemChanged(position);
            if (onPhotoUnSelectedListener != null) {
                onPhotoUnSelectedListener.onPhotoUnSelected(photo, position);
            }
        } else if (selectedPaths.size() >= maxCount) {
            if (onSelectedMaxListener != null) {
                onSelectedMaxListener.onSelectedMax();
            }
        } else {
            selectedPaths.add(photo.getPath());
            notifyItemChanged(position);
            if (onPhotoSelectedListener != null) {
                onPhotoSelectedListener.onPhotoSelected(photo, position);
            }
        }
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView overlay;

        PhotoViewHolder(View itemView, ImageView image, ImageView overlay) {
            super(itemView);
            this.image = image;
            this.overlay = overlay;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(getAdapterPosition());
                }
            });
        }
    }
}
