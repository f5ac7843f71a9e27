// Stand-in for the MobileIMSDK protocol packet (net.x52im.mobileimsdk, not served here): only the members this app
// and the IM stand-ins (client SDK and server) use. Written from the app's callers.
package net.x52im.mobileimsdk.server.protocal;

import java.util.UUID;

/**
 * One frame of the IM wire format: sent as one JSON object per line (UTF-8), e.g.
 * {"type":2,"typeu":3,"from":"uid","to":"0","fp":"…","dataContent":"…","qos":true}.
 * The frame kinds are the constants of {@link ProtocalType}.
 */
public class Protocal {

    /** 帧类型，见 {@link ProtocalType} */
    private int type;
    /** 业务类型（应用层的消息类型），仅 COMMON_DATA 帧有意义 */
    private int typeu = -1;
    /** 发送方 uid，"0" 表示服务端 */
    private String from;
    /** 接收方 uid，"0" 表示服务端 */
    private String to;
    /** 消息指纹 */
    private String fp;
    /** 数据内容 */
    private String dataContent;
    /** 是否要求对方应答（QoS） */
    private boolean qos;

    public Protocal(int type, String dataContent, String from, String to, boolean qos, String fp, int typeu) {
        this.type = type;
        this.dataContent = dataContent;
        this.from = from;
        this.to = to;
        this.qos = qos;
        this.fp = fp;
        this.typeu = typeu;
    }

    public int getType() {
        return type;
    }

    public int getTypeu() {
        return typeu;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getFp() {
        return fp;
    }

    public String getDataContent() {
        return dataContent;
    }

    public boolean isQoS() {
        return qos;
    }

    /**
     * 生成一个新的消息指纹（UUID 字符串）。
     */
    public static String genFingerPrint() {
        return UUID.randomUUID().toString();
    }
}
