/*
 * Connects RecipientDetailsActivity's annotated fields and click handlers to its layout. bind
 * resolves each required id in source into its field, including the drawer, the three recipient
 * text fields and the leave-at-location button. It then attaches debounced listeners for back,
 * proceed and leave-at-location. unbind clears the nine fields. The activity's ButterKnife.bind
 * and ButterKnife.unbind calls drive both methods, after the content view is set.
 */
package weldadex.swiftninja.views.activities;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

/**
 * The fields and the three handlers must not be private, since they are reached directly through
 * T.
 */
public class RecipientDetailsActivity$$ViewBinder<T extends RecipientDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when source lacks the id, and castView throws on a type mismatch,
   * using the quoted member name in the message. Because a throw ends the method, a missing view
   * leaves every field after it unset and no listeners attached.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.app_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view_drawer, "field 'mRecyclerViewDrawer'");
    target.mRecyclerViewDrawer = finder.castView(view, R.id.recycler_view_drawer, "field 'mRecyclerViewDrawer'");
    view = finder.findRequiredView(source, R.id.edit_text_recipient_name, "field 'mEditTextRecipientName'");
    target.mEditTextRecipientName = finder.castView(view, R.id.edit_text_recipient_name, "field 'mEditTextRecipientName'");
    view = finder.findRequiredView(source, R.id.edit_text_recipient_relationship, "field 'mEditTextRecipientRelationship'");
    target.mEditTextRecipientRelationship = finder.castView(view, R.id.edit_text_recipient_relationship, "field 'mEditTextRecipientRelationship'");
    view = finder.findRequiredView(source, R.id.edit_text_recipient_id, "field 'mEditTextRecipientId'");
    target.mEditTextRecipientId = finder.castView(view, R.id.edit_text_recipient_id, "field 'mEditTextRecipientId'");
    // This id is resolved twice: here for the field that onCreate hides, and again further down to
    // attach onClickLeaveAtLocation.
    view = finder.findRequiredView(source, R.id.button_leave_at_location, "field 'mButtonLeaveAtLocation'");
    target.mButtonLeaveAtLocation = finder.castView(view, R.id.button_leave_at_location, "field 'mButtonLeaveAtLocation'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.toolbar_back_button, "method 'onClickBack'");
    // After one click, DebouncingOnClickListener ignores clicks on any debounced view until its
    // posted re-enable runs, so two fast taps do not start two flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // Proceed has no field of its own; the view is used here only to attach the listener.
    view = finder.findRequiredView(source, R.id.button_recipient_proceed, "method 'onClickProceed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickProceed();
      }
    });
    // Both the field and this listener refer to the same view, so hiding the field also removes
    // this click path from the screen.
    view = finder.findRequiredView(source, R.id.button_leave_at_location, "method 'onClickLeaveAtLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeaveAtLocation();
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mDrawerLayout = null;
    target.mRecyclerViewDrawer = null;
    target.mEditTextRecipientName = null;
    target.mEditTextRecipientRelationship = null;
    target.mEditTextRecipientId = null;
    target.mButtonLeaveAtLocation = null;
    target.layoutContent = null;
  }
}
