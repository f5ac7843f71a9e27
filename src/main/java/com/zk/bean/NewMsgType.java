/*
 * Integer codes for message types, passed as the Ty value of message bodies; MsgBody4GroupNew
 * builds system messages with TYPE_SYSTEAM$INFO. Codes 0 to 22 and 90 to 92 are each assigned
 * once, with none repeated.
 */
package com.zk.bean;

public interface NewMsgType {
    int TYPE_GZH = 20;//赠送弹幕礼物
    int TYPE_TRANSFER = 19; // 转账
    int TYPE_SHARE_VIDEO = 18;
    int TYPE_CARD_ROLL = 17;
    int TYPE_RED_NOTICE = 16;
    int TYPE_PAY = 15;
    int TYPE_SYSTEM = 14;
    int TYPE_AV = 13;
    int TYPE_RED = 12;
    int TYPE_TRANSMIT = 11;
    int TYPE_AITE = 10;
    int TYPE_REPLY = 9;
    int TYPE_LOCATION = 8;
    int TYPE_CONTACT = 7;
    int TYPE_GIFT$GET = 4;
    int TYPE_GIFT$SEND = 3;
    int TYPE_TEXT = 0;
    int TYPE_IMAGE = 1;
    int TYPE_VOICE = 2;
    int TYPE_FILE = 5;
    int TYPE_SHORTVIDEO = 6;
    int TYPE_SYSTEAM$INFO = 90;
    int TYPE_REVOKE = 91;
    int TYPE_CUSTOMER = 92;
    int TYPE_PAIYIYOU = 21;//拍一拍
    int TYPE_GROUP_AVATAR = 22;//设置群头像
}
