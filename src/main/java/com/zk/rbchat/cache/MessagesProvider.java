package com.zk.rbchat.cache;

import android.content.Context;
import android.util.Log;

import com.selsatec.android.ArrayListObservable;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.sqlite.ChatHistoryTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MessagesProvider
{
	private static final String TAG = "MessagesProvider";

	protected ConcurrentHashMap<String, ArrayListObservable<Message>> allFriendsMessages = new ConcurrentHashMap<String, ArrayListObservable<Message>>();

	protected ConcurrentHashMap<String, Message> allFriendsMessagesGhostForNoReceived = new ConcurrentHashMap<String, Message>();
	protected ConcurrentHashMap<String, ConcurrentHashMap<String, Message>> allFriendsMessagesGhostByFriend = new ConcurrentHashMap<>();

	public MessagesProvider()
	{
	}

	public void putMessage(Context context, String dst_uid, Message message)
	{
		ArrayListObservable<Message> messages = getMessages(context, dst_uid);
		if (messages != null)
		{
			int size = messages.getDataList().size();
			Message lastMessage = size > 0 ? messages.get(size - 1) : null;
			setMessageShowTopTime(message, lastMessage);
			messages.add(message);
		}

		// Only messages carrying a fingerprint are tracked as awaiting acknowledgement. Both ghost
		// maps must hold the same fingerprints; every removal path below updates both.
		if (message.getFingerPrintOfProtocal() != null)
		{
			allFriendsMessagesGhostForNoReceived.put(message.getFingerPrintOfProtocal(), message);
			synchronized (allFriendsMessagesGhostByFriend)
			{
				ConcurrentHashMap<String, Message> ghostMessages = allFriendsMessagesGhostByFriend.get(dst_uid);
				if (ghostMessages == null)
				{
					ghostMessages = new ConcurrentHashMap<>();
					// If another thread registered a map for this friend first, that map is used so
					// neither thread's entry is lost.
					ConcurrentHashMap<String, Message> oldGhostMessages = allFriendsMessagesGhostByFriend.putIfAbsent(dst_uid, ghostMessages);
					if (oldGhostMessages != null)
					{
						ghostMessages = oldGhostMessages;
					}
				}
				ghostMessages.put(message.getFingerPrintOfProtocal(), message);
			}
			Log.w(TAG, "【QoS------------A0】fingerPrint=" + message.getFingerPrintOfProtocal()
				+ "已发出，正在放入ghost列表中哦." + allFriendsMessagesGhostForNoReceived.size());
		}

		// Persisted after the in-memory update; a missing logged-in user or a database error
		// leaves the message in memory only.
		saveHistory(context, dst_uid, message);
	}

	public ArrayListObservable<Message> getMessages(Context context, String user_uid)
	{
		// The first call for a uid loads its stored history; later calls return the cached list
		// without touching the database.
		if (allFriendsMessages.get(user_uid) == null)
		{
			ArrayListObservable<Message> chattingAL = new ArrayListObservable<Message>();
			loadHistory(context, chattingAL, user_uid);

			allFriendsMessages.putIfAbsent(user_uid, chattingAL);
		}
		return allFriendsMessages.get(user_uid);
	}

	public ArrayListObservable<Message> getFirstPageMessages(Context context, String user_uid, int offset, int pageSize)
	{
		ArrayListObservable<Message> fm = new ArrayListObservable<Message>();
		loadHistory(context, fm, user_uid, offset, pageSize);

		// Replaces whatever list was cached for this uid, so later getMessages calls return this
		// page instead of the full history.
		allFriendsMessages.put(user_uid, fm);
		return allFriendsMessages.get(user_uid);
	}

	public Message findMessageByFingerPrint(String friend_uid, String fp)
	{
		FindResult re = findMessageByFingerPrintX(friend_uid, fp);
		if (re != null)
		return re.getMessage();
		return null;
	}

	public ArrayListObservable<Message> getMessagesWorldChat(Context context, String user_uid)
	{
		// World chat never reads stored history; an existing list is emptied without notifying
		// observers.
		if (allFriendsMessages.get(user_uid) == null)
		{
			ArrayListObservable<Message> chattingAL = new ArrayListObservable<>();
			allFriendsMessages.putIfAbsent(user_uid, chattingAL);
		}
		else
		{
			ArrayListObservable<Message> ml = allFriendsMessages.get(user_uid);
			ml.clear(false);
		}

		return allFriendsMessages.get(user_uid);
	}

	public ArrayListObservable<Message> peekMessages(String user_uid) {
		return allFriendsMessages.get(user_uid);
	}

	public List<Message> peekRecentOutgoingMessages(String uid, long beginTimeMs, int maxCount) {
		ArrayList<Message> result = new ArrayList<>();
		appendRecentOutgoingMessages(result, allFriendsMessages.get(uid), beginTimeMs, maxCount);

		// Pending ghost messages are added after the cached list and may already be in it; the
		// fingerprint check in appendRecentOutgoingMessage keeps each one only once.
		ConcurrentHashMap<String, Message> ghostMessages = allFriendsMessagesGhostByFriend.get(uid);
		if (ghostMessages != null && !ghostMessages.isEmpty()) {
			for (Message message : ghostMessages.values()) {
				appendRecentOutgoingMessage(result, message, beginTimeMs, maxCount);
			}
		}

		// The result is re-sorted oldest first on normalized time, because list and ghost entries
		// arrive in mixed order and may mix seconds with milliseconds.
		Collections.sort(result, (lhs, right) -> Long.compare(normalizedMessageTime(lhs), normalizedMessageTime(right)));
		return result;
	}

	private void appendRecentOutgoingMessages(List<Message> result, ArrayListObservable<Message> messages,
											  long beginTimeMs, int maxCount) {
		if (messages == null || messages.getDataList() == null || messages.getDataList().isEmpty()) {
			return;
		}
		List<Message> list = messages.getDataList();
		// Walks from the end, the newest message, so that when maxCount cuts the scan short the
		// most recent outgoing messages are the ones kept.
		for (int i = list.size() - 1; i >= 0 && result.size() < maxCount; i--) {
			appendRecentOutgoingMessage(result, list.get(i), beginTimeMs, maxCount);
		}
	}

	/**
	 * Adds only outgoing messages at or after beginTimeMs, and never grows result past maxCount; a
	 * maxCount of zero or less leaves it empty.
	 */
	private void appendRecentOutgoingMessage(List<Message> result, Message message, long beginTimeMs, int maxCount) {
		if (result == null || message == null || result.size() >= maxCount) {
			return;
		}
		if (!message.isOutgoing()) {
			return;
		}
		if (normalizedMessageTime(message) < beginTimeMs) {
			return;
		}
		String fingerPrint = message.getFingerPrintOfProtocal();
		// Without a protocol fingerprint, a key of sender, date, type and text hash stands in, so
		// two such messages count as the same only when all four match.
		if (fingerPrint == null || fingerPrint.length() == 0) {
			String text = message.getText() == null ? "" : message.getText();
			fingerPrint = message.getSenderId()
					+ "_" + message.getDate()
					+ "_" + message.getMsgType()
					+ "_" + text.hashCode();
		}
		// The key set is rebuilt from result on every call, so the cost grows with the square of
		// maxCount.
		Set<String> existsFingerPrint = new HashSet<>();
		for (Message item : result) {
			if (item == null) {
				continue;
			}
			String itemFingerPrint = item.getFingerPrintOfProtocal();
			if (itemFingerPrint == null || itemFingerPrint.length() == 0) {
				String text = item.getText() == null ? "" : item.getText();
				itemFingerPrint = item.getSenderId()
						+ "_" + item.getDate()
						+ "_" + item.getMsgType()
						+ "_" + text.hashCode();
			}
			existsFingerPrint.add(itemFingerPrint);
		}
		if (existsFingerPrint.contains(fingerPrint)) {
			return;
		}
		result.add(message);
	}

	private long normalizedMessageTime(Message message) {
		if (message == null) {
			return 0L;
		}
		long value = message.getDate();
		// Dates below 10,000,000,000 are taken as seconds and scaled to milliseconds, e.g.
		// 1,700,000,000 becomes 1,700,000,000,000; zero, negative and larger values pass through
		// unchanged.
		if (value > 0 && value < 10000000000L) {
			return value * 1000L;
		}
		return value;
	}

	public int findIndexByFingerPrint(String friend_uid, String fp)
	{
		FindResult re = findMessageByFingerPrintX(friend_uid, fp);
		if (re != null)
		return re.getIndex();
		return -1;
	}

	public FindResult findMessageByFingerPrintX(String friend_uid, String fp)
	{
		if (fp != null)
		{
			ArrayListObservable<Message> temp = allFriendsMessages.get(friend_uid);
			if (temp != null && temp.getDataList().size() > 0)
			{
				for (int i = 0; i < temp.getDataList().size(); i++)
				{
					Message m = temp.getDataList().get(i);
					if (fp.equals(m.getFingerPrintOfProtocal()))
					{
						return new FindResult(m, i);
					}
				}
			}
		}
		return null;
	}

	public RemoveResult removeMessage(Context context, String user_uid, String fp, boolean isSync)
	{
		int indexOf = findIndexByFingerPrint(user_uid, fp);
		RemoveResult removeResult = removeMessage(user_uid, indexOf);
		if (removeResult.isDeletedSucess())
		{
			// The stored row is deleted only when the in-memory removal succeeded and isSync is
			// set.
			if (isSync)
			deleteHistoryWithFp(context, fp);
		}
		else
		{
			Log.w(TAG, "removeMessage时，removeResult.isDeletedSucess()?" + removeResult.isDeletedSucess() + ".");
		}

		return removeResult;
	}

	/**
	 * Only one of the two neighbours is recorded: the previous message when the removed one was
	 * last, otherwise the following one.
	 */
	public synchronized RemoveResult removeMessage(String user_uid, int removedIndex)
	{
		RemoveResult rs = new RemoveResult();
		try
		{
			if (removedIndex >= 0)
			{
				ArrayListObservable<Message> al = allFriendsMessages.get(user_uid);
				int alSize = al.getDataList().size();
				if (al == null || alSize <= 0 || removedIndex > (alSize - 1))
				{
					return rs;
				}

				boolean isLast = removedIndex == (alSize - 1);
				// 此删除位置的前一条和后一条消息
				Message previousDeletedMessage = null;
				Message behindDeletedMessage = null;
				if (isLast)
				{
					previousDeletedMessage = removedIndex - 1 >= 0 ? al.get(removedIndex - 1) : null;
				}
				else
				{
					behindDeletedMessage = removedIndex + 1 <= alSize - 1 ? al.get(removedIndex + 1) : null;
				}

				// 把消息从内存列表中删除（并通知观察者）
				Message removedMsg = al.remove(removedIndex, true);
				if (removedMsg != null)
				{
					rs.setDeletedSucess(true).setDeletedMessage(removedMsg).setLast(isLast).setPreviousDeletedMessage(previousDeletedMessage).setBehindDeletedMessage(behindDeletedMessage);
				}
			}
			else
			{
				Log.w(TAG, "removeMessage时，无效的index=" + removedIndex + "，无法完成删除操作！");
			}
		}
		catch (Exception e)
		{
			Log.w(TAG, e);
		}
		return rs;
	}

	public void removeMessages(Context context, String user_uid, boolean isSync, boolean isNotify)
	{
		ArrayListObservable<Message> ghostList = allFriendsMessages.get(user_uid);
		if (ghostList != null)
		{
			ghostList.clear(isNotify);
		}
		// Ghost entries for this friend are dropped even when no message list is cached.
		clearFriendGhostMessages(user_uid);
		if (isSync)
		{
			deleteHistory(context, user_uid);
		}
	}

	private void clearFriendGhostMessages(String friend_uid)
	{
		if (friend_uid == null)
		{
			return;
		}
		ConcurrentHashMap<String, Message> ghostMessages = allFriendsMessagesGhostByFriend.remove(friend_uid);
		if (ghostMessages == null || ghostMessages.isEmpty())
		{
			return;
		}
		for (Message message : ghostMessages.values())
		{
			if (message == null)
			{
				continue;
			}
			String fingerPrint = message.getFingerPrintOfProtocal();
			if (fingerPrint != null && fingerPrint.length() > 0)
			{
				allFriendsMessagesGhostForNoReceived.remove(fingerPrint);
			}
		}
	}

	public void notifyAllObserver()
	{
		Iterator<String> iterator = allFriendsMessages.keySet().iterator();
		while (iterator.hasNext())
		{
			ArrayListObservable<Message> temp = allFriendsMessages.get(iterator.next());
			if (temp == null)
			{
				continue;
			}
			// Every cached list is told of an unknown change with no data, so observers have to
			// refresh entirely.
			temp.notifyObservers(new ArrayListObservable.UpdateDataToObserver<Message>(ArrayListObservable.UpdateTypeToObserver.unknow, null));
		}
	}

	public static void setMessageShowTopTime(Message newM, Message prevM)
	{
		if (newM == null)
		{
			return;
		}

		if (prevM == null)
		{
			newM.setShowTopTime(true);
		}
		else
		{
			// A time header is shown when more than 120,000 ms (two minutes) separate a message
			// from the one before it; an existing true flag is never cleared.
			if (newM.getDate() - prevM.getDate() > 2 * 60 * 1000)
			{
				newM.setShowTopTime(true);
			}
		}
	}

	protected void saveHistory(Context context, String dst_uid, Message message)
	{
		RosterElementEntityNew currentLoginUser = MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo();
		if (currentLoginUser == null)
		{
			return;
		}

		ChatHistoryTable chs = null;
		try
		{
			chs = ChatHistoryTable.getInstance(context);
			chs.open();
			chs.insertHistory(currentLoginUser.getUser_uid(), dst_uid, message);
		}
		catch (Exception e)
		{
			Log.w(TAG, e);
		}
		finally
		{
			try
			{
				if (chs != null)
				{
					chs.close();
				}
			}
			catch (Exception e2)
			{
			}
		}
	}

	protected void loadHistory(Context context, ArrayListObservable<Message> chattingAL, String fromUserid)
	{
		if (chattingAL == null)
		{
			return;
		}

		RosterElementEntityNew currentLoginUser = MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo();
		if (currentLoginUser == null)
		{
			return;
		}

		ChatHistoryTable chs = null;
		try
		{
			// 打开数据库
			chs = ChatHistoryTable.getInstance(context);
			chs.open();
			// Every history load first prunes rows past their retention limit for this pair.
			long deleteRowsResult = chs.deleteOldHistory(currentLoginUser.getUser_uid(), fromUserid);
			Log.i(TAG, "删除与uid:" + fromUserid + "的超出存储期限的老聊天消息完成，影响的行数为：" + deleteRowsResult);

			ArrayList<Message> historyList = chs.findHistory(currentLoginUser.getUser_uid(), fromUserid);
			if (historyList != null && historyList.size() > 0)
			{
				// historyList is treated as newest first: the element at i+1 is the one shown just
				// before i, and the last element always gets a top time.
				for (int i = historyList.size() - 1; i >= 0; i--)
				{
					Message historyMessage = historyList.get(i);

					Message prevMessage = (i == historyList.size() - 1) ? null : historyList.get(i + 1);
					setMessageShowTopTime(historyMessage, prevMessage);
				}

				for (Message message : historyList)
				{
					// Inserting each element at the front reverses the order, so the cached list
					// ends up oldest first, matching the appends in putMessage.
					chattingAL.add(0, message, false);
				}
				Log.i(TAG, "与uid:" + fromUserid + "本地历史记录读取完成，读取的行数为：" + historyList.size());
			}
			else
			{
				Log.i(TAG, "与uid:" + fromUserid + "本地历史记录读取完成，但没有数据记录.");
			}
		}
		catch (Exception e)
		{
			Log.w(TAG, e);
		}
		finally
		{
			try
			{
				if (chs != null)
				{
					chs.close();
				}
			}
			catch (Exception e2)
			{
			}
		}
	}

	protected void loadHistory(Context context, ArrayListObservable<Message> chattingAL, String fromUserid, long beginTimeMs, long endTimeMs)
	{
		if (chattingAL == null)
		{
			return;
		}

		RosterElementEntityNew currentLoginUser = MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo();
		if (currentLoginUser == null)
		{
			return;
		}

		ChatHistoryTable chs = null;
		try
		{
			// 打开数据库
			chs = ChatHistoryTable.getInstance(context);
			chs.open();
			long deleteRowsResult = chs.deleteOldHistory(currentLoginUser.getUser_uid(), fromUserid);
			Log.i(TAG, "删除与uid:" + fromUserid + "的超出存储期限的老聊天消息完成，影响的行数为：" + deleteRowsResult);

			ArrayList<Message> historyList = chs.findHistory(currentLoginUser.getUser_uid(), fromUserid, beginTimeMs, endTimeMs);
			if (historyList != null && historyList.size() > 0)
			{
				for (int i = historyList.size() - 1; i >= 0; i--)
				{
					Message historyMessage = historyList.get(i);

					Message prevMessage = (i == historyList.size() - 1) ? null : historyList.get(i + 1);
					setMessageShowTopTime(historyMessage, prevMessage);
				}

				for (Message message : historyList)
				{
					chattingAL.add(0, message, false);
				}
				Log.i(TAG, "与uid:" + fromUserid + "本地历史记录读取完成，读取的行数为：" + historyList.size());
			}
			else
			{
				Log.i(TAG, "与uid:" + fromUserid + "本地历史记录读取完成，但没有数据记录.");
			}
		}
		catch (Exception e)
		{
			Log.w(TAG, e);
		}
		finally
		{
			try
			{
				if (chs != null)
				{
					chs.close();
				}
			}
			catch (Exception e2)
			{
			}
		}
	}

	protected void deleteHistory(Context context, String chattingWithUid)
	{
		RosterElementEntityNew currentLoginUser = MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo();
		if (currentLoginUser == null || chattingWithUid == null)
		{
			return;
		}

		ChatHistoryTable chs = null;
		try
		{
			chs = ChatHistoryTable.getInstance(context);
			chs.open();
			chs.deleteHistory(currentLoginUser.getUser_uid(), chattingWithUid);
		}
		catch (Exception e)
		{
			Log.w(TAG, e);
		}
		finally
		{
			try
			{
				if (chs != null)
				{
					chs.close();
				}
			}
			catch (Exception e2)
			{
			}
		}
	}

	protected void deleteHistoryWithFp(Context context, String fp)
	{
		RosterElementEntityNew currentLoginUser = MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo();
		if (currentLoginUser == null || fp == null)
		{
			return;
		}

		ChatHistoryTable chs = null;
		try
		{
			chs = ChatHistoryTable.getInstance(context);
			chs.open();
			chs.deleteHistoryWithFp(currentLoginUser.getUser_uid(), fp);
		}
		catch (Exception e)
		{
			Log.w(TAG, e);
		}
		finally
		{
			try
			{
				if (chs != null)
				{
					chs.close();
				}
			}
			catch (Exception e2)
			{
			}
		}
	}

	public void friendReceivedMessage(String fingerPrint)
	{
		if (fingerPrint != null)
		{
			// The per-friend map is cleaned only when the fingerprint was still pending, so a
			// repeated acknowledgement does nothing.
			if (allFriendsMessagesGhostForNoReceived.remove(fingerPrint) != null)
			{
				removeFriendGhostMessage(fingerPrint);
				Log.w(TAG, "【QoS------------R1】fingerPrint=" + fingerPrint + "已收到应答，已从ghost中删除！"
						+ allFriendsMessagesGhostForNoReceived.size());
			}
		}
	}

	public ConcurrentHashMap<String, Message> getAllFriendsMessagesGhostForNoReceived()
	{
		return allFriendsMessagesGhostForNoReceived;
	}

	public void sendToFriendFaild(String fingerPrint)
	{
		if (fingerPrint != null)
		{
			// Unlike an acknowledgement, a timeout cleans both maps whether or not the fingerprint
			// was still pending.
			allFriendsMessagesGhostForNoReceived.remove(fingerPrint);
			removeFriendGhostMessage(fingerPrint);
			Log.w(TAG, "【QoS------------R2】fingerPrint=" + fingerPrint + "未收到应答且超时了，已从ghost中删除！"
					+ allFriendsMessagesGhostForNoReceived.size());
		}
	}

	private void removeFriendGhostMessage(String fingerPrint)
	{
		if (fingerPrint == null)
		{
			return;
		}
		// No index maps a fingerprint to its friend, so every friend's map is scanned; maps left
		// empty are dropped so peekRecentOutgoingMessages skips them.
		for (String friendUid : allFriendsMessagesGhostByFriend.keySet())
		{
			ConcurrentHashMap<String, Message> ghostMessages = allFriendsMessagesGhostByFriend.get(friendUid);
			if (ghostMessages == null)
			{
				continue;
			}
			ghostMessages.remove(fingerPrint);
			synchronized (allFriendsMessagesGhostByFriend)
			{
				if (ghostMessages.isEmpty())
				{
					allFriendsMessagesGhostByFriend.remove(friendUid, ghostMessages);
				}
			}
		}
	}

	/**
	 * Returns 1 when at least one stored row matches the fingerprint, and 0 when none does or the
	 * query fails.
	 */
	public int selectFP(Context context, String chattingWithOppositeUserid, String fromUserid, String fp)
	{
		int i = 0;
		ArrayList<Message> historyList = new ArrayList<Message>();
		ChatHistoryTable chs = null;
		try
		{
			chs = ChatHistoryTable.getInstance(context);
			chs.open();
			historyList = chs.findHistoryFp(chattingWithOppositeUserid, fromUserid, fp);
			if (historyList != null && historyList.size() > 0)
			{
				i = 1;
			}
		}
		catch (Exception e)
		{
			i = 0;
		}
		finally
		{
			try
			{
				if (chs != null)
				{
					chs.close();
				}
			}
			catch (Exception e2)
			{
			}
		}

		return i;
	}

	public long updateData(Context context, String peerUid, String fingerPrint, long scanTime, int readState,
						   String fromUserid)
	{
		long lu = 0;
		ArrayList<Message> historyList = new ArrayList<Message>();
		ChatHistoryTable chs = null;
		try
		{
			chs = ChatHistoryTable.getInstance(context);
			chs.open();
			// A database error is reported as 0 rows affected.
			lu = chs.updateData(peerUid, fingerPrint, scanTime, readState, fromUserid);
		}
		catch (Exception e)
		{
			lu = 0;
		}
		finally
		{
			try
			{
				if (chs != null)
				{
					chs.close();
				}
			}
			catch (Exception e2)
			{
			}
		}

		return lu;
	}

	public boolean deleteTable(Context context)
	{
		boolean i;
		ChatHistoryTable chs = null;
		try
		{
			chs = ChatHistoryTable.getInstance(context);
			chs.open();
			// Any exception is reported as false.
			i = chs.deleteTable();
		}
		catch (Exception e)
		{
			i = false;
		}
		finally
		{
			try
			{
				if (chs != null)
				{
					chs.close();
				}
			}
			catch (Exception e2)
			{
			}
		}

		return i;
	}

	public void updateReadReceiptOnline(Context context, List<Message> messageList)
	{
		ChatHistoryTable chs = null;
		try
		{
			// 打开数据库
			chs = ChatHistoryTable.getInstance(context);
			chs.open();
			// One exception ends the whole loop, so messages after a failing one are not updated.
			for (int i = 0; i < messageList.size(); i++)
			{
				chs.updateReadReceiptOnline(messageList.get(i).getFingerPrintOfProtocal(), messageList.get(i).getReadState());
			}
		}
		catch (Exception e)
		{
			Log.w(TAG, e);
		}
		finally
		{
			try
			{
				if (chs != null)
				{
					chs.close();
				}
			}
			catch (Exception e2)
			{
			}
		}
	}

	public void updateRedPacket(Context context, String redUid, String fromUserid)
	{
		ChatHistoryTable chs = null;
		try
		{
			// 打开数据库
			chs = ChatHistoryTable.getInstance(context);
			chs.open();
			chs.updateRedPacket(redUid, fromUserid);
		}
		catch (Exception e)
		{
			Log.w(TAG, e);
		}
		finally
		{
			try
			{
				if (chs != null)
				{
					chs.close();
				}
			}
			catch (Exception e2)
			{
			}
		}
	}

	/**
	 * The index is the position at the time of the search and goes out of date once the list
	 * changes.
	 */
	public static class FindResult
	{
		private Message message;
		private int index;

		public FindResult(Message message, int index)
		{
			this.message = message;
			this.index = index;
		}

		public Message getMessage()
		{
			return message;
		}

		public void setMessage(Message message)
		{
			this.message = message;
		}

		public int getIndex()
		{
			return index;
		}

		public void setIndex(int index)
		{
			this.index = index;
		}
	}

	/**
	 * Filled in only on success; on any failure the default, unsuccessful result is returned with
	 * all messages null.
	 */
	public static class RemoveResult
	{
		/**
		 * 删除状态是否是成功的
		 */
		private boolean deletedSucess = false;
		/**
		 * 被删除的是否是“最后一个”聊天记录（即时间最新的一条）
		 */
		private boolean last = false;
		/**
		 * 被删除的聊天记录
		 */
		private Message deletedMessage;
		/**
		 * 被删除聊天记录的上一条聊天记录（即紧跟在被删除项的前面）
		 */
		private Message previousDeletedMessage;
		/**
		 * 被删除聊天记录的下一条聊天记录（即紧跟在被删除项的后面）
		 */
		private Message behindDeletedMessage;

		public boolean isDeletedSucess()
		{
			return deletedSucess;
		}

		public RemoveResult setDeletedSucess(boolean deletedSucess)
		{
			this.deletedSucess = deletedSucess;
			return this;
		}

		public Message getDeletedMessage()
		{
			return deletedMessage;
		}

		public RemoveResult setDeletedMessage(Message deletedMessage)
		{
			this.deletedMessage = deletedMessage;
			return this;
		}

		public Message getPreviousDeletedMessage()
		{
			return previousDeletedMessage;
		}

		public RemoveResult setPreviousDeletedMessage(Message previousDeletedMessage)
		{
			this.previousDeletedMessage = previousDeletedMessage;
			return this;
		}

		public Message getBehindDeletedMessage()
		{
			return behindDeletedMessage;
		}

		public void setBehindDeletedMessage(Message behindDeletedMessage)
		{
			this.behindDeletedMessage = behindDeletedMessage;
		}

		public boolean isLast()
		{
			return last;
		}

		public RemoveResult setLast(boolean last)
		{
			this.last = last;
			return this;
		}
	}
}
