package com.zk.rbchat.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zk.bean.GroupEntityNew;

import java.util.ArrayList;

/**
 * 群聊基本信息本地数据操作实现类。
 * <p>
 * 备注：此表以JSON形式存放群聊基本信息，每条记录对应一个群聊ID。
 *
 */
public class GroupsListTable extends TableRoot
{
	private static final String TAG = "GroupsListTable";

	/**
	 * 数据库表名称
	 */
	public static final String TABLE_NAME = "groups_list";
	private static final String COLUMN_KEY_ACOUNT$UID= "_acount_uid";
	public static final String COLUMN_KEY_GID = "g_id";

	public static final String COLUMN_KEY_DATA$JSON = "data_json";     // 群信息JSON

	@SuppressWarnings("unused")
	private static final String COLUMN_KEY_ID= "_id";
	public static final String COLUMN_KEY_UPDATE$TIME= "_update_time";

	/**
	 * IF NOT EXISTS lets the same statement run from both createAllTables and migrateUpgrade
	 * without failing.
	 */
	public static final String DB_CREATE = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" ( "
			+ COLUMN_KEY_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COLUMN_KEY_ACOUNT$UID+" TEXT,"
			+ COLUMN_KEY_GID+" TEXT,"
            + COLUMN_KEY_DATA$JSON+" TEXT,"
			+ COLUMN_KEY_UPDATE$TIME+" TIMESTAMP default (datetime('now', 'localtime'))"
			+ ")";

	private static GroupsListTable instance = null;

	private GroupsListTable(Context cxt){ super(cxt);}
	@SuppressWarnings("deprecation")
	@Override
	public String getTableName() {return TABLE_NAME;}

	public static GroupsListTable getInstance(Context context)
	{
		if(instance == null)
		{
			instance = new GroupsListTable(context);
		}
		return instance;
	}

	/**
	 * null becomes the text "null", so it never matches rows whose account is SQL NULL.
	 */
	private static String quote(String value)
	{
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Rows with null or empty JSON are skipped. A row that fails to parse is logged and skipped,
	 * so one bad row does not drop the rest.
	 */
	public ArrayList<GroupEntityNew> findAll(String acount_uid)
	{
		ArrayList<GroupEntityNew> ret = new ArrayList<GroupEntityNew>();
        String selection = COLUMN_KEY_ACOUNT$UID+"="+quote(acount_uid);
		Cursor c = query(new String[] { COLUMN_KEY_DATA$JSON }, selection);
		c.moveToFirst();
		Gson gson = new Gson();
		while (!c.isAfterLast())
		{
            try {

                String dataJson = c.getString(0);
                if(dataJson != null && dataJson.length() > 0) {
                    GroupEntityNew gen = gson.fromJson(dataJson, GroupEntityNew.class);
                    if(gen != null)
                        ret.add(gen);
                }
            } catch(Exception e) {
                Log.w(TAG, e);
            }
			c.moveToNext();
		}
		c.close();
		return ret;
	}

    /**
     * <b>本方法内没有提供数据库的显式事务，调用者必须自行提供！</b>
     *
     * @param groupsData
     */
    public void saveAll(String acount_uid, ArrayList<GroupEntityNew> groupsData)
    {
        //先清空之前的所有群聊基本信息缓存信息
        deleteAll(acount_uid);
        //将确定的基本信息缓存起来
        Gson gson = new Gson();
        // groupsData must not be null. The old rows are already deleted before this loop runs, and
        // without an outer transaction an interruption leaves the cache empty or partial.
        for(GroupEntityNew group : groupsData)
        {
            // Entries without a group id are dropped rather than stored with a NULL g_id.
            if(group != null && group.getG_id() != null) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_KEY_ACOUNT$UID, acount_uid);
                values.put(COLUMN_KEY_GID, group.getG_id());
                values.put(COLUMN_KEY_DATA$JSON, gson.toJson(group));
                insert(TABLE_NAME, null, values);
            }
        }
    }

    public long deleteAll(String acount_uid) {
        String whereClause = COLUMN_KEY_ACOUNT$UID+"="+quote(acount_uid);
        return delete(TABLE_NAME, whereClause);
    }

	public boolean deleteTable()
	{
		return deleteDatas();
	}
}
