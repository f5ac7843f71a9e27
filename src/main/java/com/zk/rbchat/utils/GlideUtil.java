package com.zk.rbchat.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;
import com.xincc.app.R;
import com.zk.rbchat.widget.CustomImageView;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class GlideUtil {

    public static void display(Context context, Object url, int errorRes, ImageView imageView) {
        if (context != null) {
            // A null context skips the load and leaves the view unchanged. RESOURCE caches only
            // the transformed result on disk.
            Glide.with(context).load(GlideCacheKeyUtil.toGlideModel(url))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .error(errorRes)
                    .into(imageView);
        }
    }

    /**
     * 表情收藏列表：固定圆角方图，GIF 与静态图分别加载，远程失败时回退到本地路径。
     */
    public static void displayCollectionEmoji(Context context, String url, String localPath, ImageView imageView) {
        // Glide.with on a destroyed Activity throws, so this returns before any view or request is
        // touched.
        if (context == null || imageView == null ||
                (context instanceof Activity && ((Activity) context).isDestroyed())) {
            return;
        }

        // 收藏表情始终按固定 6dp 圆角展示
        applyRoundClip(imageView, 6);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The background is set before the empty-URL check, so an empty item still shows the
        // rounded backdrop.
        imageView.setBackgroundResource(R.drawable.shape_emoji_collection_bg);

        if (TextUtils.isEmpty(url)) {
            // Clearing the drawable stops a recycled view from keeping the previous emoji.
            imageView.setImageDrawable(null);
            return;
        }

        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .placeholder(R.drawable.shape_emoji_collection_bg)
                .error(R.drawable.shape_emoji_collection_bg);

        // The GIF check matches a substring anywhere in the URL, so "a.GIF?t=1" counts as a GIF.
        // The bytes are never inspected, so a GIF served without ".gif" loads as a static image.
        boolean isGif = url.toLowerCase().contains(".gif");
        if (isGif) {
            RequestBuilder<GifDrawable> remoteGifRequest = Glide.with(context)
                    .asGif()
                    .load(GlideCacheKeyUtil.toGlideModel(url))
                    .apply(options);
            // The local copy is tried only after the remote load fails, and only when it differs
            // from the URL.
            if (!TextUtils.isEmpty(localPath) && !localPath.equals(url)) {
                remoteGifRequest = remoteGifRequest.error(
                        Glide.with(context)
                                .asGif()
                                .load(GlideCacheKeyUtil.toGlideModel(localPath))
                                .apply(options)
                );
            }
            remoteGifRequest.into(imageView);
            return;
        }

        RequestBuilder<Drawable> remoteStaticRequest = Glide.with(context)
                .load(GlideCacheKeyUtil.toGlideModel(url))
                .apply(options)
                .dontAnimate();
        if (!TextUtils.isEmpty(localPath) && !localPath.equals(url)) {
            remoteStaticRequest = remoteStaticRequest.error(
                    Glide.with(context)
                            .load(GlideCacheKeyUtil.toGlideModel(localPath))
                            .apply(options)
                            .dontAnimate()
            );
        }
        remoteStaticRequest.into(imageView);
    }

    public static void applyRoundClip(ImageView imageView, int radiusDp) {
        if (imageView == null) {
            return;
        }
        final float radius = ConvertUtils.dp2px(radiusDp);
        imageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is recomputed from the view's current size on every call, so the
                // radius fits after layout or resize. Only the radius is fixed, for example 6dp at
                // density 3 is 18px.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        imageView.setClipToOutline(true);
    }

    public static void display(Context context, Object url, ImageView imageView) {
        if (context != null) {
            Glide.with(context).load(GlideCacheKeyUtil.toGlideModel(url))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .dontAnimate()
                    .into(imageView);
        }
    }

    public static void display(Context context, Object url, ImageView imageView, Drawable drawable, int w, int h) {
        if (context != null) {
            Glide.with(context)
                    .load(GlideCacheKeyUtil.toGlideModel(url))
                    .centerInside()
                  .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .thumbnail(0.1f)
                    .error(drawable)
                    .fallback(drawable)
                    .placeholder(drawable)
                    .override(w, h)
                    .dontAnimate()
                    .into(imageView);
        }
    }

    public static void displayCircle(Context context, Object url, ImageView imageView) {
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if(activity.isDestroyed()){
                    return;
                }
            }


            // The circle crop is applied to the thumbnail and to the full image alike.
            Glide.with(context).load(GlideCacheKeyUtil.toGlideModel(url))
                   .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .thumbnail(0.1f)
                 .error(R.drawable.main_alarms_chat_message_icon)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imageView);
        }
    }

    public static void displayRound(Context context, Object url, ImageView imageView, int value, boolean isDp) {
        // This overload expects a non-null context.
        Glide.with(context)
                .load(GlideCacheKeyUtil.toGlideModel(url))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.chatting_send_pic_defalt)
                .thumbnail(0.1f)
                .apply(new RequestOptions()
                        .transforms(
                                new CenterCrop(),
                                new RoundedCorners(
                                        isDp ? ConvertUtils.dp2px(value) : value
                                )))
                .into(imageView);
    }
    public static void displayRoundC(Context context, Object url, ImageView imageView, int value, boolean isDp) {
        Glide.with(context)
                .load(GlideCacheKeyUtil.toGlideModel(url))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.chatting_send_pic_defalt)
                .apply(new RequestOptions()
                        .transforms(
                                new CenterCrop(),
                                new RoundedCorners(
                                        isDp ? ConvertUtils.dp2px(value) : value
                                )))
                .into(imageView);
    }

    public static void displayRoundAll(Context context, Object url, ImageView imageView, int value, boolean isDp) {
        Glide.with(context)
                .load(GlideCacheKeyUtil.toGlideModel(url))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.chatting_send_pic_defalt)
                .thumbnail(0.1f)
                .apply(new RequestOptions()
                        .transforms(
                                new CenterCrop(),
                                new RoundedCorners(
                                        isDp ? ConvertUtils.dp2px(value) : value
                                )))
                .into(imageView);
    }

    public static void displayRound(Context context, Object url, ImageView imageView, int value, boolean isDp, int errRes) {
        Glide.with(context)
                .load(GlideCacheKeyUtil.toGlideModel(url))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(errRes)
                .thumbnail(0.1f)
                .apply(new RequestOptions()
                        .transforms(
                                new CenterCrop(),
                                new RoundedCorners(
                                        isDp ? ConvertUtils.dp2px(value) : value
                                )))
                .into(imageView);
    }

    public static void displayRound(Context context, Object url, ImageView imageView, int value, boolean isDp, int w, int h) {
        Glide.with(context)
                .load(GlideCacheKeyUtil.toGlideModel(url))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .thumbnail(0.1f)
                .override(w, h)
                .apply(new RequestOptions()
                        .transforms(
                                new CenterCrop(),
                                new RoundedCorners(
                                        isDp ? ConvertUtils.dp2px(value) : value
                                )))
                .into(imageView);
    }


    public static void displayRound(Context context, Object url, ImageView imageView, int defResId, int value, boolean isDp, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        Glide.with(context)
                .asGif()
                .load(GlideCacheKeyUtil.toGlideModel(url))
               .placeholder(defResId)
                  .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .thumbnail(0.1f)
                .apply(new RequestOptions()
                        .transforms(
                                new CenterCrop(),
                                new RoundedCornersTransform(context, isDp ? ConvertUtils.dp2px(value) : value).setNeedCorner(topLeft, topRight, bottomLeft, bottomRight)))
                .into(imageView);
    }


    public static void displayRound(Context context, Object url, ImageView imageView, int value, boolean isDp, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        Glide.with(context)
                .load(GlideCacheKeyUtil.toGlideModel(url))
               .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .thumbnail(0.1f)
                .apply(new RequestOptions()
                        .transforms(
                                new CenterCrop(),
                                new RoundedCornersTransform(context, isDp ? ConvertUtils.dp2px(value) : value).setNeedCorner(topLeft, topRight, bottomLeft, bottomRight)))
                .into(imageView);
    }

    public static void displayGif(Context context, Object url, ImageView imageView) {
        Glide.with(context)
                .asGif()
                .load(GlideCacheKeyUtil.toGlideModel(url))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .thumbnail(0.1f)
                .into(imageView);
    }


    public static void displayChatGif(Context context, Object url, ImageView imageView) {
        Glide.with(context)
                .asGif()
                .load(GlideCacheKeyUtil.toGlideModel(url))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.chatting_send_pic_defalt)
                .dontAnimate()
                .override(300,150)
                .into(imageView);
    }

    /**
     * 聊天图片消息：本地路径直接按文件加载，主图加载失败时回退到 fallbackModel。
     */
    public static void displayChatMessageImage(Context context, Object primaryModel, Object fallbackModel, ImageView imageView) {
        if (context == null || imageView == null || primaryModel == null ||
                (context instanceof Activity && ((Activity) context).isDestroyed())) {
            return;
        }
        int radius = ConvertUtils.dp2px(6);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .dontAnimate()
                .placeholder(R.drawable.chatting_send_pic_defalt)
                .error(R.drawable.chatting_send_pic_defalt)
                .transform(new FitCenter(), new RoundedCorners(radius));

        // Both models are always run through equals. A fallback equal to the primary is dropped so
        // the same source is not loaded twice.
        boolean hasFallback = fallbackModel != null && !fallbackModel.equals(primaryModel);
        RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // When a fallback exists, a failed primary leaves the size locked because the
                // fallback's own listener unlocks it on its outcome. Returning false lets Glide go
                // on to the error request or the error drawable.
                if (!hasFallback && imageView instanceof CustomImageView) {
                    ((CustomImageView) imageView).unlockSize();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (imageView instanceof CustomImageView) {
                    ((CustomImageView) imageView).unlockSize();
                }
                return false;
            }
        };
        RequestBuilder<Drawable> primaryRequest = Glide.with(context)
                .load(toChatGlideModel(primaryModel))
                .apply(options)
                .listener(requestListener);

        if (hasFallback) {
            primaryRequest = primaryRequest.error(Glide.with(context)
                    .load(toChatGlideModel(fallbackModel))
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (imageView instanceof CustomImageView) {
                                ((CustomImageView) imageView).unlockSize();
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (imageView instanceof CustomImageView) {
                                ((CustomImageView) imageView).unlockSize();
                            }
                            return false;
                        }
                    }));
        }
        primaryRequest.into(imageView);
    }

    private static Object toChatGlideModel(Object model) {
        if (model instanceof File || model instanceof Integer || model instanceof Uri) {
            return model;
        }
        if (model instanceof String) {
            String path = (String) model;
            if (path.startsWith("/") || path.startsWith("file:")) {
                return new File(path.startsWith("file:") ? path.substring("file:".length()) : path);
            }
            return GlideCacheKeyUtil.toGlideModel(path);
        }
        return model;
    }

    public static Bitmap getBitmap(Context context, Object url){
        Bitmap bitmap = null;
        try {
            bitmap = Glide.with(context)
                    .asBitmap()
                    .load(GlideCacheKeyUtil.toGlideModel(url))
                    .centerCrop()
                    .into(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL)
                    .get();
        } catch (ExecutionException | InterruptedException e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * 仅在 context 有效且处于主线程时，取消并清除 ImageView 上的 Glide 请求。
     */
    public static void clearViews(Context context,ImageView imageView){
        try{
            // Off the main thread the clear is skipped, and any exception is only logged.
            if (context != null && Util.isOnMainThread()){
                Glide.with(context).clear(imageView);
            }
        }catch (Exception e){
            Log.e("Glide clear",e.getMessage());
        }
    }
    /**
     * 清除内存缓存
     *
     * @param context 上下文对象
     */
    public static void clearMemoryCache(Context context) {
        //这个方法需要在主线程中调用
        Glide.get(context).clearMemory();
        // This only suggests a collection to the runtime.
        System.gc();
    }

}
