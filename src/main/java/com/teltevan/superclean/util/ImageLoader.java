package com.teltevan.superclean.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.teltevan.tniz.R;

/**
 * Glide helpers. Each call does nothing off the main thread and never throws to the caller.
 */
public class ImageLoader {


    /**
     * 加载内部资源
     *
     * @param context   Context
     * @param imageView ImageView
     * @param resourceId image src
     */
    public static void loadResourceImage(Context context, ImageView imageView, int resourceId) {
        try {
            // Off the main thread nothing is loaded and nothing is reported.
            if (Util.isOnMainThread()) {
                Glide.with(context).load(resourceId).into(imageView);
            }
        } catch (Exception e) {
            // ignore load failures
        }
    }

    /**
     * 加载内部资源
     *
     * @param context   Context
     * @param imageView ImageView
     * @param drawable image src
     */
    public static void loadDrawableImage(Context context, ImageView imageView, Drawable drawable) {
        try {
            if (Util.isOnMainThread()) {
                Glide.with(context).load(drawable).into(imageView);
            }
        } catch (Exception e) {
            // ignore load failures
        }
    }

    /**
     * 加载对象资源
     *
     * @param context   Context
     * @param imageView ImageView
     * @param model image src
     */
    public static void loadObjectImage(Context context, ImageView imageView, Object model) {
        try {
            if (Util.isOnMainThread()) {
                Glide.with(context).load(model).into(imageView);
            }
        } catch (Exception e) {
            // ignore load failures
        }
    }

    /**
     * 加载网络资源
     *
     * @param context   Context
     * @param imageView ImageView
     * @param imgUrl    url
     */
    public static void loadUrlImage(Context context, ImageView imageView, String imgUrl) {
        try {
            if (Util.isOnMainThread()) {
                // Disk caching is off, so every call fetches the URL again. The gray placeholder
                // shows until the image arrives.
                RequestOptions options = new RequestOptions()
                        .placeholder(new ColorDrawable(ContextCompat.getColor(context, R.color.colorGray_7F)))
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                // A null imgUrl throws here and the catch swallows it, so nothing loads. Only URLs
                // ending in ".gif", in any case, load as animated GIFs. Everything else decodes as
                // a static bitmap.
                if (imgUrl.toLowerCase().endsWith(".gif")){
                    Glide.with(context).asGif().load(imgUrl).apply(options).into(imageView);
                }else {
                    Glide.with(context).asBitmap().load(imgUrl).apply(options).into(imageView);
                }
            }
        } catch (Exception e) {
            // ignore load failures
        }
    }

    /**
     * 加载缩略图
     *
     * @param context   Context
     * @param imageView ImageView
     * @param imgUrl    url
     */
    public static void loadThumbnail(Context context, ImageView imageView, String imgUrl) {
        try {
            if (Util.isOnMainThread()) {
                // Decodes at 200x200 to keep thumbnails small in memory, also without a disk
                // cache.
                RequestOptions options = new RequestOptions()
                        .placeholder(new ColorDrawable(ContextCompat.getColor(context, R.color.colorWhite_f2)))
                        .override(200, 200)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                Glide.with(context).asBitmap().load(imgUrl).apply(options).into(imageView);
            }
        } catch (Exception e) {
            // Unlike the other loaders, this one prints its failures instead of silently ignoring
            // them.
            e.printStackTrace();
        }
    }

}
