package com.zk.rbchat.logic.chat_root.model;

import com.blankj.utilcode.util.StringUtils;
import com.example.http.utils.AESUtil;
import com.renvovan.rainbowchat.http.logic.dto.TimeToolKit;
import com.renvovan.rainbowchat.im.dto.RevokedMeta;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.fresh.bean.QueryRedStatusBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Chat message model. text holds content decrypted with the sender id; getText caches the
 * plaintext, and parsed payload objects are cached per type. All caches are transient, so a
 * deserialized copy starts with them empty and rebuilds them on first read.
 */
public class Message implements Serializable {

	/** 群名称 */
	private String groupName;
	/** 用户头像 */
	private String userAvatarFileName;
	/** 好友备注 */
	private String friendRemark;
	private String deleteMsg;

	protected int msgType = 0;
	protected String fingerPrintOfProtocal = null;
	protected String fingerPrintOfParent = null;
	protected int whiser = 0;
	protected int isRead=0;
	/**判断该消息是否已读*/
	private int readState=0;

	private int userGoodNumber=0;

	private int userVip=0;

	/**身份*/
	private int identity;

	private int isClick=0;


	private int bubble=0; //是否有气泡框 1有可以显示
	private int hideMessageRead = 0;  //隐藏已读未读  0显示 1隐藏

	private boolean isSelected=false; //点击item选中

	protected String senderId;
	protected String senderDisplayName;
	protected long date;
	protected String text;

	/**
	 * New messages start as sending. The secondary status stays none unless a constructor sets it.
	 */
	protected int sendStatus = SendStatus.sending;
	protected int sendStatusSecondary = SendStatusSecondary.none;
	protected int sendStatusSecondaryProgress = 0;

	/**
	 * Not transient, so download status and progress are kept when a message is serialized.
	 */
	protected DownloadStatus downloadStatus = new DownloadStatus();

	// 是否显示该消息上方的时间，仅UI显示用
	protected transient boolean showTopTime = false;
	// 是否高亮显示一次，默认为false
	protected transient boolean highlightOnce = false;

	/**
	 * These three fields form one cache entry. cachedPlainText is valid only while both text and
	 * senderId equal the saved copies.
	 */
	private transient String cachedPlainTextRaw;
	private transient String cachedPlainTextSenderId;
	private transient String cachedPlainText;
	private transient Map<String, CachedTextObject> cachedTextObjects;

	protected transient int redPacketVerifyState = 0;
	protected transient QueryRedStatusBean verifiedRedStatus;

	public interface SendStatus{
		int sending = 0x00;
		int beReceived = 0x01;
		int sendFaild = 0x02;
	}

	public static class DownloadStatus implements Serializable{
		public static final int NONE = 0;
		public static final int PROCESSING = 1;
		public static final int PROCESS_OK = 2;
		public static final int PROCESS_FAILD = 3;

		private int status = NONE;
		private int progress = 0;

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public int getProgress() {
			return progress;
		}

		public void setProgress(int progress) {
			this.progress = progress;
		}
	}

	// ui的二次处理状态（该状态常用于消息二次处理完成后刷新ui（如发送文件时的进度条、状态等））
	public interface SendStatusSecondary{
		int none = 0;
		int pending = 1;	// 排队等等处理中
		int processing = 2;	// 处理中
		int processOk = 3;	// 处理成功
		int processFaild = 4; // 处理失败
	}

	public interface SendStatusSecondaryResult {
		void processing();
		/**
		 * The default ignores newContent and calls processOk(); override it to use the new
		 * content.
		 */
		default void processOk(String newContent) {
			processOk();
		}
		void processOk();
		void processFaild();
	}

	public Message() {
	}

	public Message(String senderId, String senderDisplayName, long date,
				   String text, int msgType, int sendStatusSecondary) {
		this.senderId = senderId;
		this.senderDisplayName = senderDisplayName;
		this.date = date;
		this.text = text;
		this.msgType = msgType;
		this.sendStatusSecondary = sendStatusSecondary;
	}

	public String getGroupName() {
		return groupName == null ? "" : groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getUserAvatarFileName() {
		return userAvatarFileName == null ? "" : userAvatarFileName;
	}

	public void setUserAvatarFileName(String userAvatarFileName) {
		this.userAvatarFileName = userAvatarFileName;
	}

	public String getFriendRemark() {
		return friendRemark == null ? "" : friendRemark;
	}

	public String getDeleteMsg() {
		return deleteMsg == null ? "" : deleteMsg;
	}

	public void setDeleteMsg(String deleteMsg) {
		this.deleteMsg = deleteMsg;
	}

	public void setFriendRemark(String friendRemark) {
		this.friendRemark = friendRemark;
	}

	public int getRedPacketVerifyState() {
		return redPacketVerifyState;
	}

	public void setRedPacketVerifyState(int redPacketVerifyState) {
		this.redPacketVerifyState = redPacketVerifyState;
	}

	public QueryRedStatusBean getVerifiedRedStatus() {
		return verifiedRedStatus;
	}

	public void setVerifiedRedStatus(QueryRedStatusBean verifiedRedStatus) {
		this.verifiedRedStatus = verifiedRedStatus;
	}

	public int getIsRead() {
		return isRead;
	}

	public int getReadState() {
		return readState;
	}

	public void setReadState(int readState) {
		this.readState = readState;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public int getBubble() {
		return bubble;
	}

	public void setBubble(int bubble) {
		this.bubble = bubble;
	}

	public int getHideMessageRead() {
		return hideMessageRead;
	}

	public void setHideMessageRead(int hideMessageRead) {
		this.hideMessageRead = hideMessageRead;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public int getWhisper() {
		return whiser;
	}

	public void setWhisper(int whiser) {
		this.whiser = whiser;
	}

	public int getUserGoodNumber() {
		return userGoodNumber;
	}

	public void setUserGoodNumber(int userGoodNumber) {
		this.userGoodNumber = userGoodNumber;
	}

	public int getUserVip() {
		return userVip;
	}

	public void setUserVip(int userVip) {
		this.userVip = userVip;
	}

	public int getIdentity() {
		return identity;
	}

	public void setIdentity(int identity) {
		this.identity = identity;
	}

	public int getIsClick() {
		return isClick;
	}

	public void setIsClick(int isClick) {
		this.isClick = isClick;
	}

	public Message(String senderId, String senderDisplayName, long date,
				   String text, int msgType) {
		this(senderId, senderDisplayName, date, text, msgType, 0);
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
		clearTextCaches();
	}

	public String getSenderId() {
		return senderId;
	}

	public String getSenderDisplayName() {
		return senderDisplayName;
	}

	public void setSenderDisplayName(String senderDisplayName) {
		this.senderDisplayName = senderDisplayName;
	}

	public long getDate() {
		return date;
	}

	/**
	 * 根据{@link #date}得到一个与用户友好的日期时间表示，仅字符串展示用。
	 *
	 * @return date未赋值时返回空字符串
	 */
	public String getDateHuman() {
		// 值为零的date未赋值，直接返回空字符串
		if (date <= 0) return "";

		// 兼容10位（单位：秒）的时间戳
		long msgDate = date;
		// Values below 10^10 are treated as seconds. For example, 1500000000 becomes 1500000000000
		// ms, while a millisecond value is already above the threshold and stays unchanged.
		if(msgDate < 10000000000L) {
			msgDate *= 1000;
		}

		return TimeToolKit.getTimeStringAutoShort2(TimeToolKit.getDateTime(msgDate), true, true);
	}

	public void setDate(long date) {
		this.date = date;
	}

	public String getText()
	{
		// Null-safe comparison of both inputs. This also catches subclasses writing the protected
		// fields directly, which skips the clearing done by the setters.
		if (text == cachedPlainTextRaw
				|| (text != null && text.equals(cachedPlainTextRaw))) {
			if (senderId == cachedPlainTextSenderId
					|| (senderId != null && senderId.equals(cachedPlainTextSenderId))) {
				return cachedPlainText;
			}
		}

		// 用发送方id解密原始内容
		String dtext = AESUtil.decrypt(this.text, this.senderId);
		// The inputs are stored before the result is checked, so a failed decrypt is cached too.
		// The raw text is then served as plaintext, and decryption is not retried until text or
		// senderId changes.
		cachedPlainTextRaw = this.text;
		cachedPlainTextSenderId = this.senderId;

		// 解密结果不为空，则返回解密后的明文
		if (!StringUtils.isEmpty(dtext))
		{
			cachedPlainText = dtext;
			return cachedPlainText;
		}
		//否则直接返回未解密的原始内容
		else
		{
			cachedPlainText = this.text;
			return cachedPlainText;
		}
	}

	/**
	 * Types 5, 6, 7, 8 and 91 return parsed meta objects, and every other type returns the
	 * decrypted text string. Callers must cast according to msgType.
	 */
	public Object getTextObject()
	{
		// 5：文件
		if(this.msgType == 5)
		{
			return getCachedTextObject("file", FileMeta::fromJSON);
		}
		// 6：短视频
		else if(this.msgType == 6)
		{
			return getCachedTextObject("shortVideo", FileMeta::fromJSON);
		}
		// 7：名片
		else if(this.msgType == 7)
		{
			return getCachedTextObject("contact", ContactMeta::fromJSON);
		}
		// 8：位置
		else if(this.msgType == 8)
		{
			return getCachedTextObject("location", LocationMeta::fromJSON);
		}
		// 91：撤回
		else if(this.msgType == 91)
		{
			return getCachedTextObject("revoked", (text)-> RevokedMeta.fromJSON(text));
		}
		else
		{
			return getText();
		}
	}

	/**
	 * A parsed value is reused only while the decrypted text equals the text it was parsed from;
	 * otherwise the text is parsed again and the entry is replaced. A null parser returns null and
	 * leaves the cache alone, but a null parse result is cached.
	 */
	public Object getCachedTextObject(String cacheKey, TextObjectParser parser)
	{
		if (parser == null) return null;

		String raw = getText();
		// The key includes msgType, for example "5:file", so an entry built under an earlier type
		// is never returned for another type.
		String mapKey = msgType + ":" + cacheKey;
		if (cachedTextObjects == null) {
			cachedTextObjects = new HashMap<>();
		} else {
			CachedTextObject cached = cachedTextObjects.get(mapKey);
			if (cached != null && isSameString(raw, cached.rawText)) {
				return cached.value;
			}
		}

		Object value = parser.parse(raw);
		cachedTextObjects.put(mapKey, new CachedTextObject(raw, value));
		return value;
	}

	public interface TextObjectParser
	{
		Object parse(String text);
	}

	public void setText(String text) {
		// Both the plaintext and the parsed caches depend on text, so both are cleared. setMsgType
		// clears only the parsed ones because decryption does not depend on type.
		this.text = text;
		clearTextCaches();
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
		clearTextObjectCaches();
	}

	private void clearTextCaches()
	{
		cachedPlainText = null;
		cachedPlainTextRaw = null;
		cachedPlainTextSenderId = null;
		clearTextObjectCaches();
	}

	private void clearTextObjectCaches()
	{
		if (cachedTextObjects != null)
			cachedTextObjects.clear();
	}

	private static boolean isSameString(String left, String right)
	{
		return left == right || (left != null && left.equals(right));
	}

	private static class CachedTextObject
	{
		final String rawText;
		final Object value;

		CachedTextObject(String rawText, Object value) {
			this.rawText = rawText;
			this.value = value;
		}
	}



	public String getFingerPrintOfProtocal() {
		return fingerPrintOfProtocal;
	}

	public Message setFingerPrintOfProtocal(String fingerPrintOfProtocal) {
		this.fingerPrintOfProtocal = fingerPrintOfProtocal;
		return this;
	}

	public String getFingerPrintOfParent() {
		return fingerPrintOfParent;
	}

	public Message setFingerPrintOfParent(String fingerPrintOfParent) {
		this.fingerPrintOfParent = fingerPrintOfParent;
		return this;
	}

	public int getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(int sendStatus) {
		this.sendStatus = sendStatus;
	}

	public int getSendStatusSecondary() {
		return sendStatusSecondary;
	}

	public void setSendStatusSecondary(int sendStatusSecondary) {
		this.sendStatusSecondary = sendStatusSecondary;
	}

	public DownloadStatus getDownloadStatus() {
		return downloadStatus;
	}

	public int getSendStatusSecondaryProgress() {
		return sendStatusSecondaryProgress;
	}

	public void setSendStatusSecondaryProgress(int sendStatusSecondaryProgress) {
		this.sendStatusSecondaryProgress = sendStatusSecondaryProgress;
	}

	public boolean isShowTopTime() {
		return showTopTime;
	}

	public void setShowTopTime(boolean showTopTime) {
		this.showTopTime = showTopTime;
	}

	public boolean isOutgoing()
	{
		// Compared against the local user's uid. A null senderId counts as incoming.
		return senderId != null && senderId.equals(MyApplication.getInstance2()
				.getIMClientManager().getLocalUserInfo().getUser_uid());
	}

	/**
	 * 返回本消息是否属于「服务器指令消息」（即msgType为90或91，如「撤回」消息为91），
	 * 如是返回true，否则返回false（说明本消息是一条普通消息）。
	 * @return true表示消息属于「服务器指令消息」，否则表示是一条普通消息
	 */
	public boolean isControl()
	{
		return (msgType == 90 || msgType == 91);
	}

	public boolean isHighlightOnce()
	{
		return highlightOnce;
	}
	public void setHighlightOnce(boolean highlightOnce)
	{
		this.highlightOnce = highlightOnce;
	}

	@Override
	public String toString() {
		return "["
				+ "senderId=" + senderId
				+ ", senderDisplayName=" + senderDisplayName
				+ ", date=" + date
				+ ", text=" + text
				+ ", msgType=" + msgType
				+ ", fingerPrintOfProtocal=" + fingerPrintOfProtocal
				+ ", fingerPrintOfParent=" + fingerPrintOfParent
				+ ", highlightOnce=" + highlightOnce
				+ "]";
	}
}
