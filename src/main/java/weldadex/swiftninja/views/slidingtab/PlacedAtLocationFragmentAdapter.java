/*
 * Supplies a ViewPager with an SMS verification tab at position 0 and an identification-number tab
 * at position 1. When ConfigUtil reports NRIC validation disabled for "th", the pager shows only
 * the first tab. getItem builds new fragments, while instantiateItem records whichever instance
 * the fragment manager actually attaches. The forwarding methods at the bottom use those recorded
 * instances and do nothing until the matching tab has been instantiated.
 */
package weldadex.swiftninja.views.slidingtab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import weldadex.swiftninja.utils.ConfigUtil;
import weldadex.swiftninja.views.slidingtab.layouts.IdentificationNoTab;
import weldadex.swiftninja.views.slidingtab.layouts.VerificationSmsTab;

public class PlacedAtLocationFragmentAdapter extends FragmentPagerAdapter {
    private static final int SINGLE_TAB = 1;
    private static final int TWO_TABS = 2;
    private CharSequence titles[];

    private VerificationSmsTab verificationSmsTab;
    private IdentificationNoTab identificationNoTab;

    public PlacedAtLocationFragmentAdapter(FragmentManager fm, CharSequence[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = VerificationSmsTab.newInstance();
                break;
            case 1:
                fragment = IdentificationNoTab.newInstance();
                break;
        }

        return fragment;
    }

    /**
     * The country code is fixed to "th", so the result depends only on that country's config. It
     * yields 1 when validation is disabled and 2 otherwise.
     */
    @Override
    public int getCount() {
	    /*
        For Thailand only Tab 1 will be shown
 	     */
        int countValue = ConfigUtil.isNRICValidationDisabledCountry("th") ?  SINGLE_TAB : TWO_TABS;
        return countValue;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may hand back a fragment it restored from the FragmentManager rather than
        // one fresh from getItem. Capturing it here keeps the fields pointing at the fragments
        // that are really on screen.
        Fragment createdFragment = (Fragment) super.instantiateItem(container, position);
        switch (position) {
            case 0:
                verificationSmsTab = (VerificationSmsTab) createdFragment;
                break;
            case 1:
                identificationNoTab = (IdentificationNoTab) createdFragment;
                break;
        }
        return createdFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must hold at least getCount() entries, or this throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }

    public void onTab1LocationChanged(int checkedId, boolean isThisTab) {
        // Each forwarder checks for null because the tab exists only after instantiateItem ran for
        // its position.
        if (verificationSmsTab != null)
            verificationSmsTab.onCheckedOption(checkedId, isThisTab);
    }

    public void onTab2LocationChanged(int checkedId, boolean isThisTab) {
        // In single-tab mode position 1 is never instantiated, so identificationNoTab stays null
        // and this call does nothing.
        if (identificationNoTab != null)
            identificationNoTab.onCheckedOption(checkedId, isThisTab);
    }

    public void onChangedOtherLocation1(String locationText) {
        if (verificationSmsTab != null)
            verificationSmsTab.onChangedOtherLocation(locationText);
    }

    public void onChangedOtherLocation2(String locationText) {
        if (identificationNoTab != null)
            identificationNoTab.onChangedOtherLocation(locationText);
    }

    public void enableResendSmsButton(boolean enable) {
        if (verificationSmsTab != null)
            verificationSmsTab.enableResendSmsButton(enable);
    }

}
