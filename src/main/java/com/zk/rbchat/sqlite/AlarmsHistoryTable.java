/*
 * Stores and reloads the message-list reminders of one login account in the alarms_history table.
 * findAll turns the account's rows, in _id order, into AlarmDto objects. saveAll rewrites those
 * rows from a list inside one transaction, deleting them first through deleteAll, so a saved list
 * reads back in the same order. The class is a singleton built on TableRoot, and every call goes
 * through the db field that open() sets, so open() must come before these methods and close()
 * after them.
 */
package com.zk.rbchat.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.selsatec.epc.common.util.CommonUtils;
import com.zk.rbchat.logic.alarm.model.AlarmDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页“消息”列表（会话提醒）的本地表 alarms_history，表结构见 {@link MyDataBase#createAllTables}。
 * <p>
 * 每行是登录帐号（_acount_uid）的一条提醒；extra_string1 存头像（好友/临时聊天为头像文件名，
 * 群聊为群头像地址），is_always_top 为"1"表示置顶，aite 为"1"表示有人@我。
 */
public class AlarmsHistoryTable extends TableRoot
{
	/**
	 * Created by the first getInstance call; later calls ignore their Context argument, which does
	 * no harm because TableRoot keeps only the application context.
	 */
	private static AlarmsHistoryTable instance = null;

	public static final String TABLE_NAME = "alarms_history";

	private static final String COLUMN_KEY_ACOUNT_UID = "_acount_uid";
	public static final String COLUMN_KEY_ALARM$TYPE = "alarmType";
	public static final String COLUMN_KEY_DATA$ID = "dataId";
	public static final String COLUMN_KEY_TITLE = "title";
	public static final String COLUMN_KEY_ALARM$CONTENT = "alarm_content";
	public static final String COLUMN_KEY_DATE = "date";
	public static final String COLUMN_KEY_FLAG$NUM = "flag_num";
	public static final String COLUMN_KEY_EXTRA$STRING1 = "extra_string1";
	public static final String COLUMN_KEY_IS$ALWAYS$TOP = "is_always_top";
	public static final String COLUMN_KEY_AITE = "aite";

	private AlarmsHistoryTable(Context context)
	{
		super(context);
	}

	/**
	 * 首次调用时创建，之后的调用沿用同一实例。
	 */
	public static AlarmsHistoryTable getInstance(Context context)
	{
		if(instance == null)
			instance = new AlarmsHistoryTable(context);
		return instance;
	}

	/**
	 * 读出登录帐号的全部提醒，顺序与保存时一致（按_id）。
	 */
	public ArrayList<AlarmDto> findAll(String acount_uid)
	{
		ArrayList<AlarmDto> alarms = new ArrayList<AlarmDto>();
		String column[] = { COLUMN_KEY_ALARM$TYPE, COLUMN_KEY_DATA$ID, COLUMN_KEY_TITLE, COLUMN_KEY_ALARM$CONTENT
				, COLUMN_KEY_DATE, COLUMN_KEY_FLAG$NUM, COLUMN_KEY_EXTRA$STRING1, COLUMN_KEY_IS$ALWAYS$TOP, COLUMN_KEY_AITE };
		// The ORDER BY clause rides inside the selection string. This works because the base query
		// passes no groupBy, having or orderBy, so SQLite sees "WHERE _acount_uid=? order by _id
		// asc". saveAll inserts in list order, so _id order gives back the saved list.
		Cursor c = query(column, COLUMN_KEY_ACOUNT_UID + "=? order by _id asc", new String[]{ acount_uid });
		// On an empty result moveToFirst leaves the cursor after the last row, so the loop body
		// never runs and an empty list is returned.
		c.moveToFirst();
		while (!c.isAfterLast())
		{
			AlarmDto dto = new AlarmDto();
			// 类型以文本保存，无法解析时为-1
			dto.setAlarmType(CommonUtils.getIntValue(c.getString(0), -1));
			dto.setDataId(c.getString(1));
			dto.setTitle(c.getString(2));
			dto.setAlarmContent(c.getString(3));
			dto.setDate(c.getLong(4));
			dto.setFlagNum(c.getString(5));
			dto.setExtraString1(c.getString(6));
			// Any value other than the text "1", null included, reads as not pinned, which matches
			// the "1"/"0" that saveAll writes.
			dto.setAlwaysTop("1".equals(c.getString(7)));
			dto.setAiteTpye(c.getString(8));
			alarms.add(dto);
			c.moveToNext();
		}
		c.close();
		return alarms;
	}

	/**
	 * 用给定列表整体替换登录帐号的提醒数据（先删后插，在一个事务中完成）。
	 */
	public void saveAll(String acount_uid, List<AlarmDto> alarms)
	{
		// Because the delete and all inserts share one transaction, an exception before
		// setTransactionSuccessful rolls back to the old rows instead of leaving the account's
		// list empty or half written.
		db.getDb(true).beginTransaction();
		try
		{
			deleteAll(acount_uid);
			for(AlarmDto dto : alarms)
			{
				ContentValues values = new ContentValues();
				values.put(COLUMN_KEY_ACOUNT_UID, acount_uid);
				values.put(COLUMN_KEY_ALARM$TYPE, String.valueOf(dto.getAlarmType()));
				values.put(COLUMN_KEY_DATA$ID, dto.getDataId());
				values.put(COLUMN_KEY_TITLE, dto.getTitle());
				values.put(COLUMN_KEY_ALARM$CONTENT, dto.getAlarmContent());
				values.put(COLUMN_KEY_DATE, dto.getDate());
				values.put(COLUMN_KEY_FLAG$NUM, dto.getFlagNum());
				values.put(COLUMN_KEY_EXTRA$STRING1, dto.getExtraString1());
				values.put(COLUMN_KEY_IS$ALWAYS$TOP, dto.isAlwaysTop() ? "1" : "0");
				values.put(COLUMN_KEY_AITE, dto.getAiteTpye());
				insert(TABLE_NAME, null, values);
			}
			db.getDb(true).setTransactionSuccessful();
		}
		finally
		{
			db.getDb(true).endTransaction();
		}
	}

	/**
	 * 删除登录帐号的全部提醒，其它帐号的不受影响。
	 */
	public long deleteAll(String acount_uid)
	{
		return delete(TABLE_NAME, COLUMN_KEY_ACOUNT_UID + "=?", new String[]{ acount_uid });
	}

	@Override
	public String getTableName()
	{
		return TABLE_NAME;
	}
}
