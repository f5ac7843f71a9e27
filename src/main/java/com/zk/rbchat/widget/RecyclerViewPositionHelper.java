package com.zk.rbchat.widget;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewPositionHelper {

    private RecyclerViewPositionHelper(){}

    /**
     * 得到元素的adapter position<br>
     * Return最小为0，如果没找到，或者有错误，返回-1<br>
     */
    public static int getPosition(RecyclerView.ViewHolder vh, int itemCount) {
        // Returns NO_POSITION (-1) for a null holder or an empty list.
        if(vh == null || itemCount <= 0)
            return RecyclerView.NO_POSITION;

        int position = vh.getAdapterPosition();

        // While the adapter position is pending, this falls back to the layout position, then the
        // old one. Any result outside 0..itemCount-1 becomes -1.
        if(position == RecyclerView.NO_POSITION){
            position = vh.getLayoutPosition();
        }

        if(position == RecyclerView.NO_POSITION){
            position = vh.getOldPosition();
        }

        return (position < 0 || position >= itemCount) ? RecyclerView.NO_POSITION : position;
    }

}
