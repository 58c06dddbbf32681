/*
 * Builds the three tab fragments once, hands them to a pager whose page order matches the order of
 * the radio buttons, and switches pages from the radio group's checked-change listener. Swiping
 * stays off at all times except inside that listener.
 */
package yh.xx.chessmaster.activity;

import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.Arrays;
import java.util.List;

import yh.xx.chessmaster.R;
import yh.xx.chessmaster.base.BaseActivity;
import yh.xx.chessmaster.custom.CustomViewPager;
import yh.xx.chessmaster.fragment.HomeFragment;
import yh.xx.chessmaster.fragment.MineFragment;
import yh.xx.chessmaster.fragment.TranslateFragment;

/**
 * The three tabs 首页, 对弈 and 我的 in a pager that does not swipe; all three stay built, and only
 * the tab shown is resumed, so leaving a tab pauses its fragment.
 */
public class MainActivity extends BaseActivity {

    @Override
    public int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // The list order is the page order and must match the order of the buttons in rg_tab,
        // since the listener maps a button's child index to a page.
        List<Fragment> fragments = Arrays.asList(new HomeFragment(), new TranslateFragment(), new MineFragment());
        CustomViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setScanScroll(false);
        // The three views live as long as the main screen, so a tab is never built twice.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        // With this behaviour only the current page reaches RESUMED; the other two stay STARTED.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        RadioGroup tabs = findViewById(R.id.rg_tab);
        tabs.setOnCheckedChangeListener((group, checkedId) -> {
            // The pager drops every scroll while swiping is off, so it is let scroll for the switch.
            viewPager.setScanScroll(true);
            // smoothScroll false jumps without animation; e.g. checking the third button gives
            // index 2 and shows MineFragment.
            viewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)), false);
            viewPager.setScanScroll(false);
        });
    }
}
