// Stand-in for the NetEase live/VOD player SDK (com.netease.neliveplayer, not served here): only the members this app calls.
package com.netease.neliveplayer.playerkit.sdk;

import android.content.Context;

import com.netease.neliveplayer.playerkit.sdk.model.SDKOptions;
import com.netease.neliveplayer.playerkit.sdk.model.VideoOptions;

/**
 * Entry of the player SDK: set it up once, then build a player per video.
 */
public final class PlayerManager {

    private static SDKOptions sdkOptions;

    private PlayerManager() {
    }

    /**
     * Keeps the options and answers the decode listener: with no decoder behind this stand-in,
     * there is no H.265 hardware decoding.
     */
    public static void init(Context context, SDKOptions options) {
        sdkOptions = options;
        if (options.supportDecodeListener != null) {
            options.supportDecodeListener.onSupportDecode(false);
        }
    }

    /** Name and version of the SDK. */
    public static String getSDKInfo(Context context) {
        return "NELivePlayer stand-in (no decoder)";
    }

    public static VodPlayer buildVodPlayer(Context context, String url, VideoOptions options) {
        return new VodPlayer(url, options);
    }
}
