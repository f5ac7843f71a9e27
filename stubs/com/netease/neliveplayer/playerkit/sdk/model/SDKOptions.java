// Stand-in for the NetEase live/VOD player SDK (com.netease.neliveplayer, not served here): only the members this app calls.
package com.netease.neliveplayer.playerkit.sdk.model;

import com.netease.neliveplayer.proxy.config.NEPlayerConfig;
import com.netease.neliveplayer.sdk.NELivePlayer;

/**
 * Settings handed to {@link com.netease.neliveplayer.playerkit.sdk.PlayerManager#init}.
 */
public class SDKOptions {
    public NELivePlayer.OnDataUploadListener dataUploadListener;
    public NELivePlayer.OnSupportDecodeListener supportDecodeListener;
    public NEPlayerConfig privateConfig;
}
