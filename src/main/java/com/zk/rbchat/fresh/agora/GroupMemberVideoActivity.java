package com.zk.rbchat.fresh.agora;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseNewActivity;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.xincc.app.R;
import com.zk.bean.GroupMemberEntityNew;
import com.zk.rbchat.fresh.adapter.GroupMemberVideo2Adapter;
import com.zk.rbchat.fresh.adapter.VideoSelectedAdapter;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.network.http.HttpRestHelper;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Picks group members to invite into a video call, leaving out the local user and anyone listed in
 * the "idList" extra.
 */
public class GroupMemberVideoActivity extends BaseNewActivity implements OnRecyclerMultipleClickListener {

    private ImageView ivClose;
    private TextView tvOk;
    private ImageView ivAvatar;
    private TextView tvName;
    private RecyclerView rv1;
    private RecyclerView rv2;
    private EditText edit;
    private String gId;
    private GroupMemberVideo2Adapter groupListAdapter;
    private VideoSelectedAdapter mAdapter;
    private String videoList = "";
    /**
     * Filled from the comma-separated "idList" extra; entries are trimmed and empty ones skipped,
     * so "a, b,,c" gives {a, b, c}.
     */
    private final Set<String> excludeInVideoUids = new HashSet<>();

    /** Selected members by uid, kept across list refreshes. */
    private final Map<String, GroupMemberEntityNew> selectedMembers = new LinkedHashMap<>();

    /**
     * A search starts only after typing has paused for this long.
     */
    private static final long SEARCH_DEBOUNCE_MS = 400L;

    private static final int PAGE_SIZE = 20;

    private int memberPage = 1;
    private boolean memberHasMore = true;
    private boolean memberLoading = false;
    /** 每次请求递增，避免上一轮请求回调覆盖新结果 */
    private int memberRequestSeq = 0;
    private String searchKeyword = "";

    private final Handler searchHandler = new Handler(Looper.getMainLooper());
    /**
     * Skips a search that comes due while the screen is closing.
     */
    private final Runnable searchRunnable = () -> {
        if (isFinishing()) {
            return;
        }
        loadMemberPage(true);
    };

    @Override
    protected void onDestroy() {
        // Drops any pending search so it cannot run after the activity is destroyed.
        searchHandler.removeCallbacks(searchRunnable);
        super.onDestroy();
    }

    /**
     * p indexes the member adapter's list and type is ignored; each tap flips that member's
     * selection and rebuilds the selected strip and the count.
     */
    @Override
    public void onclick(int p, int type) {
        groupListAdapter.getmData().get(p).setSelected(!groupListAdapter.getmData().get(p).isSelected());
        GroupMemberEntityNew clicked = groupListAdapter.getmData().get(p);
        if (clicked.isSelected()) {
            selectedMembers.put(clicked.getUser_uid(), clicked);
        } else {
            selectedMembers.remove(clicked.getUser_uid());
        }
        List<GroupMemberEntityNew> select = getSelect();
        mAdapter.setData(select);
        tvOk.setText(String.format("确定(%d)", select.size()));
        groupListAdapter.notifyDataSetChanged();
    }

    private List<GroupMemberEntityNew> getSelect() {
        return new ArrayList<>(selectedMembers.values());
    }

    @Override
    public void initToolbar() throws Exception {

    }

    @Override
    public int setInflateId() {
        return R.layout.groupchat_groupmember_list_video;
    }

    @Override
    public void init() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        gId = getIntent().getStringExtra("gId");
        videoList = getIntent().getStringExtra("idList");
        if (!StringUtils.isEmpty(videoList)) {
            String[] split = videoList.split(",");
            for (String ids : split) {
                if (!StringUtils.isEmpty(ids)) {
                    excludeInVideoUids.add(ids.trim());
                }
            }
        }
        findViewById(R.id.ivClose).setOnClickListener(v -> {
            finish();
        });
        tvOk = findViewById(R.id.tvOk);
        ivAvatar = findViewById(R.id.ivAvatar);
        tvName = findViewById(R.id.tvName);
        rv1 = findViewById(R.id.rv1);
        rv2 = findViewById(R.id.rv2);
        edit = findViewById(R.id.edit);
        GlideUtil.displayRound(this, AvatarHelper.getUserAvatarDownloadURL2022(u.getUser_uid()), ivAvatar, 6, true);
        tvName.setText(u.getNickname());

        rv1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new VideoSelectedAdapter(this);
        rv1.setAdapter(mAdapter);

        LinearLayoutManager lm2 = new LinearLayoutManager(this);
        rv2.setLayoutManager(lm2);
        groupListAdapter = new GroupMemberVideo2Adapter(this, this);
        rv2.setAdapter(groupListAdapter);
        rv2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Pages only on downward scrolls, never while a request is running or once the
                // server reports no more.
                if (dy <= 0 || memberLoading || !memberHasMore) {
                    return;
                }
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (lm == null) {
                    return;
                }
                int last = lm.findLastVisibleItemPosition();
                int total = lm.getItemCount();
                // Prefetches near the end: with 20 rows loaded, the next page loads once row 17 is
                // visible.
                if (last >= total - 3) {
                    loadMemberPage(false);
                }
            }
        });
        loadMemberPage(true);

        tvOk.setOnClickListener(v -> {
            if (getSelect().size() == 0) {
                ToastUtils.showShort("请选择群人员");
                return;
            }
            List<String> idList = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (GroupMemberEntityNew entity : getSelect()) {
                if (entity.isSelected()) {
                    idList.add(entity.getUser_uid());
                    names.add(entity.getNickname());
                }
            }
            JSONObject json = new JSONObject();
            json.put("room", gId);
            JSONObject identity = new JSONObject();
            identity.put("userId", u.getUser_uid());
            identity.put("userName", u.getNickname());
            json.put("identity", identity.toJSONString());
            // videoList is passed on so multiVideo opens the call screen only when no existing
            // call list came in.
            IMCallUtil.multiVideo(this, idList, names, gId, "", "", videoList);
            finish();
        });

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke restarts the debounce, so only the last keyword is searched.
                searchHandler.removeCallbacks(searchRunnable);
                searchKeyword = s == null ? "" : s.toString().trim();
                searchHandler.postDelayed(searchRunnable, SEARCH_DEBOUNCE_MS);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * A refresh skips the loading guard, resets to page 1 and clears the list, so a new keyword
     * replaces a request still in flight.
     */
    private void loadMemberPage(boolean refresh) {
        if (!refresh && (memberLoading || !memberHasMore)) {
            return;
        }
        final boolean searching = !StringUtils.isEmpty(searchKeyword);
        if (refresh) {
            memberPage = 1;
            memberHasMore = true;
            groupListAdapter.setData(new ArrayList<>());
        }
        memberLoading = true;
        // Raising the sequence makes every earlier callback stale.
        final int mySeq = ++memberRequestSeq;
        // Page and keyword are captured now; later edits to the fields do not change this request.
        final int requestPage = memberPage;
        final String kw = searchKeyword;
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(int code, String info, String data) {
                // A response to an older request is dropped so it cannot overwrite newer results.
                if (mySeq != memberRequestSeq) {
                    return;
                }
                JSONObject jsonObject = JSONObject.parseObject(data);
                // A body that does not parse as a JSON object stops further paging.
                if (jsonObject == null) {
                    memberHasMore = false;
                    return;
                }
                ArrayList<GroupMemberEntityNew> raw = (ArrayList<GroupMemberEntityNew>) JSONArray
                        .parseArray(jsonObject.getString("list"), GroupMemberEntityNew.class);
                if (raw == null) {
                    raw = new ArrayList<>();
                }
                // hasMore comes from the server's raw page, so filtering can leave a short or
                // empty page while paging continues.
                ArrayList<GroupMemberEntityNew> data1 = filterMembers(raw);
                memberHasMore = jsonObject.getBooleanValue("hasMore");
                if (refresh) {
                    groupListAdapter.setData(data1);
                } else {
                    groupListAdapter.setAllData(data1);
                }
                // The page advances only when the server says more remain.
                if (memberHasMore) {
                    memberPage = requestPage + 1;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Only the latest request clears the flag; a stale one finishing cannot unlock
                // paging while a newer request is pending.
                if (mySeq == memberRequestSeq) {
                    memberLoading = false;
                }
            }
        };
        // A non-empty keyword uses the search endpoint and otherwise the plain member list; both
        // share the same page counter and PAGE_SIZE.
        if (searching) {
            HttpUtil.queryGroupPersonSearch(new Gson().toJson(HttpRestHelper
                    .submitGetGroupMembersSearchFromServer(gId, kw, requestPage, PAGE_SIZE)), Tag, callback);
        } else {
            HttpUtil.queryGroupPersonPage(new Gson().toJson(HttpRestHelper
                    .submitGetGroupMembersPageFromServer(gId, requestPage, PAGE_SIZE)), Tag, callback);
        }
    }

    /**
     * Drops null entries, members without a uid, the local user and uids already in the call.
     */
    private ArrayList<GroupMemberEntityNew> filterMembers(List<GroupMemberEntityNew> raw) {
        ArrayList<GroupMemberEntityNew> out = new ArrayList<>();
        if (raw == null) {
            return out;
        }
        for (GroupMemberEntityNew data : raw) {
            if (data == null || data.getUser_uid() == null) {
                continue;
            }
            if (data.getUser_uid().equals(u.getUser_uid())) {
                continue;
            }
            if (excludeInVideoUids.contains(data.getUser_uid())) {
                continue;
            }
            if (selectedMembers.containsKey(data.getUser_uid())) {
                data.setSelected(true);
            }
            out.add(data);
        }
        return out;
    }
}
