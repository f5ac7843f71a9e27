package com.zk.rbchat.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.selsatec.epc.common.util.CommonUtils;
import com.renvovan.rainbowchat.im.dto.RevokedMeta;
import com.zk.rbchat.logic.chat_root.model.Message;

import java.util.ArrayList;

/**
 * 群聊消息本地数据操作实现类。
 * 
 * @see MyDataBase 注意：本类中所有方法都未提供synchronized同步，意味着调用者有责任保证调用本类中各方法的线程安全。还有就是本类的各种操作未提供事务处理（事务太!重，今后可以对外提供开始，结束事务的方法），需要调用者自觉行之。
 * 
 *      如要对群聊消息进行CRUD操作，请获得本类的实例后直接调用其public方法即可.
 * 
 */
public class GroupChatHistoryTable extends TableRoot
{
	/**
	 * Instances are created lazily and never synchronized, so callers must keep calls on one
	 * thread or guard them, as the class doc requires.
	 */
	private static final String TAG = "GroupChatHistoryTable";

	/**
	 * 数据库表名称
	 */
	public static final String TABLE_NAME = "groupchat_msg";
	private static final String COLUMN_KEY_ACOUNT$UID= "_acount_uid";
	public static final String COLUMN_KEY_GID= "_gid";
	public static final String COLUMN_KEY_UID= "senderId";
	public static final String COLUMN_KEY_SENDER_DISPLAY_NAME= "senderDisplayName";
	public static final String COLUMN_KEY_TEXT= "text";
	public static final String COLUMN_KEY_DATE= "date";
	public static final String COLUMN_KEY_MSG$TYPE= "msgType";
	public static final String COLUMN_FINGER$PRINT$OF$PROTOCAL= "finger_print_of_protocal";
	public static final String COLUMN_FINGER$PRINT$OF$PARENT= "finger_print_of_parent";
	public static final String COLUMN_IS_QI_PAO = "airbubblesType";
	@SuppressWarnings("unused")
	private static final String COLUMN_KEY_ID= "_id";
	public static final String COLUMN_KEY_UPDATE$TIME= "_update_time";

	public static final String DB_CREATE = "CREATE TABLE "+TABLE_NAME+" ( "
			+ COLUMN_KEY_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ COLUMN_KEY_ACOUNT$UID+" TEXT  ,"
			+ COLUMN_KEY_GID+" TEXT ,"
			+ COLUMN_KEY_UID+" TEXT ,"
			+ COLUMN_KEY_SENDER_DISPLAY_NAME+" TEXT,"
			+ COLUMN_KEY_DATE+" INTEGER,"
			+ COLUMN_KEY_MSG$TYPE+" TEXT,"
			+ COLUMN_FINGER$PRINT$OF$PROTOCAL+" TEXT,"
			+ COLUMN_FINGER$PRINT$OF$PARENT+" TEXT,"
			+ COLUMN_KEY_TEXT+" TEXT,"
			+ COLUMN_IS_QI_PAO+" INTEGER ,"
			+ COLUMN_KEY_UPDATE$TIME+" TIMESTAMP default (datetime('now', 'localtime'))"
			+ ")";

	private static GroupChatHistoryTable instance = null;

	private GroupChatHistoryTable(Context cxt){ super(cxt);}
	@SuppressWarnings("deprecation")
	@Override
	public String getTableName() {return TABLE_NAME;}

	/**
	 * The first Context passed is kept for the life of the singleton, and later Context arguments
	 * are ignored.
	 */
	public static GroupChatHistoryTable getInstance(Context context)
	{
		if(instance == null)
		{
			instance = new GroupChatHistoryTable(context);
		}

		return instance;
	}

	/**
	 * String.valueOf turns null into the four-letter text "null", so a null id matches rows stored
	 * with that text and never rows holding SQL NULL.
	 */
	private static String quote(String value)
	{
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * extra is appended unescaped after "and" and may carry a trailing "order by"/"limit". The
	 * projection order fixes the cursor indexes 0 to 7 that the find methods read, so keep both in
	 * step.
	 */
	private Cursor queryHistoryImpl(String acount_uid, String extra)
	{
		String selection = COLUMN_KEY_ACOUNT$UID+"="+quote(acount_uid) + (extra == null ? "" : (" and "+extra));
		return query(new String[] { COLUMN_KEY_UID, COLUMN_KEY_SENDER_DISPLAY_NAME, COLUMN_KEY_DATE, COLUMN_KEY_TEXT
				, COLUMN_FINGER$PRINT$OF$PROTOCAL, COLUMN_FINGER$PRINT$OF$PARENT, COLUMN_KEY_MSG$TYPE
				, COLUMN_IS_QI_PAO
				}, selection);
	}
	/**
	 * Same projection as queryHistoryImpl, so the same index mapping applies, but rows are also
	 * limited to one parent fingerprint.
	 */
	private Cursor queryHistoryImplFp(String acount_uid, String finger, String extra
			)
	{
		String selection = COLUMN_KEY_ACOUNT$UID+"="+quote(acount_uid)+" and "+COLUMN_FINGER$PRINT$OF$PARENT+"="+quote(finger) + (extra == null ? "" : (" and "+extra));
		return query(
				new String[] { COLUMN_KEY_UID, COLUMN_KEY_SENDER_DISPLAY_NAME, COLUMN_KEY_DATE, COLUMN_KEY_TEXT
				, COLUMN_FINGER$PRINT$OF$PROTOCAL, COLUMN_FINGER$PRINT$OF$PARENT, COLUMN_KEY_MSG$TYPE
				, COLUMN_IS_QI_PAO
				}
				, selection);
	}

	/**
	 * 7776000000 ms is 90 × 86,400,000, i.e. 90 days. An empty result still returns an empty list,
	 * because isAfterLast is already true.
	 */
	public ArrayList<Message> findHistory(String acount_uid, String gid)
	{
		ArrayList<Message> ret = new ArrayList<>();
		// 只查询最近90天内的消息
		Cursor c = queryHistoryImpl(acount_uid, COLUMN_KEY_GID+"="+quote(gid)+" and "+COLUMN_KEY_DATE+">="+(System.currentTimeMillis()-7776000000L)+"  order by "+COLUMN_KEY_DATE+" desc");
		c.moveToFirst();
		while (!c.isAfterLast())
		{
			Message entity = new Message();
			entity.setSenderId(c.getString(0));
			entity.setSenderDisplayName(c.getString(1));
			entity.setDate(c.getLong(2));
			entity.setText(c.getString(3));
			entity.setFingerPrintOfProtocal(c.getString(4));
			entity.setFingerPrintOfParent(c.getString(5));
			// Non-numeric or null stored types become -1 instead of throwing.
			entity.setMsgType(CommonUtils.getIntValue(c.getString(6), -1));
			entity.setBubble(c.getInt(7));
			
			// Stored rows count as already delivered, with secondary status 0 and download status
			// 0, whatever they were when saved.
			entity.setSendStatus(1);
			entity.setSendStatusSecondary(0);

			entity.getDownloadStatus().setStatus(0);

			ret.add(entity);
			c.moveToNext();
		}
		c.close();
		return ret;
	}
	/**
	 * Uses the same 90-day cutoff and newest-first order as findHistory, but only for rows whose
	 * parent fingerprint equals parentFp.
	 */
	public ArrayList<Message> findAllHistoryToGidFp(String acount_uid, String gid, String parentFp)
	{
		ArrayList<Message> ret = new ArrayList<>();
		Cursor c = queryHistoryImplFp(acount_uid, parentFp, COLUMN_KEY_GID+"="+quote(gid)+" and "+COLUMN_KEY_DATE+">="+(System.currentTimeMillis()-7776000000L)+"  order by "+COLUMN_KEY_DATE+" desc");
		c.moveToFirst();
		while (!c.isAfterLast())
		{
			Message entity = new Message();
			entity.setSenderId(c.getString(0));
			entity.setSenderDisplayName(c.getString(1));
			entity.setDate(c.getLong(2));
			entity.setText(c.getString(3));
			entity.setFingerPrintOfProtocal(c.getString(4));
			entity.setFingerPrintOfParent(c.getString(5));
			entity.setMsgType(CommonUtils.getIntValue(c.getString(6), -1));
			entity.setBubble(c.getInt(7));
			
			entity.setSendStatus(1);
			entity.setSendStatusSecondary(0);

			entity.getDownloadStatus().setStatus(0);

			ret.add(entity);
			c.moveToNext();
		}
		c.close();
		return ret;
	}

	/**
	 * Offset is (paramPage-1)*paramInt. For example, page 3 with 20 per page gives "limit 40 ,
	 * 20", which is rows 41 to 60 of the newest-first list.
	 */
	public ArrayList<Message> findHistory(String acount_uid, String gid, long paramPage, long paramInt)
	{
		ArrayList<Message> ret = new ArrayList<>();

		// 分页查询：paramPage从1开始，paramInt为每页条数
		Cursor c = queryHistoryImpl(acount_uid, COLUMN_KEY_GID+"="+quote(gid)+" and "+COLUMN_KEY_DATE+">="+(System.currentTimeMillis()-7776000000L)+"  order by "+COLUMN_KEY_DATE+" desc "
				+"  limit "+((paramPage-1)*paramInt)+" , "+paramInt+"");
		c.moveToFirst();

		while (!c.isAfterLast())
		{
			Message entity = new Message();
			entity.setSenderId(c.getString(0));
			entity.setSenderDisplayName(c.getString(1));
			entity.setDate(c.getLong(2));
			entity.setText(c.getString(3));
			entity.setFingerPrintOfProtocal(c.getString(4));
			entity.setFingerPrintOfParent(c.getString(5));
			entity.setMsgType(CommonUtils.getIntValue(c.getString(6), -1));
			entity.setBubble(c.getInt(7));
			
			entity.setSendStatus(1);
			entity.setSendStatusSecondary(0);

			entity.getDownloadStatus().setStatus(0);

			ret.add(entity);
			c.moveToNext();
		}
		c.close();

		return ret;
	}

	/**
	 * Returns -1 without writing when the entity is null or its text is not a String or null.
	 * Otherwise it returns the result of insert.
	 */
	public long insertHistory(String acount_uid, String gid, Message chatMsgEntity)
	{
		long rowsInsert = -1;

		Object msgText = chatMsgEntity == null ? null : chatMsgEntity.getText();
		if(chatMsgEntity != null && (msgText == null || msgText instanceof String))
		{
			rowsInsert = insertHistory(acount_uid, gid
					, chatMsgEntity.getSenderId()
					, chatMsgEntity.getSenderDisplayName()
					, chatMsgEntity.getDate()
					, chatMsgEntity.getText()
					, String.valueOf(chatMsgEntity.getMsgType())
					, chatMsgEntity.getFingerPrintOfProtocal()
					, chatMsgEntity.getFingerPrintOfParent()
					, chatMsgEntity.getBubble())
			;
		}
		else
		{
			Log.w(TAG, "未知的text类型："+msgText);
		}
		return rowsInsert;
	}

	/**
	 * Trimming runs before the insert, so a group can hold 501 rows afterwards. For example, with
	 * 500 stored, nothing is trimmed and the insert makes 501. The next call trims back to 500 and
	 * then inserts again.
	 */
	private long insertHistory(String acount_uid, String gid, String senderId,
			String senderDisplayName, long date, String text, String msgType
			, String finger, String finger_of_parent
			, int paramByte)
	{
		deleteLimit(acount_uid, gid);
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_KEY_ACOUNT$UID, acount_uid);
		cv.put(COLUMN_KEY_GID, gid);
		cv.put(COLUMN_KEY_UID, senderId);
		cv.put(COLUMN_KEY_SENDER_DISPLAY_NAME, senderDisplayName);
		cv.put(COLUMN_KEY_DATE, date);
		cv.put(COLUMN_KEY_TEXT, text);
		// msgType is stored as text. findHistory parses it back with a -1 fallback.
		cv.put(COLUMN_KEY_MSG$TYPE, msgType);
		cv.put(COLUMN_FINGER$PRINT$OF$PROTOCAL, finger);
		cv.put(COLUMN_FINGER$PRINT$OF$PARENT, finger_of_parent);
		cv.put(COLUMN_IS_QI_PAO, paramByte);
		return insert(TABLE_NAME, null, cv);
	}
	
	/**
	 * Deletes rows strictly older than the same 90-day cutoff that the finds keep with ">=". A row
	 * exactly at the cutoff therefore stays both visible and stored.
	 */
	public long deleteOldHistory(String acount_uid, String gid) 
	{
		String whereClause = COLUMN_KEY_ACOUNT$UID+"="+quote(acount_uid)+" and "+COLUMN_KEY_GID+"="+quote(gid)+" and "+COLUMN_KEY_DATE+"<"+(System.currentTimeMillis()-7776000000L);
		return delete(TABLE_NAME, whereClause);
	}
	
	//只缓存最近500条
	public long deleteLimit(String acount_uid, String gid) 
	{
		//使用以下语句始终保留最新的500条
		String whereClause = COLUMN_KEY_ID+" NOT IN(SELECT "+COLUMN_KEY_ID+" FROM "+TABLE_NAME+" WHERE "+COLUMN_KEY_ACOUNT$UID+"="+quote(acount_uid)+" and "+COLUMN_KEY_GID+"="+quote(gid)+" order by "+COLUMN_KEY_DATE+" desc limit 500) and "
				+COLUMN_KEY_ACOUNT$UID+"="+quote(acount_uid)+" and "+COLUMN_KEY_GID+"="+quote(gid)+" ";

		// Both the subquery and the outer clause are scoped to the same account and group, so
		// other groups are never trimmed. Ranking is by date, not _id, so rows with equal dates at
		// the boundary are kept in no fixed order.
		return delete(TABLE_NAME, whereClause);
	}
	
	private Cursor queryHistoryImplIds(String acount_uid, String extra) {
		String selection = COLUMN_KEY_ACOUNT$UID+"="+quote(acount_uid) + (extra == null ? "" : (" and "+extra));
		return query(new String[] { COLUMN_KEY_ID }, selection);
	}
	
	//可提供给用户外面主动删除指定群用户的聊天信息
	public long deleteHistory(String acount_uid, String gid) 
	{
		String whereClause = COLUMN_KEY_ACOUNT$UID+"="+quote(acount_uid)+" and "+COLUMN_KEY_GID+"="+quote(gid);
		return delete(TABLE_NAME, whereClause);
	}
	
	//删除指定消息指纹的聊天信息
	public long deleteHistoryWithFp(String acount_uid, String fingerPrint) 
	{
		// Not scoped by group, so matching rows in every group of this account are removed.
		String whereClause = COLUMN_KEY_ACOUNT$UID+"="+quote(acount_uid)+" and "+COLUMN_FINGER$PRINT$OF$PROTOCAL+"="+quote(fingerPrint);
		return delete(TABLE_NAME, whereClause);
	}
	public boolean deleteTable()
	{
		return deleteDatas();
	}

	/**
	 * 更新指定消息为"被撤回状态".
	 *
	 * @param acount_uid
	 * @param fingerPrintOfParent 被撤回消息的指纹
	 * @param m   要更新的消息态
	 * @return
	 */
	public long updateForRevoke(String acount_uid, String fingerPrintOfParent, RevokedMeta m)
	{
		// The match is on the parent-fingerprint column, not the protocol fingerprint. Every row
		// of this account sharing that parent is rewritten.
		ContentValues cv = new ContentValues();
		// Written as text, like insertHistory, so findHistory's integer parse reads it back.
		cv.put(COLUMN_KEY_MSG$TYPE, String.valueOf(91));
		cv.put(COLUMN_KEY_TEXT, RevokedMeta.toJSON(m));    //将原来的消息内容清空，改为"撤回提示"内容

		String whereClause = COLUMN_FINGER$PRINT$OF$PARENT+"="+quote(fingerPrintOfParent);
		whereClause = COLUMN_KEY_ACOUNT$UID+"="+quote(acount_uid)+" and "+whereClause;

		Log.i(TAG, "【消息撤回-群聊】updateForRevoke时where="+whereClause);

		return update(TABLE_NAME, cv, whereClause);
	}
	/**
	 * Uses the same match as updateForRevoke, overwriting date and text on every row of this
	 * account with that parent fingerprint.
	 */
	public long updateData(String acount_uid, String fingerPrintOfParent, long date,String Data)
	{
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_KEY_DATE, date);
		cv.put(COLUMN_KEY_TEXT, Data);

		String whereClause = COLUMN_FINGER$PRINT$OF$PARENT+"="+quote(fingerPrintOfParent);
		whereClause = COLUMN_KEY_ACOUNT$UID+"="+quote(acount_uid)+" and "+whereClause;

		Log.i(TAG, "【消息撤回-群聊】updateForRevoke时where="+whereClause);

		return update(TABLE_NAME, cv, whereClause);
	}
	public long updateRedPacket(String fingerPrintOfProtocal,String Data)
	{
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_KEY_TEXT, Data);
		// No account condition, so rows with this fingerprint are updated for every account in the
		// table.
		String whereClause = COLUMN_FINGER$PRINT$OF$PROTOCAL+" = "+quote(fingerPrintOfProtocal);
		return update(TABLE_NAME, cv, whereClause);
	}
}
