/*
 * Binds RetrieveParcelFragment's header, QR image, code text and toggle button by id, and routes
 * toggle clicks to onClickShowCodeText. It also copies four string resources into the fragment,
 * resolved through the Context of the source being bound. unbind clears only the four views, so
 * the strings stay set on the fragment.
 */
package weldadex.swiftninja.views.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class RetrieveParcelFragment$$ViewBinder<T extends weldadex.swiftninja.views.fragments.RetrieveParcelFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_header_retrieve_parcel, "field 'mTextViewHeader'");
    target.mTextViewHeader = finder.castView(view, R.id.text_header_retrieve_parcel, "field 'mTextViewHeader'");
    view = finder.findRequiredView(source, R.id.image_qr_code, "field 'mImageQRCode'");
    target.mImageQRCode = finder.castView(view, R.id.image_qr_code, "field 'mImageQRCode'");
    view = finder.findRequiredView(source, R.id.text_code_text, "field 'mTextCodeText'");
    target.mTextCodeText = finder.castView(view, R.id.text_code_text, "field 'mTextCodeText'");
    // One lookup serves both the field and the click listener, which is why the description names
    // both the field and the method.
    view = finder.findRequiredView(source, R.id.button_show_code_text, "field 'mButtonShowCodeText' and method 'onClickShowCodeText'");
    target.mButtonShowCodeText = finder.castView(view, R.id.button_show_code_text, "field 'mButtonShowCodeText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClickShowCodeText();
      }
    });
    // Loading the strings once here means the fragment's toggle can reuse them on each tap instead
    // of reading resources again.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.resStringHeaderScanQR = res.getString(R.string.text_header_scan_qr_code);
    target.resStringHeaderEnterCode = res.getString(R.string.text_header_enter_code);
    target.resStringButtonShowCodeText = res.getString(R.string.button_show_code_text);
    target.resStringButtonShowQRCode = res.getString(R.string.button_show_qr_code);
  }

  @Override public void unbind(T target) {
    target.mTextViewHeader = null;
    target.mImageQRCode = null;
    target.mTextCodeText = null;
    target.mButtonShowCodeText = null;
  }
}
