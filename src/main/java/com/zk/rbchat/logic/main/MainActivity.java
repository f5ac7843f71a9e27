/*
 * Hosts the signed-in home screen: a ViewPager with five tab fragments, kept in step with a bottom
 * navigation menu whose item ids equal the page positions. Selecting a menu item moves the pager
 * without animation. The pager's page-change callback then checks the menu item and calls
 * loadTabTitle, which creates that tab's title-bar wrapper on first use and sets the tab title.
 * Fragments are recorded in fragments as the pager instantiates or restores them, and
 * dispatchTouchEvent forwards touches to the current one. sActivity holds the live instance from
 * onCreate until that same instance is destroyed.
 */
package com.zk.rbchat.logic.main;

import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationBarView;
import com.renvovan.rbchat.databinding.MainActivityBinding;
import com.selsatec.android.widget.DataLoadableFragment;
import com.xincc.app.R;
import com.zk.rbchat.fresh.fragment.FindFragment;
import com.zk.rbchat.fresh.fragment.ShopFragment;
import com.zk.rbchat.logic.alarm.AlarmsFragment;
import com.zk.rbchat.logic.contact.FriendListFragment;
import com.zk.rbchat.logic.main.mainimpl.AbstractFragmentTitleWrapper2;
import com.zk.rbchat.logic.main.mainimpl.AbstractMainActivity;
import com.zk.rbchat.logic.main.mainimpl.AlarmsFragmentTitleWrapper;
import com.zk.rbchat.logic.main.mainimpl.FindFragmentTitleWrapper;
import com.zk.rbchat.logic.main.mainimpl.FriendListFragmentTitleWrapper;
import com.zk.rbchat.logic.main.mainimpl.MallFragmentTitleWrapper;
import com.zk.rbchat.logic.more.MyFragment;
import com.zk.rbchat.utils.RingingControl;

/**
 * 主界面（登录后的首页）：底部导航切换 5 个 tab——消息、通讯录、发现、商城、我，
 * 各 tab 的内容为一个 Fragment，切换时由该 tab 的标题栏包装类设置标题栏上的标题和按钮.
 */
public class MainActivity extends AbstractMainActivity {

    /** 当前的主界面实例（没有时为null），切换帐号时用于关闭它 */
    public static MainActivity sActivity = null;

    /**
     * Each tab constant is at once a page position, a menu item id and an index into TAB_TITLES
     * and TAB_ICONS, so all of these must stay in the same order.
     */
    private static final int TAB_ALARMS = 0;
    private static final int TAB_CONTACTS = 1;
    private static final int TAB_FIND = 2;
    private static final int TAB_MALL = 3;
    private static final int TAB_MORE = 4;
    private static final String[] TAB_TITLES = {"消息", "通讯录", "发现", "商城", "我"};
    private static final int[] TAB_ICONS = {R.drawable.main_tab_alarms, R.drawable.main_tab_contacts
            , R.drawable.main_tab_find, R.drawable.main_tab_mall, R.drawable.main_tab_more};

    private MainActivityBinding viewBinding = null;

    /** 各 tab 的 Fragment（由 ViewPager 创建或恢复后记录在此） */
    private final Fragment[] fragments = new Fragment[TAB_TITLES.length];

    private AlarmsFragmentTitleWrapper alarmsTitleWrapper = null;
    private FriendListFragmentTitleWrapper friendListTitleWrapper = null;
    private FindFragmentTitleWrapper findTitleWrapper = null;
    private MallFragmentTitleWrapper mallTitleWrapper = null;
    /** 没有专门标题栏包装类的 tab（我）用它清空标题栏上的按钮 */
    private AbstractFragmentTitleWrapper2 plainTitleWrapper = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivity = this;
        // 来电、去电的铃声（RingingControl.startRing 播放前须先加载）
        RingingControl.ring();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        viewBinding = MainActivityBinding.inflate(getLayoutInflater());
        this.customeTitleBarResId = R.id.main_activity_titleBar;
        setContentView(viewBinding.getRoot());

        // 各 tab 的 Fragment 都保留在内存中，切换时不重建
        viewBinding.contentViewPager.setOffscreenPageLimit(TAB_TITLES.length - 1);
        // BEHAVIOR_SET_USER_VISIBLE_HINT makes the adapter report page visibility through
        // setUserVisibleHint instead of resuming only the current fragment.
        viewBinding.contentViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()
                , FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return createFragment(position);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // 界面重建时得到的是恢复的 Fragment，而不是 getItem 新建的
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                // Stored so that loadTabTitle and dispatchTouchEvent can reach the live fragment;
                // a slot stays null until its page is instantiated.
                fragments[position] = fragment;
                return fragment;
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }
        });

        Menu menu = viewBinding.bottomNavigationView.getMenu();
        // Each item's id and order are both the tab index, which initListeners relies on to map a
        // selection to a page.
        for (int i = 0; i < TAB_TITLES.length; i++)
            menu.add(Menu.NONE, i, i, TAB_TITLES[i]).setIcon(TAB_ICONS[i]);
        viewBinding.bottomNavigationView.setLabelVisibilityMode(NavigationBarView.LABEL_VISIBILITY_LABELED);

        // An anonymous subclass with no overrides; it is only used to call resetTitle for tabs
        // that have no wrapper of their own.
        plainTitleWrapper = new AbstractFragmentTitleWrapper2(this) {
        };
    }

    @Override
    protected void initListeners() {
        viewBinding.bottomNavigationView.setOnItemSelectedListener(item -> {
            // false skips the scroll animation; the menu check and title update follow from
            // onPageSelected.
            viewBinding.contentViewPager.setCurrentItem(item.getItemId(), false);
            return true;
        });
        viewBinding.contentViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                viewBinding.bottomNavigationView.getMenu().getItem(position).setChecked(true);
                loadTabTitle(position);
            }
        });

        // onPageSelected does not fire for the page shown at start, so that page's title is loaded
        // here.
        loadTabTitle(viewBinding.contentViewPager.getCurrentItem());
    }

    private Fragment createFragment(int position) {
        switch (position) {
            case TAB_ALARMS:
                return new AlarmsFragment();
            case TAB_CONTACTS:
                // The contacts tab is the only one that shows the letter index bar.
                return new FriendListFragment().showLetterIndexBar(true);
            case TAB_FIND:
                return new FindFragment();
            case TAB_MALL:
                return new ShopFragment();
            case TAB_MORE:
            // Any position outside the known tabs falls back to MyFragment.
            default:
                return new MyFragment();
        }
    }

    /**
     * 按 tab 设置标题栏：先由该 tab 的标题栏包装类设置按钮，再显示 tab 的标题.
     */
    private void loadTabTitle(int position) {
        // 商城的标题栏包装类会在标题栏右侧加上购物车数量，离开（或再次进入）商城 tab 时先移除
        if (mallTitleWrapper != null)
            mallTitleWrapper.clearShopCarCountView();
        // Each wrapper is created on its tab's first visit and reused after that; the contacts and
        // find wrappers take the fragment recorded for their page.
        switch (position) {
            case TAB_ALARMS:
                if (alarmsTitleWrapper == null)
                    alarmsTitleWrapper = new AlarmsFragmentTitleWrapper(this);
                alarmsTitleWrapper.loadTitle();
                break;
            case TAB_CONTACTS:
                if (friendListTitleWrapper == null)
                    friendListTitleWrapper = new FriendListFragmentTitleWrapper(this, (FriendListFragment) fragments[TAB_CONTACTS]);
                friendListTitleWrapper.loadTitle();
                break;
            case TAB_FIND:
                if (findTitleWrapper == null)
                    findTitleWrapper = new FindFragmentTitleWrapper(this, (FindFragment) fragments[TAB_FIND]);
                findTitleWrapper.loadTitle();
                break;
            case TAB_MALL:
                if (mallTitleWrapper == null)
                    mallTitleWrapper = new MallFragmentTitleWrapper(this);
                mallTitleWrapper.loadTitle();
                break;
            default:
                plainTitleWrapper.resetTitle();
                break;
        }
        // The title is set after the wrapper runs, so the tab's own title is what shows.
        setTitle(TAB_TITLES[position]);
    }

    /**
     * 触摸事件也交给当前 tab 的 Fragment（如消息列表据此确定长按菜单的显示位置）.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The slot may be null before that page exists; instanceof then fails and only the default
        // dispatch runs.
        Fragment current = fragments[viewBinding.contentViewPager.getCurrentItem()];
        if (current instanceof DataLoadableFragment)
            ((DataLoadableFragment) current).dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points at this instance, so destroying an older MainActivity
        // does not drop a newer one.
        if (sActivity == this)
            sActivity = null;
        super.onDestroy();
    }
}
