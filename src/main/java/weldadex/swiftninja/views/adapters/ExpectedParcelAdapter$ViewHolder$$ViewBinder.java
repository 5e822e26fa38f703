/*
 * Binds the views and resources of an expected-parcel row to an ExpectedParcelAdapter.ViewHolder.
 * Four views are looked up by id in the source and cast to the holder's field types, then four
 * colors and two drawables are read from the source's Resources. bind must run before the holder
 * is used. unbind clears only the view references and leaves the resolved colors and drawables
 * set.
 */
package weldadex.swiftninja.views.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class ExpectedParcelAdapter$ViewHolder$$ViewBinder<T extends ExpectedParcelAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails binding when the id is absent from the row layout, and the
    // description string names the field in that failure message, so the layout must contain all
    // four ids.
    view = finder.findRequiredView(source, R.id.layout_parcel_expected, "field 'layoutParcelExpected'");
    target.layoutParcelExpected = finder.castView(view, R.id.layout_parcel_expected, "field 'layoutParcelExpected'");
    view = finder.findRequiredView(source, R.id.text_parcel_expected_id, "field 'textParcelId'");
    target.textParcelId = finder.castView(view, R.id.text_parcel_expected_id, "field 'textParcelId'");
    view = finder.findRequiredView(source, R.id.text_parcel_expected_reason, "field 'textParcelReason'");
    target.textParcelReason = finder.castView(view, R.id.text_parcel_expected_reason, "field 'textParcelReason'");
    view = finder.findRequiredView(source, R.id.image_parcel_expected, "field 'imageViewProcess'");
    target.imageViewProcess = finder.castView(view, R.id.image_parcel_expected, "field 'imageViewProcess'");
    // The Resources come from the Context of the source, so the colors and drawables resolve
    // against that context's resources.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.resColorRedBg = res.getColor(R.color.container_red_bg);
    target.resColorWhiteBg = res.getColor(R.color.background_white);
    target.resColorIconRed = res.getColor(R.color.icon_red_bg);
    target.resColorDarkGreen = res.getColor(R.color.background_dark_green);
    target.resDrawableEdit = res.getDrawable(R.drawable.ic_mode_edit_white_24dp);
    target.resDrawableForward = res.getDrawable(R.drawable.ic_arrow_forward_black_48dp);
  }

  /**
   * Only the four view fields are nulled; the primitive colors and the drawables keep the values
   * set in bind.
   */
  @Override public void unbind(T target) {
    target.layoutParcelExpected = null;
    target.textParcelId = null;
    target.textParcelReason = null;
    target.imageViewProcess = null;
  }
}
