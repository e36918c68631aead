/*
 * Banner adapter that inflates banner_image_title for each page and loads the page's image string
 * into it with Glide. onCreateHolder builds holders, and onBindView fills one for each position
 * the banner shows.
 */
package com.garreza.editing.puzzles.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.avatar.wallpaper.elf.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageTitleAdapter extends BannerAdapter<String, ImageTitleAdapter.ImageHolder> {

    public ImageTitleAdapter(List<String> datas) {
        super(datas);
    }

    /**
     * Skips Glide's memory cache, so each bind reads again from the disk cache or the source.
     * DiskCacheStrategy.ALL stores both the original and the transformed data on disk.
     */
    @Override
    public void onBindView(ImageHolder holder, String data, int position, int size) {
        //图片加载自己实现
        Glide
                .with(holder.itemView)
                .load(data)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageView);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_image_title, parent, false));
    }

    /**
     * Non-static inner holder that looks up the img view once, at creation, so binding needs no
     * further view lookup.
     */
    class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageHolder(@NonNull View view) {
            super(view);
            imageView = view.findViewById(R.id.img);
        }
    }
}
