package com.zk.rbchat.fresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.bean.GroupMemberEntityNew;
import com.zk.rbchat.cache.GroupsProvider;
import com.zk.rbchat.cache.ImageCacheLoader;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;
import com.zk.rbchat.widget.RecyclerViewPositionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Member list that can be filtered by nickname. mData is what is shown, and mData2 is the full
 * list the filter searches.
 */
public class GroupMemberVideo2Adapter  extends RecyclerView.Adapter<GroupMemberVideo2Adapter.Holder> implements Filterable {
    private List<GroupMemberEntityNew> mData = new ArrayList<>();
    private List<GroupMemberEntityNew> mData2 = new ArrayList<>();

    private OnRecyclerMultipleClickListener listener;
    private Context context;

    public GroupMemberVideo2Adapter(OnRecyclerMultipleClickListener listener, Context mContext) {
        this.listener = listener;
        this.context = mContext;
    }
    public void setData(List<GroupMemberEntityNew> data) {
        // clear() empties the list held before the swap, and that may be a list a caller handed in
        // earlier. mData2 then points at the same object as mData.
        if (mData != data) {
            mData.clear();
        }
        mData = data;
        mData2 = mData;
        notifyDataSetChanged();
    }
    public void setAllData(List<GroupMemberEntityNew> data) {
        // This appends into the list passed to setData. After setData that list is also mData2, so
        // the added members become part of what the filter searches.
        mData2.addAll(data);
        notifyDataSetChanged();
    }
    public List<GroupMemberEntityNew> getmData() {
        return mData;
    }
    @Override
    public GroupMemberVideo2Adapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupMemberVideo2Adapter.Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.group_member_video_item2, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupMemberVideo2Adapter.Holder holder, int position) {
        GroupMemberEntityNew bean = mData.get(position);
        holder.bind(bean);

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        ViewGroup layoutOfGotochat = null;
        TextView viewName = null;
        TextView viewId = null;
        CheckBox cbSelect = null;
        ImageView viewAvatar = null;
        TextView viewOwnerFlag = null;
        TextView viewMyselfFlag = null;
        Holder(View itemView) {
            super(itemView);


            this.layoutOfGotochat = itemView.findViewById(R.id.groupchat_groupmember_list_item_contentLL);
            this.viewName = itemView.findViewById(R.id.groupchat_groupmember_list_item_nameView);
            this.viewId = itemView.findViewById(R.id.groupchat_groupmember_list_item_idView);
            this.cbSelect = itemView.findViewById(R.id.groupchat_groupmember_list_item_selectCb);
            this.viewAvatar = itemView.findViewById(R.id.groupchat_groupmember_list_item_imageView);
            this.viewOwnerFlag = itemView.findViewById(R.id.groupchat_groupmember_list_item_ownerFlagView);
            this.viewMyselfFlag = itemView.findViewById(R.id.groupchat_groupmember_list_item_myselfFlagView);


            // The position is resolved at click time through the helper, not captured at bind
            // time.
            itemView.setOnClickListener((View v) -> {
                if (listener != null) {
                    listener.onclick(RecyclerViewPositionHelper.getPosition(this, getItemCount()), 0);
                }
            });
        }


        public void bind(GroupMemberEntityNew groupMember) {
            // The flags are reset on every bind, so a recycled row never keeps another member's
            // state.
            cbSelect.setVisibility(View.VISIBLE);
            viewOwnerFlag.setVisibility(View.GONE);
            viewMyselfFlag.setVisibility(View.GONE);

            cbSelect.setChecked(groupMember.isSelected());
            viewName.setText(GroupsProvider.getNickNameInGroup(groupMember.getNickname(),groupMember.getNickname_ingroup()));

            // Any pending load on a recycled avatar view is cleared first, so an older request
            // does not show the wrong member's picture.
            ImageCacheLoader.clearTarget(context, viewAvatar);
            ImageCacheLoader.loadAvatarImgWithGlide(context, groupMember.getUser_uid(),
                    groupMember.getUserAvatarFileName(), viewAvatar, 6, R.drawable.default_avatar_50_3x, false, false);

        }

    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query brings back the full list. Otherwise a member matches when their
                // nickname contains the query as a case-sensitive substring.
                String charString = charSequence.toString();
                List<GroupMemberEntityNew> result;
                if (charString.isEmpty()) {
                    result = mData2;
                } else {
                    List<GroupMemberEntityNew> filteredList = new ArrayList<>();
                    for (GroupMemberEntityNew row : mData2) {

                        if (row.getNickname().contains(charString)) {
                            filteredList.add(row);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The result is cast to ArrayList, so the lists passed to setData and kept in
                // mData2 must be ArrayLists.
                mData = (ArrayList<GroupMemberEntityNew>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
