package com.zk.rbchat.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zk.bean.RosterElementEntityNew;

import java.util.ArrayList;

/**
 * 通讯录表.
 */
public class FriendsListTable extends TableRoot
{
	private static final String TAG = FriendsListTable.class.getSimpleName();
	
	private static FriendsListTable instance = null;
	
	private static final String COLUMN_KEY_ID = "_id";// int
	private static final String COLUMN_KEY_ACOUNT_UID = "_acount_uid";
    public static final String COLUMN_KEY_USER$UID = "user_uid";
	public static final String COLUMN_KEY_UPDATE$TIME = "_update_time";
	public static final String COLUMN_KEY_DATA$JSON = "data_json";
    
	public static final String TABLE_NAME = "friends_list";
	
    /**
     * One row per contact, owned by the logged-in account in _acount_uid. The contact itself is
     * kept whole as JSON in data_json.
     */
    public static final String DB_CREATE = "CREATE TABLE IF NOT EXISTS "
    		+ TABLE_NAME + " ( "
		 	+ COLUMN_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
		 	+ COLUMN_KEY_ACOUNT_UID + " TEXT,"
            + COLUMN_KEY_USER$UID + " TEXT,"
            + COLUMN_KEY_DATA$JSON +" TEXT,"
            + COLUMN_KEY_UPDATE$TIME + " TIMESTAMP default (datetime('now', 'localtime'))"
            +")";
    
    private FriendsListTable(Context context)
    {
    	super(context);
    }
    
    /**
     * Lazily created. The first caller's context is kept for all later calls.
     */
    public static FriendsListTable getInstance(Context context)
    {
    	if(instance == null)
    		instance = new FriendsListTable(context);
    	
    	return instance;
    }

    /**
     * Quotes and escapes the value for inline SQL. A null value becomes the text 'null'.
     */
    private static String quote(String value)
    {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
    
    /**
     * 取登陆用户（acount_uid）的账户通讯录信息全名。
     * @param acount_uid 当前登陆用户的账号uid
     * @return
     */
    public ArrayList<RosterElementEntityNew> findAll(String acount_uid)
    {
        // Rows with null or empty JSON are skipped. A row that fails to parse is logged and
        // skipped, so one bad row does not lose the rest of the list.
        final ArrayList<RosterElementEntityNew> rosterEntities = new ArrayList<RosterElementEntityNew>();
        String column[] = { COLUMN_KEY_DATA$JSON};
        Cursor c = query(column, COLUMN_KEY_ACOUNT_UID + "=" + quote(acount_uid));
        c.moveToFirst();
        
        Gson gson = new Gson();
        while (!c.isAfterLast())
        {
        	try
        	{
        		String json = c.getString(0);
            	if(json != null && json.length() > 0) {
            		RosterElementEntityNew re = gson.fromJson(json, RosterElementEntityNew.class);
	            	if(re != null)
	            		rosterEntities.add(re);
            	}
        	}
        	catch(Exception e)
        	{
        		Log.w(TAG, e);
        	}
			c.moveToNext();
        }
        c.close();
        
        return rosterEntities;
    }
    
    /**
     * Replaces the account's whole contact list. The delete runs before the loop, so
     * rosterEntities must be non-null, or the old rows are gone with nothing saved.
     */
    public void saveAll(String acount_uid, ArrayList<RosterElementEntityNew> rosterEntities)
    {
    	// step 1：先把之前已经保存的同一用户的通信录数据全部清除
    	super.delete(TABLE_NAME, COLUMN_KEY_ACOUNT_UID + "=" + quote(acount_uid));
    	
    	// step 2：挨个保存到数据库里
    	Gson gson = new Gson();
    	for(RosterElementEntityNew re : rosterEntities)
    	{
    		// Entries that are null or lack a user uid are not stored.
    		if(re == null || re.getUser_uid() == null)
    		{
    			// NOTHING
    		}
    		else
    		{
				ContentValues initialValues = new ContentValues();
				initialValues.put(COLUMN_KEY_ACOUNT_UID, acount_uid); // 主登陆用户的uid
				initialValues.put(COLUMN_KEY_USER$UID, re.getUser_uid()); // 这1条通信录数据的uid
				initialValues.put(COLUMN_KEY_DATA$JSON, gson.toJson(re)); // 通信录数据
				
				super.insert(TABLE_NAME, null, initialValues);
    		}
    	}
    }
    
    /**
     * Removes only the given account's contacts. Other accounts' rows stay.
     */
    public long deleteAll(String acount_uid)
    {
    	return super.delete(TABLE_NAME, COLUMN_KEY_ACOUNT_UID + "=" + quote(acount_uid));
    }
    
    public boolean deleteTable()
    {
    	return super.deleteDatas();
    }

    @Override
    public String getTableName()
    {
        return TABLE_NAME;
    }
}
