// Stand-in for the MobileIMSDK frame types (net.x52im.mobileimsdk, not served here): the frame kinds of the
// stand-in wire format shared by the client SDK stand-in and the IM server stand-in.
package net.x52im.mobileimsdk.server.protocal;

/**
 * The values of {@link Protocal#getType()}, and the result codes a LOGIN_RESPONSE carries in its dataContent.
 */
public interface ProtocalType {

    /** 客户端 → 服务端：登录，dataContent 为 PLoginInfo 的 JSON */
    int LOGIN = 0;
    /** 服务端 → 客户端：登录结果，dataContent 为结果码 */
    int LOGIN_RESPONSE = 1;
    /** 双向：业务数据 */
    int COMMON_DATA = 2;
    /** 双向：QoS 应答，fp 为被应答帧的指纹 */
    int RECEIVED = 3;
    /** 服务端 → 客户端：被踢下线，dataContent 为 PKickoutInfo 的 JSON */
    int KICKOUT = 4;
    /** 客户端 → 服务端：注销 */
    int LOGOUT = 5;

    /** 登录成功 */
    int LOGIN_CODE_OK = 0;
    /** 登录认证失败（uid 与 token 不符），应用以 1025 识别 */
    int LOGIN_CODE_AUTH_FAILED = 1025;
}
