package com.zk.rbchat.logic.qrcode.utils;

/**
 * 本应用二维码内容的格式："类型前缀" + 内容。
 * <ul>
 *     <li>加好友二维码：{@link #QRCODE_SCHEME_ADD_USER} + 用户uid；</li>
 *     <li>加群二维码：{@link #QRCODE_SCHEME_JOIN_GROUP} + 群id + "_" + 分享人uid。</li>
 * </ul>
 * 判断方法既可传入类型前缀本身，也可传入扫描得到的完整二维码内容。
 */
public class QRCodeScheme {

    /** 加好友二维码的类型前缀 */
    public static final String QRCODE_SCHEME_ADD_USER = "rbchat_adduser:";
    /** 加群二维码的类型前缀 */
    public static final String QRCODE_SCHEME_JOIN_GROUP = "rbchat_joingroup:";

    /**
     * 是否为加好友二维码（或其类型前缀）.
     */
    public static boolean isAddUserQRCode(String code) {
        return code != null && code.startsWith(QRCODE_SCHEME_ADD_USER);
    }

    /**
     * 是否为加群二维码（或其类型前缀）.
     */
    public static boolean isJoinGroupQRCode(String code) {
        return code != null && code.startsWith(QRCODE_SCHEME_JOIN_GROUP);
    }

    /**
     * 构建二维码内容.
     *
     * @param scheme 类型前缀
     * @param id     用户uid或群id
     */
    public static String constructCodeStr(String scheme, String id) {
        return scheme + id;
    }

    /**
     * 构建加群二维码内容.
     *
     * @param gid         群id
     * @param sharedByUid 分享人uid
     */
    public static String constructJoinGroupCodeStr(String gid, String sharedByUid) {
        return constructCodeStr(QRCODE_SCHEME_JOIN_GROUP, gid + "_" + sharedByUid);
    }

    /**
     * 取出二维码内容中类型前缀之后的部分（加好友时为uid，加群时为"群id_分享人uid"）.
     */
    public static String getCodeContent(String code) {
        if (isAddUserQRCode(code))
            return code.substring(QRCODE_SCHEME_ADD_USER.length());
        if (isJoinGroupQRCode(code))
            return code.substring(QRCODE_SCHEME_JOIN_GROUP.length());
        return code;
    }
}
