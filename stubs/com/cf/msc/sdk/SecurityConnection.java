// Stand-in for the AppVest security-tunnel SDK (com.cf.msc.sdk, not served here): only the members this app calls.
package com.cf.msc.sdk;

/**
 * The local end of a tunnel as {@link AppVest#getServerIPAndPort(String, int)} returns it.
 */
public class SecurityConnection {

    private final String serverIp;
    private final Integer serverPort;

    public SecurityConnection(String serverIp, Integer serverPort) {
        this.serverIp = serverIp;
        this.serverPort = serverPort;
    }

    public String getServerIp() {
        return serverIp;
    }

    public Integer getServerPort() {
        return serverPort;
    }
}
