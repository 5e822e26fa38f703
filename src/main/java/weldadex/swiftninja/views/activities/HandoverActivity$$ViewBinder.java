/*
 * Connects HandoverActivity's annotated views, two string resources and three click handlers
 * through ButterKnife's ViewBinder contract. bind looks up each required view by id and casts it
 * to its field's type. The two option layouts are stored in fields and also wired to click
 * handlers. The back button is wired to onClickBack without a field. unbind clears the nine view
 * fields that bind set, and HandoverActivity triggers it through ButterKnife.unbind in onDestroy.
 */
package weldadex.swiftninja.views.activities;

import android.content.res.Resources;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class HandoverActivity$$ViewBinder<T extends HandoverActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw with the quoted field or method name in the
    // message, so every listed view must exist in the layout the activity inflates.
    view = finder.findRequiredView(source, R.id.app_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.app_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view_drawer, "field 'mRecyclerViewDrawer'");
    target.mRecyclerViewDrawer = finder.castView(view, R.id.recycler_view_drawer, "field 'mRecyclerViewDrawer'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    // One lookup serves both the field and the click handler, so the message names both.
    view = finder.findRequiredView(source, R.id.linear_layout_deliver_today, "field 'mLinearLayoutDeliverToday' and method 'onClickDeliverToday'");
    target.mLinearLayoutDeliverToday = finder.castView(view, R.id.linear_layout_deliver_today, "field 'mLinearLayoutDeliverToday'");
    // The debouncing listener ignores a click that follows too closely on one already handled,
    // helping keep a double tap from starting two handover requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeliverToday(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_layout_transfer_to_driver, "field 'mLinearLayoutTransferToDriver' and method 'onClickTransferToDriver'");
    target.mLinearLayoutTransferToDriver = finder.castView(view, R.id.linear_layout_transfer_to_driver, "field 'mLinearLayoutTransferToDriver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTransferToDriver(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_layout_handover_parent_layout, "field 'mLinearLayoutHandoverParentLayout'");
    target.mLinearLayoutHandoverParentLayout = finder.castView(view, R.id.linear_layout_handover_parent_layout, "field 'mLinearLayoutHandoverParentLayout'");
    view = finder.findRequiredView(source, R.id.linear_layout_handover_complete_layout, "field 'mLinearLayoutHandoverCompleteLayout'");
    target.mLinearLayoutHandoverCompleteLayout = finder.castView(view, R.id.linear_layout_handover_complete_layout, "field 'mLinearLayoutHandoverCompleteLayout'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    // The back button needs only its listener, so no field is assigned and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.toolbar_back_button, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    // Both strings are resolved from the context's resources once at bind time; unbind leaves them
    // in place.
    Resources res = finder.getContext(source).getResources();
    target.resStringOkButton = res.getString(R.string.positive_text);
    target.resStringFailedToTransferParcels = res.getString(R.string.text_message_parcel_transfer_failed);
  }

  @Override
  public void unbind(T target) {
    // Only view references are nulled; the three click listeners stay attached to their views.
    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.mRecyclerViewDrawer = null;
    target.mToolbarTitle = null;
    target.mLinearLayoutDeliverToday = null;
    target.mLinearLayoutTransferToDriver = null;
    target.mLinearLayoutHandoverParentLayout = null;
    target.mLinearLayoutHandoverCompleteLayout = null;
    target.layoutContent = null;
  }
}
