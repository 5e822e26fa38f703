/*
 * Connects RetrieveParcelActivity's view fields, click handlers and resource fields to its
 * inflated layout through ButterKnife's Finder. bind runs in one pass. For each id it finds the
 * view, casts it into the matching field, and attaches a click listener where a handler exists. It
 * then loads drawables and strings from the source's Resources. unbind later clears the view
 * fields so the target no longer holds the views. The target's fields and handlers must be
 * reachable from this package, which is why the activity declares them package-private.
 */
package weldadex.swiftninja.views.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

/**
 * The generic bound lets one binder serve RetrieveParcelActivity and any subclass of it.
 */
public class RetrieveParcelActivity$$ViewBinder<T extends RetrieveParcelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the layout must define every id below. The
    // quoted text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.toolbar_title_extending_activity, "field 'mTextViewTitle'");
    target.mTextViewTitle = finder.castView(view, R.id.toolbar_title_extending_activity, "field 'mTextViewTitle'");
    // The proceed button both fills mButtonFail and triggers onClickFail, so one lookup serves
    // both. The cast on the next line uses a shorter message that names only the field.
    view = finder.findRequiredView(source, R.id.toolbar_button_proceed_extending_activity, "field 'mButtonFail' and method 'onClickFail'");
    target.mButtonFail = finder.castView(view, R.id.toolbar_button_proceed_extending_activity, "field 'mButtonFail'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so a double tap runs onClickFail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickFail();
      }
    });
    view = finder.findRequiredView(source, R.id.text_view_tracking_id, "field 'mTextViewTrackingId'");
    target.mTextViewTrackingId = finder.castView(view, R.id.text_view_tracking_id, "field 'mTextViewTrackingId'");
    view = finder.findRequiredView(source, R.id.image_view_view_parcel_details, "field 'mImageViewParcelDetails' and method 'onClickParcelDetails'");
    target.mImageViewParcelDetails = finder.castView(view, R.id.image_view_view_parcel_details, "field 'mImageViewParcelDetails'");
    // Tapping the arrow image toggles the details panel through onClickParcelDetails.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickParcelDetails();
      }
    });
    view = finder.findRequiredView(source, R.id.linear_layout_parcel_details, "field 'mLayoutParcelDetails'");
    target.mLayoutParcelDetails = finder.castView(view, R.id.linear_layout_parcel_details, "field 'mLayoutParcelDetails'");
    view = finder.findRequiredView(source, R.id.text_view_parcel_name, "field 'mTextViewParcelName'");
    target.mTextViewParcelName = finder.castView(view, R.id.text_view_parcel_name, "field 'mTextViewParcelName'");
    view = finder.findRequiredView(source, R.id.text_view_parcel_address, "field 'mTextViewParcelAddress'");
    target.mTextViewParcelAddress = finder.castView(view, R.id.text_view_parcel_address, "field 'mTextViewParcelAddress'");
    view = finder.findRequiredView(source, R.id.text_header_retrieve_parcel, "field 'mTextViewHeader'");
    target.mTextViewHeader = finder.castView(view, R.id.text_header_retrieve_parcel, "field 'mTextViewHeader'");
    view = finder.findRequiredView(source, R.id.image_qr_code, "field 'mImageQRCode'");
    target.mImageQRCode = finder.castView(view, R.id.image_qr_code, "field 'mImageQRCode'");
    view = finder.findRequiredView(source, R.id.text_code_text, "field 'mTextCodeText'");
    target.mTextCodeText = finder.castView(view, R.id.text_code_text, "field 'mTextCodeText'");
    view = finder.findRequiredView(source, R.id.button_show_code_text, "field 'mButtonShowCodeText' and method 'onClickShowCodeText'");
    target.mButtonShowCodeText = finder.castView(view, R.id.button_show_code_text, "field 'mButtonShowCodeText'");
    // The text button switches between the QR image and the code text through onClickShowCodeText.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickShowCodeText();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutContent = finder.castView(view, R.id.layout_content, "field 'mLayoutContent'");
    // The back button gets a handler but no field, so the activity never touches that view
    // directly.
    view = finder.findRequiredView(source, R.id.toolbar_button_back_extending_activity, "method 'onClickTitleClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickTitleClose();
      }
    });
    // The done button also has only a handler; onClickActionDone returns the order to the caller.
    view = finder.findRequiredView(source, R.id.button_action_done, "method 'onClickActionDone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickActionDone();
      }
    });
    // Resources are taken from the source's context, so drawables and strings follow that
    // context's configuration, such as its locale.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // Drawables and strings are resolved once here. The activity reads these fields later in
    // onCreate and in the toggles, so bind must run before either.
    target.resDrawableArrowDown = res.getDrawable(R.drawable.ic_keyboard_arrow_down_white_24dp);
    target.resDrawableArrowUp = res.getDrawable(R.drawable.ic_keyboard_arrow_up_white_24dp);
    target.resStringTitle = res.getString(R.string.activity_title_retrieve_parcel);
    target.resStringFail = res.getString(R.string.button_waypoint_details_problem);
    target.resStringHeaderScanQR = res.getString(R.string.text_header_scan_qr_code);
    target.resStringHeaderEnterCode = res.getString(R.string.text_header_enter_code);
    target.resStringButtonShowCodeText = res.getString(R.string.button_show_code_text);
    target.resStringButtonShowQRCode = res.getString(R.string.button_show_qr_code);
  }

  /**
   * Only the twelve view fields are cleared. Resource fields keep their values, and listeners set
   * in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTextViewTitle = null;
    target.mButtonFail = null;
    target.mTextViewTrackingId = null;
    target.mImageViewParcelDetails = null;
    target.mLayoutParcelDetails = null;
    target.mTextViewParcelName = null;
    target.mTextViewParcelAddress = null;
    target.mTextViewHeader = null;
    target.mImageQRCode = null;
    target.mTextCodeText = null;
    target.mButtonShowCodeText = null;
    target.mLayoutContent = null;
  }
}
