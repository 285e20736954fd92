/*
 * Serves pages to a ViewPager from a fixed fragment list, with tab titles taken from a list by the
 * same position.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, with one title per page for the tab strip
 * (titles are matched to the fragments by position).
 */
public class RoomPagerAdapter extends FragmentStatePagerAdapter {
    public final List<? extends Fragment> fragments;
    public final List<String> titles;

    public RoomPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        // With this behavior only the current page reaches the resumed state.
        // BaseFragment.onResume, and with it refreshLevelData, therefore runs when a page becomes
        // current.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    public RoomPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
        this(fm, fragments, Arrays.asList(titles));
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Missing titles, or fewer titles than pages, give an empty title instead of failing.
        return titles != null && position < titles.size() ? titles.get(position) : "";
    }
}
