/*
 * Binds AttachStampCameraTab's camera preview surface, preview container and focus-frame overlay,
 * and loads its decode-failure message. bind runs when the tab's view is inflated, and unbind
 * releases the view references when the view is torn down.
 */
package weldadex.swiftninja.views.slidingtab.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;
import weldadex.swiftninja.barcodescanner.CameraFocusFrameView;

public class AttachStampCameraTab$$ViewBinder<T extends AttachStampCameraTab> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id; the quoted field name only labels that
    // error message.
    view = finder.findRequiredView(source, R.id.camera_surface_view, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.camera_surface_view, "field 'surfaceView'");
    view = finder.findRequiredView(source, R.id.layout_camera_preview, "field 'mLayoutPreview'");
    target.mLayoutPreview = finder.castView(view, R.id.layout_camera_preview, "field 'mLayoutPreview'");
    view = finder.findRequiredView(source, R.id.camera_focus_frame_view, "field 'focusFrameView'");
    target.focusFrameView = finder.castView(view, R.id.camera_focus_frame_view, "field 'focusFrameView'");
    // The string resource is resolved once here from the source's Context.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.resStringFailedToDecode = res.getString(R.string.text_failed_to_decode);
  }

  /**
   * Only the view fields are cleared; the resolved string stays on the target.
   */
  @Override public void unbind(T target) {
    target.surfaceView = null;
    target.mLayoutPreview = null;
    target.focusFrameView = null;
  }
}
