package com.zk.rbchat.logic.chat_root;

import android.widget.AdapterView;

/**
 * 聊天消息列表的行类型管理：把“消息类型 + 收/发方向”映射为 ListView 的 item view type。
 * <p>
 * 每种消息类型的收、发两个方向各占一个 view type，ListView 只会把同一 view type 的行布局
 * 复用给同一种消息（行布局见 AbstractChattingListAdapterExt.inflateChattingListItemView）。
 */
public class ChattingListItemTypeManager {

    /** 聊天列表支持的全部消息类型，顺序决定 view type 的编号 */
    private static final int[] MESSAGE_TYPES = {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22,
            90, 91, 92
    };

    private static ChattingListItemTypeManager instance = null;

    public static ChattingListItemTypeManager getInstance() {
        if (instance == null) {
            instance = new ChattingListItemTypeManager();
        }
        return instance;
    }

    private ChattingListItemTypeManager() {
    }

    /**
     * 取一条消息所用的行类型.
     *
     * @param msgType    消息类型
     * @param isOutgoing true 表示自己发出的消息（右侧行布局），false 表示收到的消息（左侧行布局）
     * @return 0 到 {@link #getViewTypeCount()}-1 之间的行类型；未知的消息类型返回
     * {@link AdapterView#ITEM_VIEW_TYPE_IGNORE}（该行不参与复用）
     */
    public int getItemViewType(int msgType, boolean isOutgoing) {
        for (int i = 0; i < MESSAGE_TYPES.length; i++) {
            if (MESSAGE_TYPES[i] == msgType) {
                return i * 2 + (isOutgoing ? 1 : 0);
            }
        }
        return AdapterView.ITEM_VIEW_TYPE_IGNORE;
    }

    /**
     * 行类型的总数（每种消息类型收、发各一）.
     */
    public int getViewTypeCount() {
        return MESSAGE_TYPES.length * 2;
    }
}
