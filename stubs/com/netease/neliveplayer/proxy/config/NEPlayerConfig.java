// Stand-in for the NetEase live/VOD player SDK (com.netease.neliveplayer, not served here): only the members this app calls.
package com.netease.neliveplayer.proxy.config;

/**
 * Private (vendor) settings of the player SDK; the app keeps the defaults.
 */
public class NEPlayerConfig {
}
