package com.zk.rbchat.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 本地 db 实现类。
 * 
 * <pre>
 * 使用方法:
 *      MyDataBase mdb = MyDataBase.open(cxt);
 * 		mdb.getDb(true).insert(TABLE_NAME, null, cv);//for insert
 *      mdb.close();
 * </pre>
 * 
 * 请注意数据表的新增或修改，在本类的<b>createAllTables()方法里进行建表或修改</b>(用于全新安装app时)， 或方法<b>migrateUpgrade()里进行字段更新</b>(用于更新app时)！
 * 即<b>本类的createAllTables()和migrateUpgrade()两方法是最重要的方法</b>
 * 
 */
public class MyDataBase
{
	public final static String TAG = "MyDataBase";
	
	//数据库文件名
	private final static String DB_NAME = "rainbowchat_pro.db"; 
	//数据库版本
	private final static int DB_VERSION = 15;
  
    private DatabaseHelper mOpenHelper = null;
    
    private static MyDataBase sInstance = null;
    /**
     * Reference count of open() calls. Every open must be paired with one close, and the helper is
     * only closed when the count falls to zero.
     */
    private static int current = 0;
    
    private MyDataBase(Context cxt)
    {
    	mOpenHelper = new DatabaseHelper(cxt);
    }
    public static synchronized MyDataBase open(Context cxt)
    {
    	if(sInstance == null)
    	{
    		sInstance = new MyDataBase(cxt);
    	}
    	current ++;
    	return sInstance;
    }
    /**
     * Like open, this locks on the class, so concurrent open/close calls cannot interleave on the
     * counter.
     */
    public void close()
    {
    	synchronized(MyDataBase.class)
    	{
    	current --;
    	if(current <= 0)
    	{
        	try
    		{
        		if(sInstance != null)
        		{
        			mOpenHelper.close();
        			sInstance = null;
        		}
    		}
        	catch(Exception e)
        	{
        		Log.w(TAG, e);
        	}
    		finally
    		{
    			// Resetting to 0 keeps surplus close() calls from driving the count negative.
    			current = 0;
    		}
    	}
    	}
    }
    
    public SQLiteOpenHelper getSQLiteOpenHelper()
    {
        return mOpenHelper;
    }
    
    public SQLiteDatabase getDb(boolean writable)
    {
        return writable?mOpenHelper.getWritableDatabase() :mOpenHelper.getReadableDatabase();
    }

    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        public DatabaseHelper(Context context)
        {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        	Log.d(TAG, "Create Database.");
            MyDataBase.createAllTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        	Log.d(TAG, "Upgrade Database: oldVersion="+oldVersion+", newVersion="+newVersion);
            MyDataBase.migrateUpgrade(db, oldVersion, newVersion);
        }
    }
    
//=====================================不要直接对外或随意修改以下static全局方法=================================================
    
    /**
     * 执行所有新建数据表结构的语句。
     * 
     * <pre>
     *    !注意：此方法永远只应该当全新安装app时被调用！
     *    原因是它新建本地数据库表结构，如果被app升级过程中的相关代码调用，
     *    则会使全局数据库一片混乱。
     * </pre>
     * 
     * @param paramSQLiteDatabase
     */
  	public static void createAllTables(SQLiteDatabase paramSQLiteDatabase)
	{
        Log.d(TAG, "新建数据库表结构.");
        // The chat_msg and alarms_history statements have no IF NOT EXISTS, and neither does
        // GroupChatHistoryTable.DB_CREATE. This method must only run on an empty database.
        paramSQLiteDatabase.execSQL("CREATE TABLE chat_msg ( _id INTEGER PRIMARY KEY AUTOINCREMENT,_acount_uid TEXT  ,_uid TEXT  ,senderId TEXT,senderDisplayName TEXT,date INTEGER,msgType TEXT,finger_print_of_protocal TEXT,text TEXT,whiser INTEGER,airbubblesType INTEGER ,read INTEGER ,_update_time TIMESTAMP default (datetime('now', 'localtime')))");
        paramSQLiteDatabase.execSQL("CREATE TABLE alarms_history ( _id INTEGER PRIMARY KEY AUTOINCREMENT,_acount_uid TEXT  ,alarmType TEXT,dataId TEXT  ,title TEXT,alarm_content TEXT,date INTEGER,flag_num TEXT,extra_string1 TEXT,is_always_top TEXT,aite TEXT,_update_time TIMESTAMP default (datetime('now', 'localtime')))");
        paramSQLiteDatabase.execSQL(GroupChatHistoryTable.DB_CREATE);

        // Keep this statement identical to the one in migrateUpgrade, so fresh installs and
        // upgraded installs end with the same schema.
        paramSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS friends_list ( _id INTEGER PRIMARY KEY AUTOINCREMENT,_acount_uid TEXT,user_uid TEXT,data_json TEXT,_update_time TIMESTAMP default (datetime('now', 'localtime')))");
        paramSQLiteDatabase.execSQL(GroupsListTable.DB_CREATE);
	}

	/**
	 * 依次<b>唯一</b>删除全部旧版本数据库表的代码。
	 * 
	 * @param paramSQLiteDatabase
	 */
	public static void dropAllTables(SQLiteDatabase paramSQLiteDatabase, int oldVersion, int newVersion)
	{
		Log.d(TAG, "开始删除之前的数据库表结构.");

        // The table list must match createAllTables, or a later recreate will fail on tables that
        // still exist.
        paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS chat_msg");
        paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS alarms_history");
        paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS "+GroupChatHistoryTable.TABLE_NAME);

        paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS friends_list");
        paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS "+GroupsListTable.TABLE_NAME);
	}
	
	private static void migrateUpgrade(SQLiteDatabase paramSQLiteDatabase, int oldVersion, int newVersion)
	{
		Log.d(TAG, "增量迁移数据库: oldVersion="+oldVersion+", newVersion="+newVersion);

		// v15 的改动：新增 friends_list 和 groups_list 表
		if(oldVersion < 15)
		{
			Log.d(TAG, "迁移到v15: 新增 friends_list 和 groups_list 表.");
			paramSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS friends_list ( _id INTEGER PRIMARY KEY AUTOINCREMENT,_acount_uid TEXT,user_uid TEXT,data_json TEXT,_update_time TIMESTAMP default (datetime('now', 'localtime')))");
			paramSQLiteDatabase.execSQL(GroupsListTable.DB_CREATE);
		}
	}
}
