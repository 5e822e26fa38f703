package weldadex.swiftninja.views.slidingtab.layouts;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages over fragments the caller has already built, usually a presenter's tab list. titles and
 * fragments both need at least numberOfTabs entries.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private CharSequence titles[];
    private int numberOfTabs;
    private List<Fragment> fragments;

    public ViewPagerAdapter(FragmentManager fm, CharSequence titles[], int numberOfTabs, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.numberOfTabs = numberOfTabs;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return numberOfTabs;
    }
}
