/*
 * Connects a PhotoGalleryActivity to its inflated layout. bind looks up each required view by id
 * and casts it into the matching target field. It also attaches click listeners that call the
 * activity's handler methods, and copies colors and strings from the resources into the target's
 * fields. unbind clears only the eight view fields, so the click listeners stay on the views and
 * the color and string fields keep their values. bind must run before the activity touches any of
 * these fields, because every one of them is assigned here.
 */
package weldadex.swiftninja.views.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class PhotoGalleryActivity$$ViewBinder<T extends PhotoGalleryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent from source, and the
    // quoted text names the field in that error. castView then checks the view against the
    // declared field type, so swapping the layout widget for another class fails here at bind
    // time.
    view = finder.findRequiredView(source, R.id.app_bar_activity_for_result, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.app_bar_activity_for_result, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mTextViewToolbarTitle'");
    target.mTextViewToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mTextViewToolbarTitle'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutContent = finder.castView(view, R.id.layout_content, "field 'mLayoutContent'");
    view = finder.findRequiredView(source, R.id.recycler_view_photos, "field 'mRecyclerViewPhotos'");
    target.mRecyclerViewPhotos = finder.castView(view, R.id.recycler_view_photos, "field 'mRecyclerViewPhotos'");
    view = finder.findRequiredView(source, R.id.layout_max_limit_reached, "field 'mLayoutMaxLimitReached'");
    target.mLayoutMaxLimitReached = finder.castView(view, R.id.layout_max_limit_reached, "field 'mLayoutMaxLimitReached'");
    // One lookup serves both the save field and its click handler, which is why the description
    // names both.
    view = finder.findRequiredView(source, R.id.card_view_save_button, "field 'mCardViewButtonSave' and method 'onClickSave'");
    target.mCardViewButtonSave = finder.castView(view, R.id.card_view_save_button, "field 'mCardViewButtonSave'");
    // DebouncingOnClickListener ignores a click that arrives while the previous one is still
    // pending, so a rapid double tap on save is delivered as a single onClickSave call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_toolbar_selection_mode, "field 'mLayoutToolbarSelectionMode'");
    target.mLayoutToolbarSelectionMode = finder.castView(view, R.id.layout_toolbar_selection_mode, "field 'mLayoutToolbarSelectionMode'");
    view = finder.findRequiredView(source, R.id.layout_toolbar_normal_mode, "field 'mLayoutToolbarNormalnMode'");
    target.mLayoutToolbarNormalnMode = finder.castView(view, R.id.layout_toolbar_normal_mode, "field 'mLayoutToolbarNormalnMode'");
    // The cancel, back and delete buttons are looked up only to attach listeners. No field keeps
    // them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.toolbar_button_cancel, "method 'onClickTitleCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitleCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_button_back, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_delete_button, "method 'onClickDeleteButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeleteButton();
      }
    });
    // Colors and strings are read once here from the context behind source, so the target holds
    // fixed values that only a new bind can refresh.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // The primary color goes into resColorPrimaryGrey and the accent color into resColorGrey. The
    // activity uses them as the action bar background in normal mode and in selection mode
    // respectively.
    target.resColorPrimaryGrey = res.getColor(R.color.primary);
    target.resColorGrey = res.getColor(R.color.accent);
    target.resStringActivityTitle = res.getString(R.string.activity_title_photo_gallery);
    target.resStringErrorTakingPhoto = res.getString(R.string.text_error_taking_photo);
    target.resStringErrorOpenCamera = res.getString(R.string.text_error_open_camera);
    target.resStringPermissionNotGranted = res.getString(R.string.message_storage_permission_not_granted);
    target.resStringPermissionNotGrantedTitle = res.getString(R.string.title_permission_not_granted);
    target.resStringDeleteDialogTitle = res.getString(R.string.dialog_title_delete_image);
    target.resStringDeleteDialogMessage = res.getString(R.string.dialog_message_delete_image);
    target.resStringRemove = res.getString(R.string.text_remove);
    target.resStringCancel = res.getString(R.string.button_cancel);
    target.resStringDiscardDialogTitle = res.getString(R.string.dialog_title_discard_changes);
    target.resStringDiscardDialogMessage = res.getString(R.string.dialog_message_discard_changes);
    target.resStringDiscard = res.getString(R.string.button_discard);
    target.resStringGoBack = res.getString(R.string.text_action_go_back);
  }

  /**
   * Nulls the view fields so the target stops referencing the views, but leaves the resource
   * fields as they are.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTextViewToolbarTitle = null;
    target.mLayoutContent = null;
    target.mRecyclerViewPhotos = null;
    target.mLayoutMaxLimitReached = null;
    target.mCardViewButtonSave = null;
    target.mLayoutToolbarSelectionMode = null;
    target.mLayoutToolbarNormalnMode = null;
  }
}
