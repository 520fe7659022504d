/*
 * Row view holder for a BaseViewHolder-based adapter that caches views looked up by id and offers
 * chainable setters. getView searches the item view for each id once and keeps the result in
 * mViews, and every setter goes through it and returns this for chaining. Image setters load with
 * Glide only when called on the main thread; on any other thread they do nothing.
 */
package com.example.pc.zst_sdk.ui.base;

import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Util;
import com.chad.library.adapter.base.BaseViewHolder;

public class ViewHolder extends BaseViewHolder {
    /**
     * Id-to-view cache, filled lazily by getView.
     */
    private SparseArray<View> mViews;


    public ViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<View>();
    }

    @Override
    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * 通过viewId获取控件
     *
     * @param viewId
     * @return
     */
    @Override
    public <T extends View> T getView(int viewId) {
        // A missing id stores null, so the search repeats on each later call; the unchecked cast
        // means a wrong target type fails with ClassCastException at the caller's assignment.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setViewVisibility(int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    @Override
    public ViewHolder setImageResource(int viewId, int drawableId) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableId);
        return this;
    }

    /**
     * The listener goes on the whole item view, not on a child view.
     */
    public void setOnIntemClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    public void setOnIntemLongClickListener(View.OnLongClickListener listener) {
        itemView.setOnLongClickListener(listener);
    }



    /** 加载图片地址 */
    public ViewHolder setImageByUrl(Context context, int viewId, String url) {
        ImageView view = getView(viewId);

        // Off the main thread Glide is skipped rather than scheduled, so such calls leave the
        // image unchanged.
        if (Util.isOnMainThread()) {
            // Any URL containing ".gif" loads as an animated GIF with the source cached on disk,
            // for example "a/b.gif?x=1"; other URLs, such as "a/b.jpg", load centre-cropped. url
            // must be non-null here.
            if (url.indexOf(".gif") != -1) {
                Glide.with(context)
                        .load(url)
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(view);
            }else {
                Glide.with(context)
                        .load(url)
                        .centerCrop()
                        .into(view);
            }
        }
        return this;
    }
    public ViewHolder setImageByUrl2(Context context, int viewId, String url) {
        ImageView view = getView(viewId);

        if (Util.isOnMainThread()) {
            // Same as setImageByUrl, except that static images keep Glide's default scaling
            // instead of a centre crop.
            if (url.indexOf(".gif") != -1) {
                Glide.with(context)
                        .load(url)
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(view);
            }else {
                Glide.with(context)
                        .load(url)
                        .into(view);
            }
        }
        return this;
    }

    /** 加载图片Uri */
    public ViewHolder setImageByUri(Context context, int viewId, Uri uri) {
        ImageView view = getView(viewId);
        if (Util.isOnMainThread()) {
            Glide.with(context)
                    .load(uri)
                    .centerCrop()
                    .into(view);
        }
        return this;
    }

}
