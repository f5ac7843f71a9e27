package com.zk.rbchat.logic.contact;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.xincc.app.R;
import com.zk.rbchat.logic.contact.model.FooterItemValue;
import com.zk.rbchat.logic.contact.model.GzhItemValue;
import com.zk.rbchat.logic.contact.model.HeaderItemValue;
import com.zk.rbchat.logic.contact.viewholder.GzhItemViewHolder;
import com.zk.rbchat.logic.contact.viewholder.foot.FooterItemViewHolder;
import com.zk.rbchat.logic.contact.viewholder.head.HeaderItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are laid out as all headers, then all users, then all footers. View types encode this: a
 * header's type is its index (must stay below 100), users share 100, and a footer's type is 200
 * plus its index. For example, 2 headers, 3 users and 1 footer give types 0,1,100,100,100,200.
 */
public class GzhListAdapter extends RecyclerView.Adapter<ViewHolder> {
	private static final int TYPE_CONTACT = 100;
	private static final int TYPE_FOOTER_START_INDEX = 200;
	private static final String TAG = GzhListAdapter.class.getSimpleName();

	protected OnItemClickListener onItemClickListener;
	
	protected List<GzhItemValue> users;
	
	protected List<HeaderValueWrapper> headerValues;
	protected List<FooterValueWrapper> footerValues;
	
	protected Fragment fragment;
	
	public GzhListAdapter(Fragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		ViewHolder viewHolder = null;
		// The view type doubles as the header's index into headerValues.
		if(viewType < TYPE_CONTACT) {
			HeaderValueWrapper headerValue = this.headerValues.get(viewType);
			View view = LayoutInflater.from(this.fragment.getActivity()).inflate(headerValue.layoutResId, viewGroup, false);
			try {
				// The holder class must declare a public (Fragment, GzhListAdapter, View)
				// constructor, or creating the row fails with a RuntimeException.
				viewHolder = headerValue.headerViewHolderClazz
					.getConstructor(Fragment.class
							, GzhListAdapter.class
							, View.class)
					.newInstance(this.fragment, this, view);
			} 
			catch (Exception e) {
				Log.e(TAG, e.getMessage(), e);
				throw new RuntimeException("创建 header viewHolder 失败了", e.getCause());
			}
			// The position is read at click time rather than captured now, so clicks follow rows
			// that have shifted after inserts.
			final ViewHolder tempViewHolder = viewHolder;
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(onItemClickListener != null) {
						onItemClickListener.onHeaderItemClick(tempViewHolder.getAdapterPosition());
					}
				}
			});

		}
		else if(viewType == TYPE_CONTACT){
			View view = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.contact_item_friend, viewGroup, false);
			viewHolder = new GzhItemViewHolder(fragment, this, view);
			final ViewHolder tempViewHolder = viewHolder;
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(onItemClickListener != null) {
						int tempViewHolderPosition = tempViewHolder.getAdapterPosition();
						// User index is the adapter position minus the headers ahead of it. For
						// example, with 2 headers, position 4 is users.get(2).
						onItemClickListener.onFriendItemClick(users.get(tempViewHolderPosition - GzhListAdapter.this.headerCount()));
					}
				}
			});
		}
		else {
			// Footer types start at 200, so type 201 is footerValues.get(1).
			FooterValueWrapper footerValue = this.footerValues.get(viewType - TYPE_FOOTER_START_INDEX);
			View view = LayoutInflater.from(this.fragment.getActivity()).inflate(footerValue.layoutResId, viewGroup, false);
			try {
				viewHolder = footerValue.footerViewHolderClazz
					.getConstructor(Fragment.class
							, GzhListAdapter.class
							, View.class)
					.newInstance(this.fragment, this, view);
			} 
			catch (Exception e) {
				Log.e(TAG, e.getMessage(), e);
				throw new RuntimeException("创建 footer viewHolder 失败了", e.getCause());
			}
			final ViewHolder tempViewHolder = viewHolder;
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(onItemClickListener != null) {
						// The listener gets the index within the footers, not the adapter
						// position. For example, 2 headers, 3 users and position 5 pass 0.
						onItemClickListener.onFooterItemClick(tempViewHolder.getAdapterPosition() - headerCount() - userCount());
					}
				}
			});
		}
		
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
	    // Binding dispatches on the holder class. A header's position equals its index because
	    // headers come first.
	    if(viewHolder instanceof GzhItemViewHolder) {
	    	GzhItemViewHolder existedViewHolder = (GzhItemViewHolder) viewHolder;
	    	existedViewHolder.onBind(this.users.get(position - this.headerCount()));
	    }
	    else if(viewHolder instanceof HeaderItemViewHolder) {
	    	HeaderValueWrapper headerValue = this.headerValues.get(position);
	    	HeaderItemViewHolder existedViewHolder = (HeaderItemViewHolder)viewHolder;
	    	existedViewHolder.onBind(headerValue.headerItemValue);
	    }
	    else if(viewHolder instanceof FooterItemViewHolder) {
	    	FooterValueWrapper footerValue = this.footerValues.get(position - this.headerCount() - this.userCount());
	    	FooterItemViewHolder existedViewHolder = (FooterItemViewHolder)viewHolder;
	    	existedViewHolder.onBind(footerValue.footerItemValue);
	    }
	}
	
	@Override
	public int getItemViewType(int position) {
		if(position < this.headerCount()) {
			return position;
		}
		else if((position - this.headerCount()) < this.userCount()) {
			return TYPE_CONTACT;
		}
		else {
			// For example, 1 header, 2 users and position 4 give 200 + 1 = 201.
			return TYPE_FOOTER_START_INDEX + (position - this.headerCount() - this.userCount());
		}
		
	}

	@Override
	public int getItemCount() {
		return this.headerCount() + this.footerCount() + this.userCount(); // 总item数量=header数量+联系人数量+footer数量
	}
	
	@SuppressWarnings("unchecked")
	public void addHeaderViewHolder(Class<? extends HeaderItemViewHolder>  headerViewHolderClazz, @LayoutRes int layoutResId, HeaderItemValue headerValue) {
		if(this.headerValues == null) {
			this.headerValues = new ArrayList<>();
		}
		
		// The count is taken before adding, so it is the new header's adapter position. Users and
		// footers shift down by one.
		int headerCount = this.headerCount();
		this.headerValues.add(new HeaderValueWrapper(headerViewHolderClazz, layoutResId, headerValue));
		this.notifyItemInserted(headerCount);
	}
	
	/**
	 * This keeps the existing holder class and layout and replaces only the bound value. The index
	 * is the header index and also its adapter position.
	 */
	public void updateHeader(int index, HeaderItemValue headerValue) {
		HeaderValueWrapper headerValueWrapper = this.headerValues.get(index);
		HeaderValueWrapper newHeaderValueWrapper = new HeaderValueWrapper(headerValueWrapper.headerViewHolderClazz, headerValueWrapper.layoutResId, headerValue);
		
		this.headerValues.set(index, newHeaderValueWrapper);
		this.notifyItemChanged(index);
	}
	
	public void addFooterViewHolder(Class<? extends FooterItemViewHolder>  footerViewHolderClazz, @LayoutRes int layoutResId, FooterItemValue footerValue) {
		if(this.footerValues == null) {
			this.footerValues = new ArrayList<>();
		}
		this.footerValues.add(new FooterValueWrapper(footerViewHolderClazz, layoutResId, footerValue));
		this.notifyItemInserted(this.headerCount() + this.userCount() + this.footerCount() - 1);
	}
	
	public void updateFooter(int index, FooterItemValue footerValue) {
		FooterValueWrapper footerValueWrapper = this.footerValues.get(index);
 		FooterValueWrapper newFooterValueWrapper = new FooterValueWrapper(footerValueWrapper.footerViewHolderClazz, footerValueWrapper.layoutResId, footerValue);

		this.footerValues.set(index, newFooterValueWrapper);
		// A footer's adapter position is the header count plus the user count plus its footer
		// index.
		this.notifyItemChanged(this.headerCount() + this.userCount() + index);
	}

	public List<GzhItemValue> getUsers() {
		return users;
	}
	
	public int getContactCount() {
		return this.userCount();
	}

	/**
	 * The given list is kept by reference, not copied, and a null list shows no users. The whole
	 * data set is invalidated because positions of all footers may change.
	 */
	public void setUsers(List<GzhItemValue> users) {
		this.users = users;
		this.notifyDataSetChanged();
	}
	
	/**
	 * A list that has never been created counts as zero, so headers, users and footers are all
	 * optional.
	 */
	public int headerCount() {
		return this.headerValues == null ? 0 : this.headerValues.size();
	}
	
	private int userCount() {
		return this.users == null ? 0 : this.users.size();
	}
	
	public int footerCount() {
		return this.footerValues == null ? 0 : this.footerValues.size();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	// --/  --------------------------------------------------------------------------------------- >>>>
	// -- / header value object
	//    
	
	static class HeaderValueWrapper {
		/**
		 * The holder class and layout are reused by updateHeader, so a header's row type never
		 * changes after it is added.
		 */
		Class<? extends HeaderItemViewHolder>  headerViewHolderClazz;
		@LayoutRes
		int layoutResId;
		HeaderItemValue headerItemValue;
		
		public HeaderValueWrapper(Class<? extends HeaderItemViewHolder> headerViewHolderClazz, int layoutResId, HeaderItemValue headerItemValue) {
			this.headerViewHolderClazz = headerViewHolderClazz;
			this.layoutResId = layoutResId;
			this.headerItemValue = headerItemValue;
		}
	}
	
	/**
	 * The holder class and layout are reused by updateFooter, so only the bound value can change.
	 */
	static class FooterValueWrapper {
		Class<? extends FooterItemViewHolder>  footerViewHolderClazz;
		@LayoutRes
		int layoutResId;
		FooterItemValue footerItemValue;
		
		public FooterValueWrapper(Class<? extends FooterItemViewHolder> footerViewHolderClazz, int layoutResId, FooterItemValue footerItemValue) {
			this.footerViewHolderClazz = footerViewHolderClazz;
			this.layoutResId = layoutResId;
			this.footerItemValue = footerItemValue;
		}
	}
	
	/**
	 * onHeaderItemClick receives the adapter position, which is also the header index.
	 * onFooterItemClick receives the index within the footers.
	 */
	public interface OnItemClickListener {
		void onHeaderItemClick(int position);
		void onFriendItemClick(GzhItemValue user);
		void onFooterItemClick(int position);
	}
}
