/*
 * Connects a HomeActivity instance to its inflated layout and resources, and disconnects it again.
 * bind looks up each view by id through the Finder, casts it to the field's declared type and
 * assigns it, wires the refresh button to the activity's click handler, then reads one color and
 * four strings from the source's resources. unbind clears the same view fields so the activity no
 * longer holds its views after teardown, while the resource fields keep their values. bind must
 * run after the layout has been set, because every lookup searches views that already exist in the
 * source.
 */
package weldadex.swiftninja.views.activities;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

// Generated code from Butter Knife. Do not modify!
public class HomeActivity$$ViewBinder<T extends weldadex.swiftninja.views.activities.HomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The text passed with each lookup names the field, and for the refresh button also the method,
   * so a missing or wrongly typed view is reported against the member that needed it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookups: in Butter Knife, a required view that is absent from the layout makes bind
    // fail at once instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.app_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.app_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view_drawer, "field 'mRecyclerViewDrawer'");
    target.mRecyclerViewDrawer = finder.castView(view, R.id.recycler_view_drawer, "field 'mRecyclerViewDrawer'");
    // Optional lookup: when the layout has no view with this id the field is left null rather than
    // failing, which matches the @Nullable on the activity field.
    view = finder.findOptionalView(source, R.id.recycler_view_route_list, null);
    target.mRecyclerViewRouteList = finder.castView(view, R.id.recycler_view_route_list, "field 'mRecyclerViewRouteList'");
    view = finder.findRequiredView(source, R.id.text_view_greeting, "field 'mTextViewGreeting'");
    target.mTextViewGreeting = finder.castView(view, R.id.text_view_greeting, "field 'mTextViewGreeting'");
    view = finder.findRequiredView(source, R.id.text_view_name, "field 'mTextViewName'");
    target.mTextViewName = finder.castView(view, R.id.text_view_name, "field 'mTextViewName'");
    view = finder.findRequiredView(source, R.id.linear_layout_fragment_home_greeting_holder, "field 'mLinearLayoutFragmentHomeGreetingHolder'");
    target.mLinearLayoutFragmentHomeGreetingHolder = finder.castView(view, R.id.linear_layout_fragment_home_greeting_holder, "field 'mLinearLayoutFragmentHomeGreetingHolder'");
    view = finder.findRequiredView(source, R.id.relative_layout_fragment_loading_holder, "field 'mRelativeLayoutFragmentLoadingHolder'");
    target.mRelativeLayoutFragmentLoadingHolder = finder.castView(view, R.id.relative_layout_fragment_loading_holder, "field 'mRelativeLayoutFragmentLoadingHolder'");
    view = finder.findRequiredView(source, R.id.text_view_list_greeting, "field 'mTextViewListGreeting'");
    target.mTextViewListGreeting = finder.castView(view, R.id.text_view_list_greeting, "field 'mTextViewListGreeting'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_back_button, "field 'mToolbarBackButton'");
    target.mToolbarBackButton = finder.castView(view, R.id.toolbar_back_button, "field 'mToolbarBackButton'");
    // The refresh button is both stored in a field and given a click listener, so its description
    // mentions both members.
    view = finder.findRequiredView(source, R.id.toolbar_refresh_button, "field 'mToolbarRefreshButton' and method 'onClickRefreshRoute'");
    target.mToolbarRefreshButton = finder.castView(view, R.id.toolbar_refresh_button, "field 'mToolbarRefreshButton'");
    // DebouncingOnClickListener ignores clicks that follow another too closely, so rapid taps do
    // not start several refreshes.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // The clicked view is not passed on; the activity method takes no parameters.
          target.onClickRefreshRoute();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutContent = finder.castView(view, R.id.layout_content, "field 'mLayoutContent'");
    // Also optional, so the swipe layout field may be null if the layout does not provide this id.
    view = finder.findOptionalView(source, R.id.route_list_swipe_refresh_layout, null);
    target.mRouteSwipRefreshLayout = finder.castView(view, R.id.route_list_swipe_refresh_layout, "field 'mRouteSwipRefreshLayout'");
    view = finder.findRequiredView(source, R.id.linear_layout_route_list_container, "field 'mLinearLayoutRouteListContainer'");
    target.mLinearLayoutRouteListContainer = finder.castView(view, R.id.linear_layout_route_list_container, "field 'mLinearLayoutRouteListContainer'");
    view = finder.findRequiredView(source, R.id.sliding_tab_layout, "field 'mSlidingTabLayout'");
    target.mSlidingTabLayout = finder.castView(view, R.id.sliding_tab_layout, "field 'mSlidingTabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    // Values are read through the source's context, so they follow its current configuration, such
    // as locale.
    Resources res = finder.getContext(source).getResources();
    target.resColorTabIndicator = res.getColor(R.color.tab_indicator_color);
    target.resStringTitleDuplicateWaypoints = res.getString(R.string.title_found_duplicate_waypoints);
    target.resStringMessageDuplicateWaypoints = res.getString(R.string.message_found_duplicate_waypoints);
    target.resStringMessageDuplicateRoutes = res.getString(R.string.message_found_duplicate_routes);
    target.resStringMessageInvalidLatLong = res.getString(R.string.message_invalid_waypoint_lat_long);
  }

  /**
   * Only view fields are cleared; the color and string fields set in bind are left untouched.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.mRecyclerViewDrawer = null;
    target.mRecyclerViewRouteList = null;
    target.mTextViewGreeting = null;
    target.mTextViewName = null;
    target.mLinearLayoutFragmentHomeGreetingHolder = null;
    target.mRelativeLayoutFragmentLoadingHolder = null;
    target.mTextViewListGreeting = null;
    target.mToolbarTitle = null;
    target.mToolbarBackButton = null;
    target.mToolbarRefreshButton = null;
    target.mLayoutContent = null;
    target.mRouteSwipRefreshLayout = null;
    target.mLinearLayoutRouteListContainer = null;
    target.mSlidingTabLayout = null;
    target.mViewPager = null;
  }
}
