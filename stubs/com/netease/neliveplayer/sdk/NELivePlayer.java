// Stand-in for the NetEase live/VOD player SDK (com.netease.neliveplayer, not served here): only the members this app calls.
package com.netease.neliveplayer.sdk;

import java.util.Map;

/**
 * Listener types of the player SDK.
 */
public interface NELivePlayer {

    /** Tells whether the device can decode H.265 in hardware. */
    interface OnSupportDecodeListener {
        void onSupportDecode(boolean isSupport);
    }

    /** Lets the app upload the SDK's statistics itself. */
    interface OnDataUploadListener {
        /** Uploads data to url; true when handled. */
        boolean onDataUpload(String url, String data);

        /** Uploads the given files with the form params to url; true when handled. */
        boolean onDocumentUpload(String url, Map<String, String> params, Map<String, String> filepaths);
    }
}
