// Stand-in for the NetEase live/VOD player SDK (com.netease.neliveplayer, not served here): only the members this app calls.
package com.netease.neliveplayer.playerkit.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The view a player renders into.
 */
public class AdvanceTextureView extends TextureView {

    public AdvanceTextureView(Context context) {
        super(context);
    }

    public AdvanceTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
