/*
 * Binds CameraTab's view fields to an inflated layout. Each required view is looked up by resource
 * id, cast to the field's declared type and assigned, and the failed-to-decode text is read from
 * the source's resources. unbind clears only the six view fields, so the fragment holds no views
 * once its view is gone; the string field keeps its value.
 */
package weldadex.swiftninja.views.slidingtab.layouts;

import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;
import weldadex.swiftninja.barcodescanner.CameraFocusFrameView;

public class CameraTab$$ViewBinder<T extends CameraTab> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_greeting, "field 'mLayoutGreeting'");
    target.mLayoutGreeting = finder.castView(view, R.id.layout_greeting, "field 'mLayoutGreeting'");
    view = finder.findRequiredView(source, R.id.layout_start_route, "field 'mLayoutStartRoute'");
    target.mLayoutStartRoute = finder.castView(view, R.id.layout_start_route, "field 'mLayoutStartRoute'");
    view = finder.findRequiredView(source, R.id.camera_surface_view, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.camera_surface_view, "field 'surfaceView'");
    view = finder.findRequiredView(source, R.id.layout_camera_preview, "field 'mLayoutPreview'");
    target.mLayoutPreview = finder.castView(view, R.id.layout_camera_preview, "field 'mLayoutPreview'");
    view = finder.findRequiredView(source, R.id.camera_focus_frame_view, "field 'focusFrameView'");
    target.focusFrameView = finder.castView(view, R.id.camera_focus_frame_view, "field 'focusFrameView'");
    view = finder.findRequiredView(source, R.id.text_view_camera_greeting, "field 'mScannerGreetingText'");
    target.mScannerGreetingText = finder.castView(view, R.id.text_view_camera_greeting, "field 'mScannerGreetingText'");
    // The string comes from the resources of the source's context rather than from a view, which
    // is why unbind leaves it alone.
    target.resStringFailedToDecode = finder.getContext(source).getResources().getString(R.string.text_failed_to_decode);
  }

  /**
   * Must run after the view is destroyed. After this, any code that touches these fields must
   * check them for null first, as the flash animation listener does.
   */
  @Override public void unbind(T target) {
    target.mLayoutGreeting = null;
    target.mLayoutStartRoute = null;
    target.surfaceView = null;
    target.mLayoutPreview = null;
    target.focusFrameView = null;
    target.mScannerGreetingText = null;
  }
}
