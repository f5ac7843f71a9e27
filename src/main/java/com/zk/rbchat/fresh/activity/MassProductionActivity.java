package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.ToolKits;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.selsatec.android.widget.LetterIndexBar;
import com.selsatec.android.x.XToolKits;
import com.google.gson.Gson;
import com.renvovan.rbchat.databinding.ActivityMassProductionBinding;
import com.xincc.app.R;
import com.zk.bean.GroupEntityNew;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.cache.GroupsProvider;
import com.zk.rbchat.callback.OnItemClickListener;
import com.zk.rbchat.fresh.adapter.AllianceHallAdapter;
import com.zk.rbchat.fresh.adapter.MassProductionSelectAdapter;
import com.zk.rbchat.fresh.bean.AllianceHallBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.contact.model.AllianHallValue;
import com.zk.rbchat.network.http.HttpRestHelper;
import com.zk.rbchat.utils.OtherUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MassProductionActivity extends BaseViewBindingActivity<ActivityMassProductionBinding> implements LetterIndexBar.OnLetterIndexSlectionListener, OnRecyclerMultipleClickListener {

    private LinearLayoutManager layoutManager;

    private AllianceHallAdapter adapter;
    /**
     * Friends are fetched 20 per page, both for browsing and for search.
     */
    private static final int FRIEND_PAGE_SIZE = 20;
    private static final long FRIEND_SEARCH_DEBOUNCE_MS = 400L;
    private List<AllianceHallBean> list = new ArrayList<>();
    private final List<AllianceHallBean> friendBeans = new ArrayList<>();
    private final List<AllianceHallBean> groupBeans = new ArrayList<>();
    private List<AllianHallValue> allianHallValues = new ArrayList<>();
    /**
     * Keyed by uId, holding the display name, across both tabs and all loaded pages.
     */
    private Map<String, String> select = new HashMap<>();
    /**
     * Always derived from select; it is rebuilt after each change.
     */
    private List<String> idList = new ArrayList<>();
    private MassProductionSelectAdapter selectAdapter;

    private int friendPage = 1;
    private boolean friendHasMore = true;
    private boolean friendLoading = false;
    private int friendRequestSeq = 0;
    private String friendSearchKeyword = "";
    /**
     * 1 is the friends tab and 2 the groups tab. This matches the type passed to the beans.
     */
    private int currentTabType = 1;
    private final Handler friendSearchHandler = new Handler(Looper.getMainLooper());
    /**
     * This runs after the debounce delay. It skips work if the activity is already closing.
     */
    private final Runnable friendSearchRunnable = () -> {
        if (isFinishing()) return;
        loadFriendPage(true);
    };
    @Override
    public void initToolbar() throws Exception {
        XToolKits.setStatusBarTranslucent(this, true);
    }

    @Override
    public void init() {
        // This is the horizontal strip of chosen recipients. It is hidden while none are chosen.
        viewBinding.rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        viewBinding.ivClose.setOnClickListener(v -> {
            finish();
        });
        layoutManager = new LinearLayoutManager(this);
        viewBinding.rvSecondClassify.setLayoutManager(layoutManager);
        adapter = new AllianceHallAdapter(this, new ArrayList<>());
        viewBinding.rvSecondClassify.setAdapter(adapter);
        selectAdapter = new MassProductionSelectAdapter(this, this);
        viewBinding.rv.setAdapter(selectAdapter);
        viewBinding.rvSecondClassify.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Paging runs only on the friends tab, only while scrolling down, and never while
                // a load is pending or when nothing is left.
                if (currentTabType != 1 || dy <= 0 || friendLoading || !friendHasMore) return;
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) return;
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                // Prefetch begins within three rows of the end. With 20 rows loaded, last visible
                // position 17 triggers the next page.
                if (lastVisible >= layoutManager.getItemCount() - 3) {
                    loadFriendPage(false);
                }
            }
        });
        viewBinding.ivSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A null text is treated as an empty keyword.
                String keyword = s == null ? "" : s.toString();
                if (currentTabType == 1) {
                    // The pending search is dropped and reposted on every keystroke. Typing "abc"
                    // quickly sends one request, 400 ms after the last key. The groups tab filters
                    // locally instead.
                    friendSearchHandler.removeCallbacks(friendSearchRunnable);
                    friendSearchKeyword = keyword.trim();
                    friendSearchHandler.postDelayed(friendSearchRunnable, FRIEND_SEARCH_DEBOUNCE_MS);
                } else {
                    adapter.getFilter().filter(keyword);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        loadData();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object view, int position) {
                AllianHallValue youEntity = adapter.getData().get(position);
                AllianceHallBean friendInfo = youEntity.getFriendInfo();
                // The bean's check flag is read as the new state and mirrored into select, keyed
                // by uId.
                if (friendInfo.isCheck()) {
                    select.put(friendInfo.getuId(), friendInfo.getGroupName());
                } else {
                    select.remove(friendInfo.getuId());
                }
                idList.clear();
                if (select.size() == 0) {
                    idList.clear();
                }
                // idList is rebuilt from the select keys, so its order follows map iteration
                // rather than click order.
                select.forEach((key, value) -> {
                    idList.add(key);
                });
                if (idList.size() > 0) {
                    viewBinding.rv.setVisibility(View.VISIBLE);
                    viewBinding.tvNext.setText(String.format("下一步(%d)", idList.size()));
                } else {
                    viewBinding.rv.setVisibility(View.GONE);
                    viewBinding.tvNext.setText("下一步");
                }
                selectAdapter.setData(idList);

            }
        });
        // The button label decides the direction. Only entries in adapter.getData() change, so
        // picks made on the other tab stay in select.
        viewBinding.tvAllSelect1.setOnClickListener((v) -> {
            if (viewBinding.tvAllSelect1.getText().toString().equals("全选")) {
                viewBinding.tvAllSelect1.setText("取消全选");
                idList.clear();
                adapter.getData().forEach(v1 -> {
                    v1.getFriendInfo().setCheck(true);
                    select.put(v1.getFriendInfo().getuId(), v1.getFriendInfo().getGroupName());
                });
                if (select.size() == 0) {
                    idList.clear();
                }
                select.forEach((key, value) -> {
                    idList.add(key);
                });
                if (idList.size() > 0) {
                    viewBinding.rv.setVisibility(View.VISIBLE);
                    viewBinding.tvNext.setText(String.format("下一步(%d)", idList.size()));
                } else {
                    viewBinding.rv.setVisibility(View.GONE);
                    viewBinding.tvNext.setText("下一步");
                }
                selectAdapter.setData(idList);
                adapter.notifyDataSetChanged();
            } else {
                viewBinding.tvAllSelect1.setText("全选");
                adapter.getData().forEach(v1 -> {
                    v1.getFriendInfo().setCheck(false);
                    select.remove(v1.getFriendInfo().getuId());
                });
                idList.clear();
                select.forEach((key, value) -> {
                    idList.add(key);
                });
                if (idList.size() > 0) {
                    viewBinding.rv.setVisibility(View.VISIBLE);
                    viewBinding.tvNext.setText(String.format("下一步(%d)", idList.size()));
                } else {
                    viewBinding.rv.setVisibility(View.GONE);
                    viewBinding.tvNext.setText("下一步");
                }
                selectAdapter.setData(idList);
                adapter.notifyDataSetChanged();
            }
        });
        viewBinding.tvAllSelect2.setOnClickListener((v) -> {
            if (viewBinding.tvAllSelect2.getText().toString().equals("全选")) {
                viewBinding.tvAllSelect2.setText("取消全选");
                idList.clear();
                adapter.getData().forEach(v1 -> {
                    v1.getFriendInfo().setCheck(true);
                    select.put(v1.getFriendInfo().getuId(), v1.getFriendInfo().getGroupName());
                });
                if (select.size() == 0) {
                    idList.clear();
                }
                select.forEach((key, value) -> {
                    idList.add(key);
                });
                if (idList.size() > 0) {
                    viewBinding.rv.setVisibility(View.VISIBLE);
                    viewBinding.tvNext.setText(String.format("下一步(%d)", idList.size()));
                } else {
                    viewBinding.rv.setVisibility(View.GONE);
                    viewBinding.tvNext.setText("下一步");
                }
                selectAdapter.setData(idList);
                adapter.notifyDataSetChanged();
            } else {
                viewBinding.tvAllSelect2.setText("全选");
                adapter.getData().forEach(v1 -> {
                    v1.getFriendInfo().setCheck(false);
                    select.remove(v1.getFriendInfo().getuId());
                });
                idList.clear();
                select.forEach((key, value) -> {
                    idList.add(key);
                });
                if (idList.size() > 0) {
                    viewBinding.rv.setVisibility(View.VISIBLE);
                    viewBinding.tvNext.setText(String.format("下一步(%d)", idList.size()));
                } else {
                    viewBinding.rv.setVisibility(View.GONE);
                    viewBinding.tvNext.setText("下一步");
                }
                selectAdapter.setData(idList);
                adapter.notifyDataSetChanged();
            }
        });
        viewBinding.quickIndexBar.setOnLetterIndexSelectionListener(this);
        viewBinding.quickIndexBar.invalidate();
        viewBinding.tvTab1.setOnClickListener((v) -> {
            currentTabType = 1;
            adapter.setType(1);
            // The keyword is taken from the search box. With a server keyword set, or when it
            // changed, the friend list is refetched from page 1. Otherwise the cached beans are
            // redisplayed.
            String boxKeyword = viewBinding.ivSearch.getText() != null ? viewBinding.ivSearch.getText().toString().trim() : "";
            boolean keywordChanged = !boxKeyword.equals(friendSearchKeyword);
            friendSearchKeyword = boxKeyword;
            if (!keywordChanged && StringUtils.isEmpty(friendSearchKeyword)) {
                rebuildDisplay();
                adapter.getFilter().filter("");
            } else {
                loadFriendPage(true);
            }
            viewBinding.tvTab1.setTextColor(getColor(R.color.theme_color));
            viewBinding.tvTab2.setTextColor(getColor(R.color.a_AEAEAE));
            viewBinding.tvTab1.setBackgroundResource(R.drawable.shape_tab_checked_mass);
            viewBinding.tvTab2.setBackground(null);
            viewBinding.tvAllSelect1.setVisibility(View.VISIBLE);
            viewBinding.tvAllSelect2.setVisibility(View.GONE);
        });
        viewBinding.tvTab2.setOnClickListener((v) -> {
            currentTabType = 2;
            adapter.setType(2);
            rebuildDisplay();
            // Groups are filtered locally with whatever is in the search box.
            adapter.getFilter().filter(viewBinding.ivSearch.getText().toString());
            viewBinding.tvTab2.setTextColor(getColor(R.color.theme_color));
            viewBinding.tvTab1.setTextColor(getColor(R.color.a_AEAEAE));
            viewBinding.tvTab2.setBackgroundResource(R.drawable.shape_tab_checked_mass);
            viewBinding.tvTab1.setBackground(null);
            viewBinding.tvAllSelect2.setVisibility(View.VISIBLE);
            viewBinding.tvAllSelect1.setVisibility(View.GONE);
        });
        viewBinding.tvNext.setOnClickListener((v) -> {
            // At least one recipient is required before moving on.
            if (idList.size() == 0) {
                ToastUtils.showShort("请选择收件人");
                return;
            }
            Intent intent = new Intent(this, MassProductionDetailActivity.class);
            // Ids travel as one string. This screen finishes so going back does not return to a
            // stale selection.
            intent.putExtra("idList", OtherUtil.strListToString(idList));
            startActivity(intent);
            finish();
        });
    }

    private void loadData() {
        loadFriendPage(true);
        loadGroups();
    }

    private void loadGroups() {
        HttpUtil.queryGroupList(new Gson().toJson(GroupsProvider.getGroupsListFromServer(MassProductionActivity.this)), "list", new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String description, String jsonObject) {
                // The old groups are cleared before refilling, so a repeated load does not
                // duplicate them.
                groupBeans.clear();
                ArrayList<GroupEntityNew> groupEntityNews = HttpRestHelper.parseGetGroupsListFromServer(jsonObject);
                if (groupEntityNews != null) {
                    for (int i = 0; i < groupEntityNews.size(); i++) {
                        groupBeans.add(new AllianceHallBean(groupEntityNews.get(i).getG_name(), groupEntityNews.get(i).getG_id(), 2));
                    }
                }
                rebuildDisplay();
            }
        });
    }

    private void loadFriendPage(boolean reset) {
        // A reset skips the loading guard on purpose. A new search or tab switch starts at once,
        // and any page still in flight is ignored through the sequence check.
        if (!reset && (friendLoading || !friendHasMore)) return;
        boolean isSearch = !StringUtils.isEmpty(friendSearchKeyword);
        if (reset) {
            friendPage = 1;
            friendHasMore = true;
            friendBeans.clear();
        }
        friendLoading = true;
        // Each friend request takes a new sequence number. Responses from older requests are
        // dropped in onSuccess, and only the newest request clears friendLoading, so a slow stale
        // page can never overwrite or unlock a newer one.
        int currentSeq = ++friendRequestSeq;
        // Page and keyword are captured now, so the callback uses the values this request was sent
        // with even if the fields change before it returns.
        int requestPage = friendPage;
        String keyword = friendSearchKeyword;
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String description, String jsonObject) {
                if (currentSeq != friendRequestSeq) return;
                JSONObject root = JSONObject.parseObject(jsonObject);
                // An unparsable body stops further paging. friendLoading is still cleared in
                // onFinish.
                if (root == null) {
                    friendHasMore = false;
                    return;
                }
                ArrayList<RosterElementEntityNew> friends = (ArrayList<RosterElementEntityNew>) JSONArray.parseArray(root.getString("list"), RosterElementEntityNew.class);
                if (friends == null) {
                    friends = new ArrayList<>();
                }
                for (RosterElementEntityNew reen : friends) {
                    if (reen == null) continue;
                    AllianceHallBean bean = new AllianceHallBean(reen.getNickname(), reen.getUser_uid(), 1);
                    // Selection lives in select, not in the beans. Freshly loaded friends are
                    // re-checked from it, so ticks survive paging, search and reset.
                    if (select.containsKey(bean.getuId())) {
                        bean.setCheck(true);
                    }
                    friendBeans.add(bean);
                }
                friendHasMore = root.getBooleanValue("hasMore");
                if (friendHasMore) {
                    // The page advances only when the server reports more. It is based on
                    // requestPage, so after page 2 returns with hasMore the next request asks for
                    // page 3.
                    friendPage = requestPage + 1;
                }
                rebuildDisplay();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (currentSeq == friendRequestSeq) {
                    friendLoading = false;
                }
            }
        };
        if (isSearch) {
            HttpUtil.queryFriendsSearch(new Gson().toJson(HttpRestHelper.submitGetFriendsSearchFromServer(keyword, requestPage, FRIEND_PAGE_SIZE)), Tag, callback);
        } else {
            HttpUtil.queryFriendsPage(new Gson().toJson(HttpRestHelper.submitGetFriendsPageFromServer(requestPage, FRIEND_PAGE_SIZE)), Tag, callback);
        }
    }

    /**
     * The friends then the groups are handed to the adapter as one new data set. The filter is
     * then reapplied: the groups tab keeps the search text, since its search is local. The friends
     * tab uses "", since its search already happened on the server.
     */
    private void rebuildDisplay() {
        list.clear();
        list.addAll(friendBeans);
        list.addAll(groupBeans);
        allianHallValues = AllianHallValue.fromUserInfos(list);
        adapter.setData(allianHallValues);
        adapter.setType(currentTabType);
        if (currentTabType == 2) {
            adapter.getFilter().filter(viewBinding.ivSearch.getText() != null ? viewBinding.ivSearch.getText().toString() : "");
        } else {
            adapter.getFilter().filter("");
        }
    }

    @Override
    protected void onDestroy() {
        // Drop any pending debounced search so it cannot run after the activity is gone.
        friendSearchHandler.removeCallbacks(friendSearchRunnable);
        super.onDestroy();
    }

    @Override
    public void onLetterIndexSelected(String letter) {
        // 显示浮动的字母指示
        viewBinding.indexLetterTextView.setVisibility(View.VISIBLE);
        viewBinding.indexLetterTextView.setText(letter);
        List<AllianHallValue> data = adapter.getData();
        // With no data, only the floating letter is shown.
        if (data == null || data.isEmpty()) return;

        // 根据位置滚动列表
        if ("\u2191".equalsIgnoreCase(letter)) {
            // 回到顶部
            layoutManager.scrollToPositionWithOffset(0, 0);
        } else if ("\u2606".equalsIgnoreCase(letter)) {
            // 滚动到列表头之后的第一项
            layoutManager.scrollToPositionWithOffset(adapter.headerCount(), 0);
        } else if ("#".equalsIgnoreCase(letter)) {
            // 特殊符号
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getCategory().equals("#")) {
                    // Adapter positions include the header rows, so data indexes are shifted by
                    // headerCount.
                    layoutManager.scrollToPositionWithOffset(i + adapter.headerCount(), 0);
                    return;
                }
            }
        } else {
            // 字母部分
            for (int i = 0; i < data.size(); i++) {
                // This picks the first category not below the letter, so a letter with no entries
                // lands on the next one. For example, "C" with none scrolls to the first "D". It
                // relies on the list being sorted and on categories being upper case.
                if (data.get(i).getCategory().compareTo(letter) >= 0) {
                    layoutManager.scrollToPositionWithOffset(i + adapter.headerCount(), 0);
                    return;
                }
            }
        }
    }

    @Override
    public void onLetterIndexUnselected() {
        viewBinding.indexLetterTextView.setVisibility(View.GONE);
    }

    public static List<AllianHallValue> fromUserInfos(List<AllianceHallBean> us) {
        // A null or empty input returns null, not an empty list.
        if (us != null && !us.isEmpty()) {
            List<AllianHallValue> values = new ArrayList<>(us.size());
            for (AllianceHallBean u : us) {
                AllianHallValue value = fromUserInfo(u);
                values.add(value);
            }
            // 按照拼音名称排序
            Collections.sort(values, (o1, o2) -> {
                String category1 = o1.getNameWithPinyin();
                String category2 = o2.getNameWithPinyin();
                return category1.compareToIgnoreCase(category2);
            });

            // 分析提取每个分类下标题的位置
            String lastCategory = null;
            String category;
            for (AllianHallValue value : values) {
                category = value.getCategory();
                // Only the first entry of each category shows the header. This depends on the sort
                // above grouping equal categories together.
                if (lastCategory == null || !(lastCategory.equals(category))) {
                    lastCategory = category;
                    value.setShowCategory(true);
                }
            }
            return values;
        }
        return null;
    }

    public static AllianHallValue fromUserInfo(AllianceHallBean u) {
        AllianHallValue value = new AllianHallValue(u);
        // 进行分类
        String groupName = u.getGroupName();

        if (!TextUtils.isEmpty(groupName)) {// 不为空
            String pinyin = ToolKits.getPinyin(groupName);
            // 获取拼音的第一个字母
            char firstChar = pinyin.toUpperCase().charAt(0);
            String category;
            if (firstChar < 'A' || firstChar > 'Z') {// 不是字母
                category = "#";
                // '{' comes after every letter in either case, so names not starting with A–Z sort
                // last. For example, "{3abc" follows "zhang".
                value.setNameWithPinyin("{" + pinyin);
            } else {// 以A~Z的字母开头
                category = "" + firstChar;
                value.setNameWithPinyin(pinyin);
            }
            value.setCategory(category);
        } else {
            // An empty name sorts first and gets no category here.
            value.setNameWithPinyin("");
        }
        return value;
    }

    @Override
    public void onclick(int v, int type) {

    }
}
