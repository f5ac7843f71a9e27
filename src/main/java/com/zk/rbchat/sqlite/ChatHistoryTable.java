package com.zk.rbchat.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.selsatec.epc.common.util.CommonUtils;
import com.renvovan.rainbowchat.im.dto.RevokedMeta;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.logic.search.model.MsgDetailContentDTO;
import com.zk.rbchat.logic.search.model.MsgSummaryContentDTO;

import java.util.ArrayList;

public class ChatHistoryTable extends TableRoot
{
	private static final String TAG = ChatHistoryTable.class.getSimpleName();
	
	private static ChatHistoryTable instance = null;
	
	private static final String COLUMN_KEY_ID = "_id";// int
	private static final String COLUMN_KEY_ACOUNT_UID = "_acount_uid";
	public static final String COLUMN_KEY_UID = "_uid";
	public static final String COLUMN_KEY_DATE = "date";
	public static final String COLUMN_KEY_TEXT = "text";
	public static final String COLUMN_KEY_MSG$TYPE = "msgType";
    public static final String COLUMN_KEY_UPDATE$TIME = "_update_time";
	
    public static final String COLUMN_IS_QI_PAO = "airbubblesType";
    public static final String COLUMN_READ_RECEIPT = "read";
    public static final String COLUMN_KEY_SENDER_DISPLAY_NAME = "senderDisplayName";
    public static final String COLUMN_KEY_SENDER_ID = "senderId";
    public static final String COLUMN_FINGER$PRINT$OF$PROTOCAL = "finger_print_of_protocal";
    public static final String COLUMN_KEY_UPDATE$WHISER = "whiser";

    public static final String TABLE_NAME = "chat_msg";


    /**
     * The date column holds epoch milliseconds. The 90-day filters and the ordering in this class
     * compare against it numerically.
     */
    public static final String DB_CREATE = "CREATE TABLE "
    		+ TABLE_NAME + " ( " 
		 	+ COLUMN_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
		 	+ COLUMN_KEY_ACOUNT_UID + " TEXT  ,"
		 	+ COLUMN_KEY_UID + " TEXT  ,"
		 	+ COLUMN_KEY_SENDER_ID + " TEXT,"
		 	+ COLUMN_KEY_SENDER_DISPLAY_NAME + " TEXT,"
		 	+ COLUMN_KEY_DATE +" INTEGER,"
		 	+ COLUMN_KEY_MSG$TYPE +" TEXT,"
		 	+ COLUMN_FINGER$PRINT$OF$PROTOCAL + " TEXT,"
		 	+ COLUMN_KEY_TEXT +" TEXT,"
		 	+ COLUMN_KEY_UPDATE$WHISER +" INTEGER,"
		 	+ COLUMN_IS_QI_PAO + " INTEGER ,"
            + COLUMN_READ_RECEIPT + " INTEGER ,"
            + COLUMN_KEY_UPDATE$TIME + " TIMESTAMP default (datetime('now', 'localtime'))"
            +")";
    
    private ChatHistoryTable(Context context)
    {
    	super(context);
    }
    
    /**
     * Creates the instance lazily on first call. The context from that first call is kept for
     * every later call.
     */
    public static ChatHistoryTable getInstance(Context context)
    {
    	if(instance == null)
    		instance = new ChatHistoryTable(context);
    	
    	return instance;
    }

    /**
     * Wraps the value in single quotes and doubles any embedded quote, e.g. O'Neil becomes
     * 'O''Neil'. A null value becomes the literal text 'null', so it matches only rows that hold
     * that string.
     */
    private static String quote(String value)
    {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
    
    private Cursor queryHistoryImpl(String acount_uid, String where)
    {
        // The cursor readers fetch these columns by index 0 to 8 in this order. Reorder the array
        // and the readers together.
        String column[] = { COLUMN_KEY_SENDER_ID, COLUMN_KEY_SENDER_DISPLAY_NAME, COLUMN_KEY_DATE, COLUMN_KEY_TEXT, COLUMN_FINGER$PRINT$OF$PROTOCAL, COLUMN_KEY_MSG$TYPE, COLUMN_KEY_UPDATE$WHISER, COLUMN_IS_QI_PAO, COLUMN_READ_RECEIPT};
    	where = COLUMN_KEY_ACOUNT_UID + "=" + quote(acount_uid) + (where != null ? (" and " + where):"");
    	return query(column, where);
    }

    /**
     * Selects by account and fingerprint only, so every row of that account carrying this
     * fingerprint is returned.
     */
    private Cursor queryHistoryImplFp(String acount_uid, String fp, String where)
    {
        String column[] = { COLUMN_KEY_SENDER_ID, COLUMN_KEY_SENDER_DISPLAY_NAME, COLUMN_KEY_DATE, COLUMN_KEY_TEXT, COLUMN_FINGER$PRINT$OF$PROTOCAL, COLUMN_KEY_MSG$TYPE, COLUMN_KEY_UPDATE$WHISER, COLUMN_IS_QI_PAO, COLUMN_READ_RECEIPT};
        where = COLUMN_KEY_ACOUNT_UID + "=" + quote(acount_uid) + " and " + COLUMN_FINGER$PRINT$OF$PROTOCAL + "=" + quote(fp);
        return query(column, where);
    }
    
    public ArrayList<Message> findHistory(String acount_uid, String uid)
    {
        // The ORDER BY text rides inside the where string. It works only because it ends up last
        // after the account filter is prepended. The 'l' suffix keeps the product in long: 3600000
        // * 24 * 90 = 7,776,000,000 ms, or 90 days, which would overflow int.
        String where=(COLUMN_KEY_UID + "=" + quote(uid) + " and " + COLUMN_KEY_DATE + ">=" + (System.currentTimeMillis()-3600000l * 24 * 90) + "  order by " + COLUMN_KEY_DATE + " desc");

        final ArrayList<Message> historys = new ArrayList<Message>();
        Cursor c = queryHistoryImpl(acount_uid, where);
        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop body
        // never runs.
        c.moveToFirst();
        while (!c.isAfterLast())
        {
            Message dto=new Message();
			dto.setSenderId(c.getString(0));
			dto.setSenderDisplayName(c.getString(1));
			dto.setDate(c.getLong(2));
			dto.setText(c.getString(3));
			dto.setFingerPrintOfProtocal(c.getString(4));
			// The type is stored as text. Anything unparsable reads back as -1.
			dto.setMsgType(CommonUtils.getIntValue(c.getString(5),-1));
			dto.setWhisper(c.getInt(6));
			dto.setBubble(c.getInt(7));
			dto.setReadState(c.getInt(8));

            // The table stores no send or download state, so every loaded row gets these fixed
            // values.
            dto.setSendStatus(1);
			dto.setSendStatusSecondary(0);
            dto.getDownloadStatus().setStatus(0);

			historys.add(dto);

			c.moveToNext();
        }
        c.close();


        return historys;
    }

    public ArrayList<Message> findHistoryFp(String acount_uid, String uid, String fp)
    {
        String where=(COLUMN_KEY_UID + "=" + quote(uid) + " and " + COLUMN_KEY_DATE + ">=" + (System.currentTimeMillis()-3600000l * 24 * 90) + "  order by " + COLUMN_KEY_DATE + " desc");

        final ArrayList<Message> historys = new ArrayList<Message>();
        Cursor c = queryHistoryImplFp(acount_uid, fp, where);
        c.moveToFirst();
        while (!c.isAfterLast())
        {
            Message dto=new Message();
            dto.setSenderId(c.getString(0));
            dto.setSenderDisplayName(c.getString(1));
            dto.setDate(c.getLong(2));
            dto.setText(c.getString(3));
            dto.setFingerPrintOfProtocal(c.getString(4));
            dto.setMsgType(CommonUtils.getIntValue(c.getString(5),-1));
            dto.setWhisper(c.getInt(6));
            dto.setBubble(c.getInt(7));
            dto.setReadState(c.getInt(8));

            dto.setSendStatus(1);
            dto.setSendStatusSecondary(0);
            dto.getDownloadStatus().setStatus(0);

            historys.add(dto);

            c.moveToNext();
        }
        c.close();

        return historys;
    }

    public ArrayList<Message> findHistory(String acount_uid, String uid, long pageno, long pagesize)
    {
    	// Pages are 1-based: pageno 3 with pagesize 20 gives "limit 40 , 20", which skips the
    	// first 40 rows.
    	String where=(COLUMN_KEY_UID + "=" + quote(uid) + " and " + COLUMN_KEY_DATE + ">=" + (System.currentTimeMillis()-3600000l * 24 * 90) + "  order by " + COLUMN_KEY_DATE + " desc" + "  limit " + ((pageno-1)*pagesize) + " , " + pagesize);

        final ArrayList<Message> historys = new ArrayList<Message>();
        Cursor c = queryHistoryImpl(acount_uid, where);
        c.moveToFirst();
        while (!c.isAfterLast())
        {
        	Message dto=new Message();
			dto.setSenderId(c.getString(0));
			dto.setSenderDisplayName(c.getString(1));
			dto.setDate(c.getLong(2));
			dto.setText(c.getString(3));
			dto.setFingerPrintOfProtocal(c.getString(4));
			dto.setMsgType(CommonUtils.getIntValue(c.getString(5),-1));
			dto.setWhisper(c.getInt(6));
			dto.setBubble(c.getInt(7));
			dto.setReadState(c.getInt(8));

			dto.setSendStatus(1);
			dto.setSendStatusSecondary(0);
			dto.getDownloadStatus().setStatus(0);

			historys.add(dto);
			
			c.moveToNext();
        }
        c.close();
        
        return historys;
    }
    
    /**
     * Returns -1 when dto is null or its text is not a String. Otherwise it returns the result of
     * the insert.
     */
    public long insertHistory(String acount_uid, String uid, Message dto)
    {
    	long r = -1;
    	if(dto != null)
    	{
    		if(dto.getText()==null || dto.getText() instanceof String)
	    	{
				r = insertHistory(acount_uid, uid
						, dto.getSenderId()
						, dto.getSenderDisplayName()
						, dto.getDate()
						, dto.getText()
						, String.valueOf(dto.getMsgType())
						, dto.getFingerPrintOfProtocal()
						, dto.getWhisper()
						, dto.getBubble()
						, dto.getReadState());
	    	}
	    	else
	    	{
	    		Log.w(TAG, "未知的text类型："+dto.getText());
	    	}
    	}
    	
    	return r;
    }
    
    /**
     * Trimming runs before the insert. A conversation can therefore hold 501 rows right after an
     * insert: the 500 kept plus the new one.
     */
    private long insertHistory(String acount_uid, String uid
                                    , String senderId
                                    , String senderDisplayName
                                    , long date
                                    , String text
                                    , String msgType
                                    , String fingerPrintOfProtocal
                                    , int update_whisper
                                    , int airbubbles
                                    , int read_receipt)
    {
        // 只保留该会话最新的500条记录
        deleteLimit(acount_uid, uid);

        ContentValues initialValues = new ContentValues();
        initialValues.put(COLUMN_KEY_ACOUNT_UID, acount_uid);
        initialValues.put(COLUMN_KEY_UID, uid);
        initialValues.put(COLUMN_KEY_SENDER_ID, senderId);
        initialValues.put(COLUMN_KEY_SENDER_DISPLAY_NAME, senderDisplayName);
        initialValues.put(COLUMN_KEY_DATE, date);
        initialValues.put(COLUMN_KEY_TEXT, text);
        initialValues.put(COLUMN_KEY_MSG$TYPE, msgType);
        initialValues.put(COLUMN_FINGER$PRINT$OF$PROTOCAL, fingerPrintOfProtocal);
        initialValues.put(COLUMN_KEY_UPDATE$WHISER, update_whisper);
        initialValues.put(COLUMN_IS_QI_PAO, airbubbles);
        initialValues.put(COLUMN_READ_RECEIPT, read_receipt);
        return super.insert(TABLE_NAME, null, initialValues);
    }
    
    /**
     * 删除过了3个月的聊天记录
     * @param acount_uid
     * @param uid
     * @return
     */
    public long deleteOldHistory(String acount_uid, String uid)
    {
    	// Uses a strict "<" against the same 90-day cutoff that the readers test with ">=". A row
    	// dated exactly at the cutoff stays and is still shown.
    	String where=(COLUMN_KEY_ACOUNT_UID + "=" + quote(acount_uid)+" and "+COLUMN_KEY_UID + "=" + quote(uid)+" and " + COLUMN_KEY_DATE + "<" + (System.currentTimeMillis()-3600000l * 24 * 90));
    	return super.delete(TABLE_NAME, where);
    }

    /**
     * 删除只保存的500条以上的聊天记录
     * @param acount_uid
     * @param uid
     * @return
     */
    public long deleteLimit(String acount_uid, String uid)
    {
        // Both the subquery and the outer filter are scoped to the same account and conversation.
        // Rows of other conversations are never counted or removed. The 500 kept are the newest by
        // date.
        String where=(COLUMN_KEY_ID + " NOT IN(SELECT "+COLUMN_KEY_ID + " FROM "+TABLE_NAME + " WHERE " + COLUMN_KEY_ACOUNT_UID + "=" + quote(acount_uid)+" and "+COLUMN_KEY_UID + "=" + quote(uid) +
                " order by " + COLUMN_KEY_DATE + " desc limit 500) and "+COLUMN_KEY_ACOUNT_UID + "=" + quote(acount_uid)+" and "+COLUMN_KEY_UID + "=" + quote(uid) + " ");

        return super.delete(TABLE_NAME, where);
    }

    /**
     * Returns only the _id column, scoped to the account plus the optional extra condition.
     */
    private Cursor queryHistoryImplIds(String acount_uid, String where)
	{
		String column[] = {COLUMN_KEY_ID};
		where = COLUMN_KEY_ACOUNT_UID + "=" + quote(acount_uid) + (where != null ? (" and " + where):"");
		return query(column, where);
	}
    
    public long deleteHistory(String acount_uid, String uid)
    {
    	String where=(COLUMN_KEY_ACOUNT_UID + "=" + quote(acount_uid)+" and "+COLUMN_KEY_UID + "=" + quote(uid));
    	return super.delete(TABLE_NAME, where);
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


    /**
     * 依据消息包指纹来删除历史消息。
     */
    public long deleteHistoryWithFp(String acount_uid, String fp)
    {
        String where=(COLUMN_KEY_ACOUNT_UID + "=" + quote(acount_uid)+" and "+COLUMN_FINGER$PRINT$OF$PROTOCAL + "=" + quote(fp));
        return super.delete(TABLE_NAME, where);
    }

    /**
     * 更新已存在的消息记录中的消息类型和内容（将用于：in消息撤回处理）。
     *
     * @param acount_uid 帐号uid，即当前登录帐号的uid字符串
     * @param fp 消息指纹，据此fp可查出要更新的那条聊天记录的数据
     * @param rm 新的消息类型和内容
     */
    public long updateForRevoke(String acount_uid, String fp, RevokedMeta rm)
    {
        // Type 91 is written as text to match the TEXT column, and findHistory parses it back to
        // an int. Every row of the account with this fingerprint is rewritten.
        ContentValues initialValues = new ContentValues();
        // 撤回的消息类型字段新固定值是：91
        initialValues.put(COLUMN_KEY_MSG$TYPE, String.valueOf(91));
        // 消息文本内容就是json格式的撤回信息RevokedMeta对象
        initialValues.put(COLUMN_KEY_TEXT, RevokedMeta.toJSON(rm));

        String where1 = COLUMN_FINGER$PRINT$OF$PROTOCAL + "=" + quote(fp);
        String where=COLUMN_KEY_ACOUNT_UID + "=" + quote(acount_uid) + " and " + where1;
        Log.i(TAG, "【消息撤回】updateForRevoke时where="+where);

        return super.update(TABLE_NAME, initialValues, where);
    }
    /**
     * Overwrites date, read state and text on every row of the account that carries this
     * fingerprint.
     */
    public long updateData(String acount_uid, String fp, long date, int readState, String text)
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put(COLUMN_KEY_DATE, date);
        initialValues.put(COLUMN_READ_RECEIPT, readState);
        initialValues.put(COLUMN_KEY_TEXT, text);

        String where1 = COLUMN_FINGER$PRINT$OF$PROTOCAL + "=" + quote(fp);
        String where=COLUMN_KEY_ACOUNT_UID + "=" + quote(acount_uid) + " and " + where1;
        Log.i(TAG, "【消息撤回】updateForRevoke时where="+where);

        return super.update(TABLE_NAME, initialValues, where);
    }


    //begin 搜索聊天信息需要的代码
    /**
     * 搜索指定条件的所有聊天记录字符概要信息.
     * @param keyword  搜索关键字
     * @param searchType  搜索类型
     * @return
     */
    public ArrayList<MsgSummaryContentDTO> searchMessagesSummery(String keyword, int searchType){
        ArrayList<MsgSummaryContentDTO> rets = new ArrayList<>();

        String localUserId = MyApplication.getInstance2().getIMClientManager()
                .getLocalUserInfo().getUser_uid();

        // An empty keyword or an unknown local user returns an empty list without querying.
        if(!CommonUtils.isStringEmpty(keyword, true) && localUserId != null) {

            // 转义单引号，防止SQL注入
            String safeKeyword = keyword.replace("'", "''");

            String columns[] = {"chatType", "cnt", "dataId", "date", "text","fp"};
            // Private-chat matches are grouped per _uid as chatType 0, and group-chat matches per
            // _gid as chatType 1. cnt is the number of matching messages in each conversation. The
            // date, text and fp come from one of the matched rows in that group, not from a chosen
            // one. Only msgType 0 rows are searched.
            String sql ="(" +
				"\t\tSELECT 0 as chatType, count("+ChatHistoryTable.COLUMN_KEY_UID+") AS cnt, "+ChatHistoryTable.COLUMN_KEY_UID+" as dataId, date, text, finger_print_of_protocal as fp" +
				"\t\tFROM "+ChatHistoryTable.TABLE_NAME+" " +
				"\t\tWHERE "+ChatHistoryTable.COLUMN_KEY_ACOUNT_UID+"="+quote(localUserId)+" AND msgType=0 " +
							"AND text like '%"+safeKeyword+"%' " +
				"\t\tGROUP BY "+ChatHistoryTable.COLUMN_KEY_UID+" "+
			"\t\tUNION all " +
				"\t\tSELECT 1 as chatType, count(_gid) AS cnt, _gid as dataId, date, text, finger_print_of_protocal as fp" +
				"\t\tFROM groupchat_msg " +
				"\t\tWHERE "+ChatHistoryTable.COLUMN_KEY_ACOUNT_UID+"="+quote(localUserId)+" AND msgType=0 " +
							"AND text like '%"+safeKeyword+"%' " +
				"\t\tGROUP BY _gid "+
			")";

            // 查询摘要信息
            String query = SQLiteQueryBuilder.buildQueryString(false, sql, columns, null, null, null, COLUMN_KEY_DATE+" DESC", null);
            // The built string is only logged. The query below passes the same arguments
            // separately.
            Log.i(TAG, "本次searchAllMessagesSummery()方法内组织完成的SQL="+query);

            Cursor c = this.db.getDb(false).query(sql, columns, null, null, null, null, COLUMN_KEY_DATE+" DESC");
            c.moveToFirst();
            while(!c.isAfterLast()) {
                MsgSummaryContentDTO cp = new MsgSummaryContentDTO();
                // The indices follow the order of the columns array above.
                cp.setChatType(c.getInt(0));
                cp.setResultCount(c.getInt(1));
                cp.setDataId(c.getString(2));
                cp.setDate(c.getLong(3));
                cp.setText(c.getString(4));
                cp.setFp(c.getString(5));

                Log.w(TAG, "** cp.toString()="+cp);

                rets.add(cp);

                c.moveToNext();
            }
            c.close();
        }
        else{
            Log.w(TAG, "searchAllMessagesSummery()时，无效的参数：keyword="+keyword + ", localUid="+localUserId);
        }

        return rets;
    }

    /**
     * 搜索指定条件的所有聊天记录字符详细信息.
     * @param searchResultChatType  聊天类型：0表示单聊，1表示群聊
     * @param uidOrGid  uid或gid
     * @param keyword  搜索关键字
     * @return
     */
    public ArrayList<MsgDetailContentDTO> searchMessagesDetail(int searchResultChatType, String uidOrGid, String keyword){
        ArrayList<MsgDetailContentDTO> rets = new ArrayList<>();

        String localUserId = MyApplication.getInstance2().getIMClientManager()
                .getLocalUserInfo().getUser_uid();

        if(!CommonUtils.isStringEmpty(keyword, true) && localUserId != null) {

            // 转义单引号，防止SQL注入
            String safeKeyword = keyword.replace("'", "''");

            String table = null;
            String[] columns = null;
            String selection = null;
            // Column 0 is _uid here and _gid in the group branch, so dataId holds whichever id
            // applies.
            if(searchResultChatType == 0) { // 表告是要查单聊记录
                table = ChatHistoryTable.TABLE_NAME;
                columns = new String[]{ChatHistoryTable.COLUMN_KEY_UID, ChatHistoryTable.COLUMN_KEY_SENDER_ID, ChatHistoryTable.COLUMN_KEY_SENDER_DISPLAY_NAME, ChatHistoryTable.COLUMN_KEY_DATE, ChatHistoryTable.COLUMN_KEY_TEXT, ChatHistoryTable.COLUMN_FINGER$PRINT$OF$PROTOCAL};
                selection = ChatHistoryTable.COLUMN_KEY_ACOUNT_UID + "=" + quote(localUserId)
                        + " and " + ChatHistoryTable.COLUMN_KEY_UID + "=" + quote(uidOrGid)
                        + " AND "+ChatHistoryTable.COLUMN_KEY_MSG$TYPE+"=0 "
                        + "AND "+ChatHistoryTable.COLUMN_KEY_TEXT+" like '%"+safeKeyword+"%'";
            }
            else if(searchResultChatType == 1) { // 表告是要查群聊聊天记录
                table = "groupchat_msg";
                columns = new String[]{"_gid", COLUMN_KEY_SENDER_ID, COLUMN_KEY_SENDER_DISPLAY_NAME, COLUMN_KEY_DATE, COLUMN_KEY_TEXT, COLUMN_FINGER$PRINT$OF$PROTOCAL};
                selection = ChatHistoryTable.COLUMN_KEY_ACOUNT_UID + "=" + quote(localUserId)
                        + " and " + "_gid" + "=" + quote(uidOrGid)
                        + " AND "+COLUMN_KEY_MSG$TYPE+"=0 "
                        + "AND "+COLUMN_KEY_TEXT+" like '%"+safeKeyword+"%'";
            }
            else{
                Log.w(TAG, "searchSomeoneMessages()时，无效的searchResultChatType="+searchResultChatType);
                // An unknown chat type returns the empty list before any query runs.
                return rets;
            }

            // 查询详细信息
            String query = SQLiteQueryBuilder.buildQueryString(false, table, columns, selection, null, null, COLUMN_KEY_DATE+" DESC", "100");
            Log.i(TAG, "searchSomeoneMessages()方法内组织完成的SQL="+query);
            // Returns at most the 100 newest matches.
            Cursor c = this.db.getDb(false).query(table, columns, selection, null, null, null, COLUMN_KEY_DATE+" DESC", "100");
            c.moveToFirst();
            while(!c.isAfterLast()) {
                MsgDetailContentDTO cp = new MsgDetailContentDTO();
                cp.setChatType(searchResultChatType);
                // Each detail row stands for a single message, so its count is always 1.
                cp.setResultCount(1);

                cp.setDataId(c.getString(0));
                cp.setSenderId(c.getString(1));
                cp.setSenderDisplayName(c.getString(2));
                cp.setDate(c.getLong(3));
                cp.setText(c.getString(4));
                cp.setFp(c.getString(5));

                Log.w(TAG, "** cp.toString()="+cp);

                rets.add(cp);

                c.moveToNext();
            }
            c.close();
        }
        else{
            Log.w(TAG, "searchSomeoneMessages()时，无效的参数：keyword="+keyword + ", uidOrGid="+uidOrGid + ", localUid="+localUserId);
        }

        return rets;
    }
    //end 搜索聊天信息需要的代码



	public long updateReadReceiptOnline( String fp, int read_receipt) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(COLUMN_READ_RECEIPT, read_receipt);
		// Matches the fingerprint across all accounts, with no account filter.
		String whereClause = ChatHistoryTable.COLUMN_FINGER$PRINT$OF$PROTOCAL + " = " + quote(fp);
        return super.update(TABLE_NAME, initialValues, whereClause);
    }


	public long updateRedPacket( String fp, String text) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(COLUMN_KEY_TEXT, text);
		// Replaces the text of every row with this fingerprint, in any account.
		String whereClause = ChatHistoryTable.COLUMN_FINGER$PRINT$OF$PROTOCAL + " = " + quote(fp);
        return super.update(TABLE_NAME, initialValues, whereClause);
    }

}
