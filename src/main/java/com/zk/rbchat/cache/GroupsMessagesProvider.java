/*
 * Caches each group's messages in an observable list keyed by group id. The first time getMessages
 * sees an id, it fills that list from the local group chat table; new messages are then appended
 * to both the list and the table. putMessage goes through getMessages, so adding a message to an
 * uncached group loads its history first. Each table helper opens and closes the table within one
 * call, does nothing when no local user is logged in, and stores rows under that user's uid. World
 * channel ids never touch the table.
 */
package com.zk.rbchat.cache;

import android.content.Context;
import android.util.Log;

import com.selsatec.android.ArrayListObservable;
import com.zk.bean.GroupEntityNew;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.sqlite.GroupChatHistoryTable;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 群聊消息的内存缓存（按群id），首次读取某群时从本地表 groupchat_msg 读入其历史消息，
 * 新消息在加入内存的同时写入本地表。世界频道的消息只保存在内存中。
 */
public class GroupsMessagesProvider
{
	private static final String TAG = "GroupsMessagesProvider";

	/**
	 * Maps group id to its message list. The concurrent map lets putIfAbsent keep the first list
	 * stored when two callers race.
	 */
	protected ConcurrentHashMap<String, ArrayListObservable<Message>> allGroupsMessages = new ConcurrentHashMap<String, ArrayListObservable<Message>>();

	public GroupsMessagesProvider()
	{
	}

	public void putMessage(Context context, String gid, Message message)
	{
		ArrayListObservable<Message> messages = getMessages(context, gid);
		int size = messages.getDataList().size();
		// The current newest message is passed with the new one to setMessageShowTopTime; it is
		// null when the list is empty.
		Message lastMessage = size > 0 ? messages.get(size - 1) : null;
		MessagesProvider.setMessageShowTopTime(message, lastMessage);
		// The message enters memory before the table insert, so a failed insert, which is only
		// logged, still leaves it in the cached list.
		messages.add(message);

		// 世界频道不读本地历史，所以也不保存
		if (!GroupEntityNew.isWorldChat(gid))
			saveHistory(context, gid, message);
	}

	public ArrayListObservable<Message> getMessages(Context context, String gid)
	{
		// The first call for a group loads its stored history; later calls return the cached list.
		if (allGroupsMessages.get(gid) == null)
		{
			ArrayListObservable<Message> chattingAL = new ArrayListObservable<Message>();
			if (!GroupEntityNew.isWorldChat(gid))
				loadHistory(context, chattingAL, gid);
			// If another thread stored a list in the meantime, putIfAbsent keeps that one and this
			// freshly loaded list is dropped. The get below returns whichever list won.
			allGroupsMessages.putIfAbsent(gid, chattingAL);
		}
		return allGroupsMessages.get(gid);
	}

	/**
	 * 世界频道每次进入都从空列表开始（已有列表被清空，不通知观察者）。
	 */
	public ArrayListObservable<Message> getMessagesWorldChat(Context context, String gid)
	{
		// The same list object is reused rather than replaced, so anything already holding it sees
		// it emptied, and the table is never read.
		if (allGroupsMessages.get(gid) == null)
			allGroupsMessages.putIfAbsent(gid, new ArrayListObservable<Message>());
		else
			allGroupsMessages.get(gid).clear(false);
		return allGroupsMessages.get(gid);
	}

	/**
	 * 取内存中已有的消息列表，没有时返回null（不读本地表）。
	 */
	public ArrayListObservable<Message> peekMessages(String gid)
	{
		return allGroupsMessages.get(gid);
	}

	/**
	 * 清空指定群的消息。
	 *
	 * @param isSync true表示同时删除本地表中该群的聊天记录
	 * @param isNotify true表示通知观察者
	 */
	public void removeMessages(Context context, String gid, boolean isSync, boolean isNotify)
	{
		// Only a list already cached is cleared; a group never loaded is not created here, yet
		// isSync still deletes its stored rows.
		ArrayListObservable<Message> messages = allGroupsMessages.get(gid);
		if (messages != null)
			messages.clear(isNotify);
		if (isSync)
			deleteHistory(context, gid);
	}

	protected void saveHistory(Context context, String gid, Message message)
	{
		RosterElementEntityNew currentLoginUser = MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo();
		// With no logged-in user there is no uid to store the row under, so the message stays in
		// memory only.
		if (currentLoginUser == null)
			return;

		GroupChatHistoryTable table = null;
		try
		{
			table = GroupChatHistoryTable.getInstance(context);
			table.open();
			// Each row is stored under the local user's uid and the group id, so different
			// accounts on one device keep separate rows.
			table.insertHistory(currentLoginUser.getUser_uid(), gid, message);
		}
		catch (Exception e)
		{
			Log.w(TAG, e);
		}
		finally
		{
			// table stays null only if getInstance threw. So close runs after any successful
			// getInstance, even when open or the insert failed.
			if (table != null)
				table.close();
		}
	}

	/**
	 * Fills chattingAL oldest first with the group's stored history, after pruning old rows.
	 * Nothing is added when no user is logged in; an exception stops the load and keeps whatever
	 * was already added.
	 */
	protected void loadHistory(Context context, ArrayListObservable<Message> chattingAL, String gid)
	{
		RosterElementEntityNew currentLoginUser = MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo();
		if (currentLoginUser == null)
			return;

		GroupChatHistoryTable table = null;
		try
		{
			table = GroupChatHistoryTable.getInstance(context);
			table.open();
			// Every history load first prunes rows past their retention limit for this group.
			table.deleteOldHistory(currentLoginUser.getUser_uid(), gid);

			// findHistory returns newest first; the cached list is kept oldest first.
			ArrayList<Message> historyList = table.findHistory(currentLoginUser.getUser_uid(), gid);
			// Walks from the oldest end. With history [C, B, A] (newest first), A is added first
			// with no previous message, then B with A as its previous, then C with B.
			for (int i = historyList.size() - 1; i >= 0; i--)
			{
				Message historyMessage = historyList.get(i);
				Message prevMessage = (i == historyList.size() - 1) ? null : historyList.get(i + 1);
				MessagesProvider.setMessageShowTopTime(historyMessage, prevMessage);
				// Appends at the end without notifying; when called from getMessages the list is
				// not yet in the map, so nothing observes it.
				chattingAL.add(chattingAL.getDataList().size(), historyMessage, false);
			}
			Log.i(TAG, "群gid:" + gid + "的本地历史记录读取完成，读取的行数为：" + historyList.size());
		}
		catch (Exception e)
		{
			Log.w(TAG, e);
		}
		finally
		{
			if (table != null)
				table.close();
		}
	}

	protected void deleteHistory(Context context, String gid)
	{
		RosterElementEntityNew currentLoginUser = MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo();
		// A null gid is ignored rather than passed to the table.
		if (currentLoginUser == null || gid == null)
			return;

		GroupChatHistoryTable table = null;
		try
		{
			table = GroupChatHistoryTable.getInstance(context);
			table.open();
			table.deleteHistory(currentLoginUser.getUser_uid(), gid);
		}
		catch (Exception e)
		{
			Log.w(TAG, e);
		}
		finally
		{
			if (table != null)
				table.close();
		}
	}
}
