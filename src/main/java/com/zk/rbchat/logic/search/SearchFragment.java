/*
 * Hosts a search screen made of one or more SearchableContent categories, chosen by searchType.
 * Each text change restarts a debounce. search then advances searchSeq and runs every category's
 * doSearch in order on one background thread. The lists are posted back to the main thread, and
 * only results from the newest search are shown. showResults flattens them into Row objects: a
 * header, the items and an optional more row for each non-empty category. The adapter draws its
 * own negative types as plain TextViews, and every other type is created and bound by the category
 * that owns it. Tearing down the view makes pending results stale, and destroying the fragment
 * stops the executor.
 */
package com.zk.rbchat.logic.search;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.rbchat.logic.search.content.FriendsContent;
import com.zk.rbchat.logic.search.content.GroupsContent;
import com.zk.rbchat.logic.search.content.MsgDetailContent;
import com.zk.rbchat.logic.search.content.MsgSummaryContent;
import com.zk.rbchat.logic.search.content.SearchableContent;
import com.zk.rbchat.logic.search.model.MsgSummaryContentDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 搜索界面（各搜索页共用）：顶部是关键字输入框，下方按分类列出各 {@link SearchableContent} 的结果。
 * <p>
 * 输入停顿 {@value #SEARCH_DELAY_MS} 毫秒后在后台线程依次搜索各分类（搜索可能访问网络），
 * 结果回到主线程显示。汇总页（showAllResult为false）每个分类最多显示
 * {@value #MAX_ITEMS_IN_SUMMARY} 条，超出时显示"更多"，点击进入该分类的完整结果页。
 */
public class SearchFragment extends Fragment {
	private static final String TAG = "SearchFragment";

	/** 搜索全部分类：好友、群组、聊天记录 */
	public static final int SEARCH_ALL = 0;
	/** 只搜索好友 */
	public static final int SEARCH_FRIENDS = 1;
	/** 只搜索群组 */
	public static final int SEARCH_GROUPS = 2;
	/** 只搜索聊天记录（按会话汇总） */
	public static final int SEARCH_MSG_SUMMARY = 3;
	/** 搜索某个会话中的聊天记录 */
	public static final int SEARCH_MSG_DETAIL = 4;

	/**
	 * A more row appears only when a category has more than this, e.g. 4 results show 3 items plus
	 * more, while exactly 3 show no more row.
	 */
	private static final int MAX_ITEMS_IN_SUMMARY = 3;
	private static final long SEARCH_DELAY_MS = 300;

	/**
	 * These two types are handled by the adapter itself, so a category whose getViewType returned
	 * -1 or -2 would be drawn as a header or more row.
	 */
	private static final int VIEW_TYPE_CATEGORY = -1;
	private static final int VIEW_TYPE_MORE = -2;

	/**
	 * Filled once in onCreate. Its order sets both the search order and the order of sections on
	 * screen, and showResults pairs each result list with it by index.
	 */
	private final List<SearchableContent<?, ?>> contents = new ArrayList<>();
	/**
	 * The flattened rows the adapter reads; they are rebuilt whole on each showResults call, on
	 * the main thread only.
	 */
	private final List<Row> rows = new ArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * One worker thread, so overlapping searches run one after another rather than in parallel;
	 * searchSeq discards the older ones' results.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	/** 每次发起搜索加1，用来丢弃过时的搜索结果 */
	private int searchSeq = 0;

	private boolean showAllResult;
	private EditText etSearch;
	private TextView tvEmpty;
	private final ResultAdapter adapter = new ResultAdapter();

	/**
	 * Reads the box when it fires, so the debounce always searches the latest text.
	 */
	private final Runnable searchRunnable = () -> search(etSearch.getText().toString());

	/**
	 * @param searchType            搜索哪些分类，SEARCH_*
	 * @param keyword               初始关键字，可为null
	 * @param showAllResult         是否显示全部结果（否则每个分类只显示前几条）
	 * @param autoFocusSearchInputView 是否让输入框获得焦点并弹出键盘
	 * @param msgSummary            SEARCH_MSG_DETAIL 时要搜索的会话，其它时为null
	 */
	public static SearchFragment newInstance(int searchType, String keyword, boolean showAllResult
			, boolean autoFocusSearchInputView, MsgSummaryContentDTO msgSummary) {
		// The values go into the arguments Bundle so that they survive the fragment being
		// recreated by the system.
		Bundle args = new Bundle();
		args.putInt("searchType", searchType);
		args.putString("keyword", keyword);
		args.putBoolean("showAllResult", showAllResult);
		args.putBoolean("autoFocusSearchInputView", autoFocusSearchInputView);
		// msgSummary has to be Serializable; null is fine for every search type except searching a
		// single conversation.
		args.putSerializable("msgSummarySS", msgSummary);
		SearchFragment fragment = new SearchFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * 把搜索界面放进 activity 的内容区：关键字、是否显示全部结果、是否自动弹出键盘和要搜索的会话
	 * 取自启动 activity 的 Intent（"keyword"、"showAllResult"、"autoFocusSearchInputView"、"msgSummarySS"）。
	 * activity 重建时（savedInstanceState 不为null）由系统恢复已有的界面，不再添加。
	 */
	public static void show(FragmentActivity activity, Bundle savedInstanceState, int searchType) {
		if (savedInstanceState != null) {
			return;
		}
		Intent intent = activity.getIntent();
		// When extras are absent the defaults are no keyword, summary mode and a shown keyboard.
		SearchFragment fragment = newInstance(searchType
				, intent.getStringExtra("keyword")
				, intent.getBooleanExtra("showAllResult", false)
				, intent.getBooleanExtra("autoFocusSearchInputView", true)
				, (MsgSummaryContentDTO) intent.getSerializableExtra("msgSummarySS"));
		// The fragment goes straight into android.R.id.content, replacing whatever is there.
		activity.getSupportFragmentManager().beginTransaction()
				.replace(android.R.id.content, fragment)
				.commit();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = requireArguments();
		showAllResult = args.getBoolean("showAllResult", false);
		// Any unknown value falls to default and searches all three categories.
		switch (args.getInt("searchType", SEARCH_ALL)) {
			case SEARCH_FRIENDS:
				contents.add(new FriendsContent());
				break;
			case SEARCH_GROUPS:
				contents.add(new GroupsContent());
				break;
			case SEARCH_MSG_SUMMARY:
				contents.add(new MsgSummaryContent());
				break;
			case SEARCH_MSG_DETAIL:
				// The detail search is limited to the conversation passed in msgSummarySS.
				contents.add(new MsgDetailContent((MsgSummaryContentDTO) args.getSerializable("msgSummarySS")));
				break;
			default:
				contents.add(new FriendsContent());
				contents.add(new GroupsContent());
				contents.add(new MsgSummaryContent());
				break;
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search, container, false);
		etSearch = view.findViewById(R.id.et_search);
		tvEmpty = view.findViewById(R.id.tv_empty);
		RecyclerView rvResult = view.findViewById(R.id.rv_result);
		rvResult.setLayoutManager(new LinearLayoutManager(getContext()));
		rvResult.setAdapter(adapter);
		view.findViewById(R.id.tv_cancel).setOnClickListener(v -> requireActivity().finish());

		String keyword = requireArguments().getString("keyword");
		if (!TextUtils.isEmpty(keyword)) {
			// An initial keyword is searched at once without the debounce. The watcher is added
			// only after this setText, so this text does not start a second, delayed search.
			etSearch.setText(keyword);
			etSearch.setSelection(keyword.length());
			search(keyword);
		}
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit cancels the pending search and restarts the wait, so typing abc
				// quickly starts only one search, 300 ms after the last key.
				handler.removeCallbacks(searchRunnable);
				handler.postDelayed(searchRunnable, SEARCH_DELAY_MS);
			}
		});
		if (requireArguments().getBoolean("autoFocusSearchInputView", true)) {
			etSearch.requestFocus();
			// The keyboard request is posted so it runs once the view is attached; shown earlier
			// it may be ignored.
			etSearch.post(() -> {
				InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);
			});
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops a pending debounced search that would otherwise read etSearch after the view is
		// gone.
		handler.removeCallbacks(searchRunnable);
		// 让还在进行的搜索结果作废
		searchSeq++;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// shutdownNow interrupts a running search. Any post it still makes is ignored, because
		// onDestroyView has already advanced searchSeq.
		executor.shutdownNow();
	}

	/**
	 * 用关键字搜索各分类，关键字为空时清空结果。
	 */
	private void search(String keyword) {
		// The sequence number is taken before the empty check, so clearing the box also makes
		// searches still running stale.
		final int seq = ++searchSeq;
		final String k = keyword.trim();
		// Empty text shows no rows and keeps the empty hint hidden, since searched is false.
		if (k.isEmpty()) {
			showResults(new ArrayList<>(), false);
			return;
		}
		executor.execute(() -> {
			List<List<?>> results = new ArrayList<>();
			for (SearchableContent<?, ?> content : contents) {
				List<?> result;
				// A category that throws contributes an empty list. This keeps results aligned
				// with contents by index, and the other categories still show.
				try {
					result = content.doSearch(k, showAllResult);
				} catch (Exception e) {
					Log.w(TAG, "搜索" + content.getCategory() + "失败", e);
					result = new ArrayList<>();
				}
				results.add(result);
			}
			handler.post(() -> {
				// Drops results when a newer search has started or the view was torn down, e.g.
				// search 2 finishing after search 3 began.
				if (seq == searchSeq) {
					showResults(results, true);
				}
			});
		});
	}

	private void showResults(List<List<?>> results, boolean searched) {
		rows.clear();
		for (int i = 0; i < results.size(); i++) {
			SearchableContent<?, ?> content = contents.get(i);
			List<?> result = results.get(i);
			// An empty category gets no header at all.
			if (result.isEmpty()) {
				continue;
			}
			rows.add(new Row(VIEW_TYPE_CATEGORY, content, null));
			// In summary mode a category with 5 results gives a header, 3 items and a more row;
			// with showAllResult it gives a header and all 5 items.
			int count = showAllResult ? result.size() : Math.min(result.size(), MAX_ITEMS_IN_SUMMARY);
			for (int j = 0; j < count; j++) {
				rows.add(new Row(content.getViewType(), content, result.get(j)));
			}
			if (!showAllResult && result.size() > MAX_ITEMS_IN_SUMMARY) {
				rows.add(new Row(VIEW_TYPE_MORE, content, null));
			}
		}
		// The empty hint appears only after a real search found nothing, not after the box was
		// cleared.
		tvEmpty.setVisibility(searched && rows.isEmpty() ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 结果列表中的一行：分类标题、一条结果或"更多"。
	 */
	private static class Row {
		final int viewType;
		final SearchableContent<?, ?> content;
		/**
		 * Null for header and more rows; otherwise one item from the category's results, handed
		 * back to that category when binding.
		 */
		final Object data;

		Row(int viewType, SearchableContent<?, ?> content, Object data) {
			this.viewType = viewType;
			this.content = content;
			this.data = data;
		}
	}

	/**
	 * Holder for header and more rows, which are bare TextViews.
	 */
	private static class TextHolder extends RecyclerView.ViewHolder {
		final TextView textView;

		TextHolder(TextView textView) {
			super(textView);
			this.textView = textView;
		}
	}

	private class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		@Override
		public int getItemCount() {
			return rows.size();
		}

		@Override
		public int getItemViewType(int position) {
			return rows.get(position).viewType;
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			// Built in code, so header and more rows need no layout file.
			if (viewType == VIEW_TYPE_CATEGORY || viewType == VIEW_TYPE_MORE) {
				TextView tv = new TextView(parent.getContext());
				tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				int padH = dp(15);
				int padV = dp(8);
				tv.setPadding(padH, padV, padH, padV);
				if (viewType == VIEW_TYPE_CATEGORY) {
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					tv.setTextColor(Color.parseColor("#999999"));
				} else {
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					tv.setTextColor(Color.parseColor("#576B95"));
					tv.setBackgroundColor(Color.WHITE);
				}
				return new TextHolder(tv);
			}
			// The first category with a matching view type creates the holder; if two categories
			// shared a type, the first one in contents would create every holder of that type.
			for (SearchableContent<?, ?> content : contents) {
				if (content.getViewType() == viewType) {
					return content.onCreateViewHolder(SearchFragment.this, parent, viewType);
				}
			}
			// Reached only when a row carries a type that no category reports.
			throw new IllegalArgumentException("未知的结果类型：" + viewType);
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			Row row = rows.get(position);
			if (row.viewType == VIEW_TYPE_CATEGORY) {
				((TextHolder) holder).textView.setText(row.content.getCategory());
			} else if (row.viewType == VIEW_TYPE_MORE) {
				((TextHolder) holder).textView.setText("更多" + row.content.getCategory());
				// Only more rows get a click listener, and opening the full list is left to the
				// category.
				holder.itemView.setOnClickListener(v -> row.content.doClickMoreImpl(SearchFragment.this, v));
			} else {
				bindItem(row.content, holder, row.data);
			}
		}

		@SuppressWarnings("unchecked")
		private <T, VH extends RecyclerView.ViewHolder> void bindItem(SearchableContent<T, VH> content, RecyclerView.ViewHolder holder, Object data) {
			// The casts hold because each holder was created by the same category that owns the
			// row, and the data came from that category's own doSearch.
			VH vh = (VH) holder;
			T t = (T) data;
			content.onBind(SearchFragment.this, vh, t, showAllResult);
			// The listener is set again on every bind, so a recycled holder always refers to its
			// current item.
			holder.itemView.setOnClickListener(v -> content.doClickImpl(SearchFragment.this, vh, v, t));
		}

		private int dp(int value) {
			// Converts dp to pixels for the current screen, e.g. 15 dp becomes 45 px at density 3,
			// and any fraction is cut off by the int cast.
			return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
		}
	}
}
