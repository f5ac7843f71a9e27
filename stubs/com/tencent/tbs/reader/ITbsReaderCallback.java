// Stand-in for the Tencent TBS File SDK (com.tencent.tbs.reader, not served here): only the members this app calls.
package com.tencent.tbs.reader;

/**
 * Hears the actions of an open file reader.
 */
public interface ITbsReaderCallback {
    void onCallBackAction(Integer actionType, Object args, Object result);
}
