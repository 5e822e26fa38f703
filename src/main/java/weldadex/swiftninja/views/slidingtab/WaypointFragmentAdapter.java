/*
 * Feeds a two-page ViewPager: a waypoint list for a route at position 0 and a map of the same
 * route at position 1. The route id and the optional updated-waypoint id are fixed at construction
 * and passed into the fragments when getItem creates them. instantiateItem keeps references to the
 * attached fragments, so the refresh and search methods can reach them. Those methods do nothing
 * before their tab has been instantiated.
 */
package weldadex.swiftninja.views.slidingtab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import weldadex.swiftninja.views.slidingtab.layouts.MapTab;
import weldadex.swiftninja.views.slidingtab.layouts.WaypointTab;

public class WaypointFragmentAdapter extends FragmentPagerAdapter {
    private final int NUM_OF_TABS = 2;
    private CharSequence titles[];
    private int routeId;
    private String jobUpdatedWaypointId;   // if not null - the job of this waypoint has been updated
    private WaypointTab waypointTab;
    private MapTab mapTab;

    public WaypointFragmentAdapter(FragmentManager fm, CharSequence[] titles, int routeId,
                                   String jobUpdatedWaypointId) {
        super(fm);
        this.titles = titles;
        this.routeId = routeId;
        this.jobUpdatedWaypointId = jobUpdatedWaypointId;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                // jobUpdatedWaypointId is passed through unchanged and may be null.
                fragment = WaypointTab.newInstance(routeId, jobUpdatedWaypointId);
                break;
            case 1:
                fragment = MapTab.newInstance(routeId);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return NUM_OF_TABS;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Stores the fragment the manager actually attached, whether restored or just created, so
        // later calls go to the live instance.
        Fragment createdFragment = (Fragment) super.instantiateItem(container, position);
        switch (position) {
            case 0:
                waypointTab = (WaypointTab) createdFragment;
                break;
            case 1:
                mapTab = (MapTab) createdFragment;
                break;
        }
        return createdFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }


    //call fragments' methods
    public void refreshWaypointTab() {
        // Each helper skips the call if its tab has not been instantiated yet.
        if (waypointTab != null)
            waypointTab.refreshList();
    }

    public void refreshMapTab() {
        if (mapTab != null)
            mapTab.refreshList();
    }

    public void toggleSearch(){
        if (waypointTab != null)
            waypointTab.toggleSearch();
    }
}
