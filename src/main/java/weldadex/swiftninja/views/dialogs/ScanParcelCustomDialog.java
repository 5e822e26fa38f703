package weldadex.swiftninja.views.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import weldadex.swiftninja.R;
import weldadex.swiftninja.utils.FabricUtil;
import weldadex.swiftninja.views.slidingtab.SlidingTabLayout;
import weldadex.swiftninja.views.slidingtab.layouts.CameraTab;
import weldadex.swiftninja.views.slidingtab.layouts.ScannerTab;
import weldadex.swiftninja.views.slidingtab.layouts.ViewPagerAdapter;

/**
 * Two-tab scan dialog with scanner first and camera second, shown in a ViewPager with sliding
 * tabs.
 */
public class ScanParcelCustomDialog extends DialogFragment {
    /**
     * Must equal the number of fragments added below and the length of tab_titles_scan.
     */
    private final int NUMBER_OF_TABS = 2;
    @Bind(R.id.scan_dialog_sliding_tab_layout)
    SlidingTabLayout mSlidingTabLayout;
    @Bind(R.id.scan_dialog_view_pager)
    ViewPager mViewPager;
    private List<Fragment> tabFragments = new ArrayList<>();

    @OnClick(R.id.scan_dialog_cancel_button)
    void onClickCancel() {
        dismiss();
    }

    /**
     * Builds its own content view instead of using an AlertDialog builder.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FabricUtil.setLog("last_custom_dialog_shown", "ScanParcel");
        View v = inflater.inflate(R.layout.custom_dialog_scan_parcel, container);
        ButterKnife.bind(this, v);

        // Must run before the window gets its content. DialogFragment sets that content after
        // onCreateView returns, and requesting a feature afterwards throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //Hard code scanner tab
        ScannerTab scannerTab = new ScannerTab();
        //Hard code camera tab
        CameraTab cameraTab = new CameraTab();

        // Add order fixes the tab positions: index 0 is the scanner, index 1 the camera.
        tabFragments.add(scannerTab);
        tabFragments.add(cameraTab);

        // Setup ViewPager layout
        // Title for every tab
        CharSequence Titles[] = getResources().getStringArray(R.array.tab_titles_scan);
        // Creating The ViewPagerAdapter and Passing Fragment Manager, Titles for the Tabs and Number Of Tabs.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), Titles, NUMBER_OF_TABS, tabFragments);

        // Assigning ViewPager View and setting the adapter
        mViewPager.setAdapter(adapter);

        // To make the Sliding Tabs of Pager Layout evenly(will fill screen width)
        mSlidingTabLayout.setDistributeEvenly(true);
        // Setting custom color for the Scroll bar indicator of the Tab View
        mSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // Same color for every tab position.
                return getResources().getColor(R.color.orange_bg);
            }
        });

        // Setting the ViewPager For the SlidingTabsLayout
        mSlidingTabLayout.setViewPager(mViewPager);

        return v;
    }
}
