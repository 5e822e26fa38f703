/*
 * Connects AttachStampsActivity's annotated fields and click handlers to the views of its layout.
 * bind looks up each required id in source and casts it into the matching field. It then hooks the
 * toolbar back button and the done button to the activity's handlers through debounced listeners.
 * unbind nulls the six view fields again. ButterKnife.bind and ButterKnife.unbind in the activity
 * drive these two calls, so bind has to run after the activity's content view is set.
 */
package weldadex.swiftninja.views.activities;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;
import weldadex.swiftninja.views.slidingtab.SlidingTabLayout;

/**
 * T is bounded by the activity, so each field can be assigned and each handler called directly;
 * this only works because those members are not private.
 */
public class AttachStampsActivity$$ViewBinder<T extends AttachStampsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when source has no view with the id, and castView throws when the view
   * is not of the field's type. The quoted string names the member in that error. Binding stops at
   * the first failure, leaving the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.app_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.sliding_tab_layout, "field 'mSlidingTabLayout'");
    target.mSlidingTabLayout = finder.castView(view, R.id.sliding_tab_layout, "field 'mSlidingTabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.recycler_view_attach_stamps, "field 'mRecyclerViewAttachStamps'");
    target.mRecyclerViewAttachStamps = finder.castView(view, R.id.recycler_view_attach_stamps, "field 'mRecyclerViewAttachStamps'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.toolbar_back_button, "method 'onClickBack'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until a re-enable
    // task it posts has run, so a quick double tap calls onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.button_attach_stamps_done, "method 'onClickDone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDone();
      }
    });
  }

  /**
   * Clears only the view fields; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mSlidingTabLayout = null;
    target.mViewPager = null;
    target.mRecyclerViewAttachStamps = null;
    target.layoutContent = null;
  }
}
