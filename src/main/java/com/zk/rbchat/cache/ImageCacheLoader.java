package com.zk.rbchat.cache;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.selsatec.android.widget.WidgetUtils;
import com.xincc.app.R;
import com.zk.bean.GroupEntityNew;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.utils.GlideCacheKeyUtil;

import net.x52im.mobileimsdk.android.ClientCoreSDK;

public class ImageCacheLoader {
    public static void loadImgWithGlide(Context context, String uid, String ossUrl, ImageView iv, int imgRadius, int defResId, int errorResId, boolean signature, boolean skip) {
        loadImgWithGlide(Glide.with(context), uid, ossUrl, iv, imgRadius, defResId, errorResId, signature, skip);
    }

    public static void loadImgWithGlide(Fragment fragment, String uid, String ossUrl, ImageView iv, int imgRadius, int defResId, int errorResId, boolean signature, boolean skip) {
        loadImgWithGlide(Glide.with(fragment), uid, ossUrl, iv, imgRadius, defResId, errorResId, signature, skip);
    }

    /**
     * Picks the URL in this order: an http(s) ossUrl, then an http(s) uid, then the avatar URL
     * derived from a non-empty uid. A null glide or iv does nothing.
     */
    public static void loadImgWithGlide(RequestManager glide, String uid, String ossUrl, ImageView iv, int imgRadius, int defResId, int errorResId, boolean signature, boolean skip) {
        if (glide == null || iv == null) {
            return;
        }

        String url;
        if (ossUrl != null && !ossUrl.isEmpty()
                && (ossUrl.startsWith("http://") || ossUrl.startsWith("https://"))) {
            url = ossUrl;
        } else if (uid != null && !uid.isEmpty()
                && (uid.startsWith("http://") || uid.startsWith("https://"))) {
            url = uid;
        } else if (uid != null && !uid.isEmpty()) {
            url = AvatarHelper.getUserAvatarDownloadURL2022(uid);
        } else {
            url = null;
        }

        // The request key is cleared so that the next real load is not skipped as a repeat, and
        // any pending load is cancelled so it cannot land on this view later.
        if (url == null || url.isEmpty()) {
            iv.setTag(R.id.image_request_key, null);
            try {
                glide.clear(iv);
            } catch (Exception ignored) {
            }
            if (defResId > 0) {
                iv.setImageResource(defResId);
            } else {
                iv.setImageDrawable(null);
            }
            return;
        }

        Object model = GlideCacheKeyUtil.toGlideModel(url);
        String cacheKey = GlideCacheKeyUtil.cacheKeyForRequest(url);
        Object bindTag = iv.getTag(R.id.chat_message_bind_key);
        String bindKey = bindTag == null ? "" : String.valueOf(bindTag);
        // Every parameter that changes the result is part of the key, so any change forces a
        // reload. An example key is "k|null|8|5|-1|false|false".
        String requestKey = cacheKey + "|" + ossUrl + "|" + imgRadius + "|"
                + defResId + "|" + errorResId + "|" + signature + "|" + skip;
        // The row's bind key is put in front, so a recycled row bound to another message reloads
        // even when its image is the same.
        if (!bindKey.isEmpty()) {
            requestKey = bindKey + "|" + requestKey;
        }
        // A repeat bind with the same key keeps the current image and starts no new request, which
        // avoids a flash of the placeholder.
        if (requestKey.equals(iv.getTag(R.id.image_request_key))) {
            return;
        }
        iv.setTag(R.id.image_request_key, requestKey);

        // The old request is cancelled and the default is shown at once, so a recycled view never
        // keeps the previous row's image while the new one loads.
        try {
            glide.clear(iv);
        } catch (Exception ignored) {
        }
        if (defResId > 0) {
            iv.setImageResource(defResId);
        } else {
            iv.setImageDrawable(null);
        }

        RequestOptions options = new RequestOptions().dontAnimate();
        // A non-http ossUrl acts as a version signature, so a new value misses the old cache
        // entries. loadGroupImgWithGlide passes the group image timestamp here.
        if (ossUrl != null && !ossUrl.isEmpty()
                && !ossUrl.startsWith("http://") && !ossUrl.startsWith("https://")) {
            options = options.signature(new ObjectKey(ossUrl));
        }

        // The image is cropped before the corners are rounded, so the corners follow the final
        // bounds. imgRadius is in dp and is converted to px.
        if (imgRadius > 0) {
            MultiTransformation multi = new MultiTransformation(
                    new CenterCrop(),
                    new RoundedCorners(WidgetUtils.dip2px(MyApplication.getInstance2(), imgRadius)));
            options = options.optionalTransform(multi);
        }
        if (defResId > 0) {
            options = options.placeholder(defResId);
        }
        if (errorResId > 0) {
            options = options.error(errorResId);
        }

        // When signature is true, the disk cache is bypassed entirely.
        options = signature
                ? options.diskCacheStrategy(DiskCacheStrategy.NONE)
                : options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        options = options.skipMemoryCache(skip);

        // Captures the bind key as it was when the request started, for comparison when the result
        // arrives.
        final String bindKeyStr = bindKey;
        glide.load(model)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                            Target<Drawable> target, boolean isFirstResource) {
                        // Returning true stops Glide from putting the error drawable into a view
                        // that has since been rebound to another message.
                        return isChatRowBindKeyStale(iv, bindKeyStr);
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                            Target<Drawable> target,
                            DataSource dataSource, boolean isFirstResource) {
                        // Returning true keeps a late result out of a view whose row now shows a
                        // different message.
                        return isChatRowBindKeyStale(iv, bindKeyStr);
                    }
                })
                .into(iv);
    }

    /**
     * A view with no bind key is never stale. Otherwise the view is stale once its current bind
     * key differs from the one captured.
     */
    private static boolean isChatRowBindKeyStale(ImageView iv, String bindKey) {
        if (bindKey.isEmpty()) {
            return false;
        }
        Object tag = iv.getTag(R.id.chat_message_bind_key);
        String current = tag == null ? "" : String.valueOf(tag);
        return !bindKey.equals(current);
    }

    public static void clearTarget(RequestManager glide, ImageView iv) {
        if (iv == null) {
            return;
        }
        // The key is cleared even when glide is null, so a later load of the same image is not
        // deduplicated away.
        iv.setTag(R.id.image_request_key, null);
        if (glide == null) {
            return;
        }
        try {
            glide.clear(iv);
        } catch (Exception ignored) {
        }
    }

    public static void clearTarget(Context context, ImageView iv) {
        if (context == null || iv == null) {
            return;
        }
        clearTarget(Glide.with(context), iv);
    }

    public static void clearTarget(Fragment fragment, ImageView iv) {
        if (fragment == null || iv == null) {
            return;
        }
        clearTarget(Glide.with(fragment), iv);
    }

    /**
     * 有 http 的 OSS 地址则用之，否则由 uid 得出头像下载地址。
     */
    public static void loadAvatarImgWithGlide(RequestManager glide, String uid, String ossUrl, ImageView iv,
            int imgRadius, int defResId, boolean signature, boolean skip) {
        // An error drawable of -1 means none is set.
        loadImgWithGlide(glide, uid, ossUrl, iv, imgRadius, defResId, -1, signature, skip);
    }

    public static void loadAvatarImgWithGlide(Context context, String uid, String ossUrl, ImageView iv,
            int imgRadius, int defResId, boolean signature, boolean skip) {
        if (context == null || iv == null) {
            return;
        }
        loadAvatarImgWithGlide(context, uid, ossUrl, iv, imgRadius, defResId, signature, skip,
                resolvePreferredAvatarUrl(uid, ossUrl));
    }

    /**
     * 传入的 http 地址 preferredUrl 优先于通讯录查表（与 {@link #loadAvatarImgWithGlide(RequestManager, String, String, ImageView, int, int, boolean, boolean)} 并存）。
     */
    public static void loadAvatarImgWithGlide(Context context, String uid, String ossUrl, ImageView iv,
            int imgRadius, int defResId, boolean signature, boolean skip, String preferredUrl) {
        // An http(s) preferredUrl wins. Otherwise the URL comes from ossUrl or from the roster
        // entry.
        String primary = null;
        if (preferredUrl != null && !preferredUrl.isEmpty()
                && (preferredUrl.startsWith("http://") || preferredUrl.startsWith("https://"))) {
            primary = preferredUrl;
        } else {
            primary = resolvePreferredAvatarUrl(uid, ossUrl);
        }
        // primary goes in the uid slot. An http ossUrl still takes precedence over it inside
        // loadImgWithGlide.
        if (primary != null && (primary.startsWith("http://") || primary.startsWith("https://"))) {
            loadImgWithGlide(Glide.with(context), primary, ossUrl, iv, imgRadius, defResId, -1, signature, skip);
            return;
        }
        // A non-empty ossUrl is kept. Otherwise a non-empty, non-http preferredUrl is used and
        // ends up as the cache signature.
        String effectiveOssUrl = (ossUrl != null && !ossUrl.isEmpty())
                || preferredUrl == null || preferredUrl.isEmpty()
                ? ossUrl : preferredUrl;
        loadAvatarImgWithGlide(Glide.with(context), uid, effectiveOssUrl, iv, imgRadius, defResId, signature, skip);
    }

    public static void loadAvatarImgWithGlide(Fragment fragment, String uid, String ossUrl, ImageView iv,
            int imgRadius, int defResId, boolean signature, boolean skip) {
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        loadAvatarImgWithGlide(fragment.getContext(), uid, ossUrl, iv, imgRadius, defResId, signature, skip);
    }

    /**
     * The order is an http ossUrl, then the friend's avatarOssUrl (not checked for http), then the
     * friend's http avatar file name. Any lookup failure yields null.
     */
    private static String resolvePreferredAvatarUrl(String uid, String ossUrl) {
        if (ossUrl != null && (ossUrl.startsWith("http://") || ossUrl.startsWith("https://"))) {
            return ossUrl;
        }
        try {
            if (uid == null || uid.isEmpty()) {
                return null;
            }

            RosterElementEntityNew friend = MyApplication.getInstance2().getIMClientManager()
                    .getFriendsListProvider().getFriendInfoByUid2(uid);
            if (friend != null) {
                if (friend.getAvatarOssUrl() != null && !friend.getAvatarOssUrl().isEmpty()) {
                    return friend.getAvatarOssUrl();
                }
                String rawAvatar = friend.getUserAvatarFileName();
                if (rawAvatar != null && (rawAvatar.startsWith("http://") || rawAvatar.startsWith("https://"))) {
                    return rawAvatar;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }


    public static void loadGroupImgWithGlide(RequestManager glide, String groupAvatarURL, ImageView iv, int imgRadius, boolean isSignature, int defResId) {
        String originalUrl = groupAvatarURL;
        String gidUsedForSignature = null;
        // A non-empty, non-http value is treated as a group id. It is looked up to get the avatar
        // URL and kept for the timestamp signature.
        if (groupAvatarURL != null
                && !groupAvatarURL.startsWith("http://")
                && !groupAvatarURL.startsWith("https://")
                && groupAvatarURL.length() > 0) {
            try {
                gidUsedForSignature = groupAvatarURL;
                GroupEntityNew groupInfo = MyApplication.getInstance2()
                        .getIMClientManager()
                        .getGroupsProvider()
                        .getGroupInfoByGid(groupAvatarURL);
                // With no group found, the id itself stays as the URL and is later resolved as a
                // uid by loadImgWithGlide.
                originalUrl = (groupInfo != null) ? groupInfo.getGroupAvatarUrl() : groupAvatarURL;
            } catch (Exception ignored) {
            }
        }
        loadGroupImgWithGlide(glide, originalUrl, gidUsedForSignature, iv, imgRadius, isSignature, defResId);
    }


    /**
     * groupUID may be null, in which case no timestamp signature is applied.
     */
    public static void loadGroupImgWithGlide(RequestManager glide, String groupAvatarURL, String groupUID, ImageView iv, int imgRadius, boolean isSignature, int defResId) {
        String signatureTimestamp = null;
        boolean isConnectedToServer = ClientCoreSDK.getInstance().isConnectedToServer();
        if (groupUID != null && groupUID.length() > 0) {
            try {
                signatureTimestamp = MyApplication.getInstance2()
                        .getIMClientManager()
                        .getGroupsProvider()
                        .getGroupImageUpdateTimestampS(groupUID);
            } catch (Exception ignored) {
            }

        }
        // The group URL goes in the uid slot and the timestamp in the ossUrl slot, so a changed
        // timestamp reloads the image. The disk cache stays on. The memory cache is skipped only
        // when isSignature is true and the client is connected. Only -1 selects the default group
        // icon.
        loadImgWithGlide(glide,
                groupAvatarURL,
                signatureTimestamp,
                iv,
                imgRadius,
                defResId != -1 ? defResId : R.drawable.groupchat_groups_icon_default,
                -1,
                false,
                isSignature && isConnectedToServer);
    }
}
