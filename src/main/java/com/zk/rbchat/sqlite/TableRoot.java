/*
 * Base for the singleton table helpers: it holds the application Context and the shared MyDataBase
 * that open() obtains, and wraps query, insert, update and delete on it. Every helper method uses
 * db, so open() must run first. Reads call getDb(false) and writes call getDb(true). query and
 * deleteDatas take the table from getTableName, while insert, update and delete take the table
 * name as an argument.
 */
package com.zk.rbchat.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * 本地数据表操作类的基类。
 *
 * <pre>
 * 使用方法（子类均为单例）:
 *      XxxTable t = XxxTable.getInstance(cxt);
 *      t.open();
 *      t.findXxx(...);
 *      t.close();
 * </pre>
 *
 * open()/close() 必须成对调用：open() 打开（引用计数）全局的 {@link MyDataBase}，
 * close() 释放一次引用。
 */
public abstract class TableRoot
{
	/** 打开数据库用的上下文（取其Application上下文，避免持有Activity） */
	protected Context context = null;
	/** 当前打开的数据库，open()后可用 */
	protected MyDataBase db = null;

	public TableRoot(Context context)
	{
		this.context = context.getApplicationContext();
	}

	/**
	 * 打开数据库，须与 {@link #close()} 成对调用。
	 */
	public void open()
	{
		this.db = MyDataBase.open(context);
	}

	/**
	 * 释放一次对数据库的引用。db字段不置null：同一单例可能正被其它线程在open/close之间使用。
	 */
	public void close()
	{
		// Skips the release when open() was never called on this instance.
		if(this.db != null)
			this.db.close();
	}

	/**
	 * 本类操作的数据表名。
	 */
	public abstract String getTableName();

	/**
	 * 查询本表。selection 直接拼在 WHERE 之后，可带末尾的 order by / limit 子句。
	 */
	protected Cursor query(String[] columns, String selection)
	{
		return query(columns, selection, null);
	}

	/**
	 * 查询本表，selection 中的 ? 由 selectionArgs 依次绑定。
	 */
	protected Cursor query(String[] columns, String selection, String[] selectionArgs)
	{
		// Returns the Cursor unread and still open; the caller must close it.
		return db.getDb(false).query(getTableName(), columns, selection, selectionArgs, null, null, null);
	}

	protected long insert(String table, String nullColumnHack, ContentValues values)
	{
		return db.getDb(true).insert(table, nullColumnHack, values);
	}

	protected long update(String table, ContentValues values, String whereClause)
	{
		return update(table, values, whereClause, null);
	}

	protected long update(String table, ContentValues values, String whereClause, String[] whereArgs)
	{
		return db.getDb(true).update(table, values, whereClause, whereArgs);
	}

	protected long delete(String table, String whereClause)
	{
		return delete(table, whereClause, null);
	}

	protected long delete(String table, String whereClause, String[] whereArgs)
	{
		return db.getDb(true).delete(table, whereClause, whereArgs);
	}

	/**
	 * 删除本表的全部数据行（表结构保留）。
	 *
	 * @return true表示执行成功
	 */
	protected boolean deleteDatas()
	{
		// A null where clause deletes every row. The row count SQLite returns is dropped, so the
		// result is true whenever no exception is thrown.
		db.getDb(true).delete(getTableName(), null, null);
		return true;
	}
}
