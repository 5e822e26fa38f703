/*
 * Connects FailureReasonPickupActivity's annotated fields and click handler to the views of its
 * inflated layout through ButterKnife's ViewBinder contract. bind fills each view field, attaches
 * the cancel click and loads one string resource, and unbind clears the view fields again.
 */
package weldadex.swiftninja.views.activities;

import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class FailureReasonPickupActivity$$ViewBinder<T extends FailureReasonPickupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, naming the quoted field in the
    // error; castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.app_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.app_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.text_order_name, "field 'mTextViewName'");
    target.mTextViewName = finder.castView(view, R.id.text_order_name, "field 'mTextViewName'");
    view = finder.findRequiredView(source, R.id.text_order_tracking_id, "field 'mTextViewTrackingId'");
    target.mTextViewTrackingId = finder.castView(view, R.id.text_order_tracking_id, "field 'mTextViewTrackingId'");
    view = finder.findRequiredView(source, R.id.list_view_failure_reasons, "field 'mListViewFailureReasons'");
    target.mListViewFailureReasons = finder.castView(view, R.id.list_view_failure_reasons, "field 'mListViewFailureReasons'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    // The toolbar title works as the cancel control. The debouncing listener ignores a click that
    // follows too closely on one already handled.
    view = finder.findRequiredView(source, R.id.toolbar_title, "method 'onClickCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    // The string comes from the context's resources, not from the view tree, so unbind leaves
    // resStringUnknown set.
    Resources res = finder.getContext(source).getResources();
    target.resStringUnknown = res.getString(R.string.text_unknown_name);
  }

  /**
   * Only the view references are cleared; the click listener stays attached to its view.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mTextViewName = null;
    target.mTextViewTrackingId = null;
    target.mListViewFailureReasons = null;
    target.layoutContent = null;
  }
}
