package com.zk.rbchat.logic.search.content;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.selsatec.android.ArrayListObservable;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.xincc.app.R;
import com.zk.bean.GroupEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.alarm.AlarmsFragment;
import com.zk.rbchat.logic.search.SearchGroupsActivity;
import com.zk.rbchat.logic.search.model.GroupContentDTO;
import com.zk.rbchat.logic.search.viewholder.GroupViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Group search category. It matches only against the locally cached group list and makes no
 * network request.
 */
public class GroupsContent extends SearchableContent<GroupContentDTO, GroupViewHolder> {
    public static final String CATLOG = "群组";

	@Override
    public GroupViewHolder onCreateViewHolder(Fragment fragment, ViewGroup parent, int viewType) {
    	View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.search_result_item_group, parent, false);
    	return new GroupViewHolder(fragment, view);
	}

	@Override
	public void onBind(Fragment fragment, GroupViewHolder holder, GroupContentDTO t, boolean isWrap) {
        holder.onBind(this.currentKeyword, t, isWrap);
    }

	@Override
	public void doClickImpl(Fragment fragment, GroupViewHolder holder, View view, GroupContentDTO groupContentDTO) {
		GroupEntity ge = groupContentDTO.getGroupInfo();
		AlarmsFragment.gotoGroupChattingActivity(fragment.getActivity(), ge.getG_id(), ge, null);
	}

	@Override
	public void doClickMoreImpl(Fragment fragment, View view) {
		Intent intent = new Intent(fragment.getActivity(), SearchGroupsActivity.class);
		intent.putExtra("keyword", this.currentKeyword);
		intent.putExtra("showAllResult", true);
		intent.putExtra("autoFocusSearchInputView", false);
		fragment.startActivity(intent);
	}

	/**
	 * A null keyword gives an empty list. Unlike the friend search, the keyword is not trimmed, so
	 * leading or trailing spaces become part of the match.
	 */
	@Override
	public List<GroupContentDTO> doSearchImpl(String keyword, boolean flag) {
		ArrayList<GroupContentDTO> result = new ArrayList<GroupContentDTO>();
    	if(keyword != null) {
        	ArrayListObservable<GroupEntityNew> groupList = MyApplication.getInstance2().getIMClientManager().getGroupsProvider().getGroupsListData(null, false);
			if(groupList != null && groupList.getDataList() != null) {
				for(GroupEntityNew ge : groupList.getDataList()) {
					// Groups with no name are skipped, so they can never match.
					if(ge!=null && ge.getG_name() != null) {
						// Case-insensitive substring match on the group name only.
						if(ge.getG_name().toLowerCase().contains(keyword.toLowerCase())) {
							result.add(new GroupContentDTO(ge, 0));
						}
					}
				}
        	}
    	}

        return result;
	}

	@Override
	public String getCategory() {
		return CATLOG;
	}

	@Override
	public int getViewType() {
		return R.layout.search_result_item_group;
	}

}
