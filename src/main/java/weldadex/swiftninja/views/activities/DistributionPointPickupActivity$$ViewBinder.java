/*
 * Wires the pickup activity's views and click handlers when the activity binds, and releases them
 * when it unbinds. bind looks up each required view in the source by resource id. It casts each
 * view into the activity's matching field and attaches debounced listeners that forward clicks to
 * the activity's handler methods. unbind nulls the same fields again. The activity must declare
 * every field and handler named here with at least package visibility, because they are assigned
 * and called directly.
 */
package weldadex.swiftninja.views.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class DistributionPointPickupActivity$$ViewBinder<T extends DistributionPointPickupActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the source, and the quoted string names the
   * field or method in that error. Every id listed here must therefore exist in the inflated
   * layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.edit_text_verification_code, "field 'mEditVerificationCode'");
    target.mEditVerificationCode = finder.castView(view, R.id.edit_text_verification_code, "field 'mEditVerificationCode'");
    view = finder.findRequiredView(source, R.id.text_wrong_verification_code, "field 'mTextWrongCode'");
    target.mTextWrongCode = finder.castView(view, R.id.text_wrong_verification_code, "field 'mTextWrongCode'");
    view = finder.findRequiredView(source, R.id.text_scanned_count, "field 'mTextScannedCount'");
    target.mTextScannedCount = finder.castView(view, R.id.text_scanned_count, "field 'mTextScannedCount'");
    view = finder.findRequiredView(source, R.id.view_scanned_count_highlight, "field 'mViewScannedHighlight'");
    // The highlight views are declared as plain View in the activity, so the found view is
    // assigned without going through castView.
    target.mViewScannedHighlight = view;
    view = finder.findRequiredView(source, R.id.text_pending_count, "field 'mTextPendingCount'");
    target.mTextPendingCount = finder.castView(view, R.id.text_pending_count, "field 'mTextPendingCount'");
    view = finder.findRequiredView(source, R.id.view_pending_count_highlight, "field 'mViewPendingHighlight'");
    target.mViewPendingHighlight = view;
    view = finder.findRequiredView(source, R.id.recycler_view_parcel_list, "field 'mRecyclerViewParcels'");
    target.mRecyclerViewParcels = finder.castView(view, R.id.recycler_view_parcel_list, "field 'mRecyclerViewParcels'");
    view = finder.findRequiredView(source, R.id.layout_view_location_done_redirect, "field 'mLayoutPickupDone'");
    target.mLayoutPickupDone = finder.castView(view, R.id.layout_view_location_done_redirect, "field 'mLayoutPickupDone'");
    // One lookup serves both the field and the click handler, which is why the description string
    // names both.
    view = finder.findRequiredView(source, R.id.button_action_complete_pickup, "field 'mButtonCompletePickup' and method 'onClickCompletePickup'");
    target.mButtonCompletePickup = finder.castView(view, R.id.button_action_complete_pickup, "field 'mButtonCompletePickup'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so a quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCompletePickup();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    // The back button, the find-code link and the two tab layouts get only listeners, and no field
    // keeps a reference to them.
    view = finder.findRequiredView(source, R.id.toolbar_back_button, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.link_find_verification_code, "method 'onClickFindCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFindCode();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_tab_scanned, "method 'onClickTabScanned'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTabScanned();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_tab_pending, "method 'onClickTabPending'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTabPending();
      }
    });
  }

  /**
   * Only the fields assigned in bind are cleared here; the listeners set on the views stay
   * attached to those views.
   */
  @Override public void unbind(T target) {
    target.mToolbarTitle = null;
    target.mEditVerificationCode = null;
    target.mTextWrongCode = null;
    target.mTextScannedCount = null;
    target.mViewScannedHighlight = null;
    target.mTextPendingCount = null;
    target.mViewPendingHighlight = null;
    target.mRecyclerViewParcels = null;
    target.mLayoutPickupDone = null;
    target.mButtonCompletePickup = null;
    target.layoutContent = null;
  }
}
