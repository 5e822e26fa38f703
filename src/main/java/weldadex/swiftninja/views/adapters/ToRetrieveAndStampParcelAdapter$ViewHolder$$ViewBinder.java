/*
 * Looks up the five views of a retrieve-and-stamp list row, stores them in the holder's fields,
 * and loads the colors, drawables and strings the holder uses for styling. ButterKnife.bind in the
 * holder constructor reaches bind, so every field is set before onBindViewHolder reads it. Each
 * findRequiredView is paired with castView on the same id. The quoted text is a description of the
 * field, used in the failure message. unbind clears the view fields again.
 */
package weldadex.swiftninja.views.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class ToRetrieveAndStampParcelAdapter$ViewHolder$$ViewBinder<T extends weldadex.swiftninja.views.adapters.ToRetrieveAndStampParcelAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the inflated row has no view with this id, so a layout that drops or renames the
    // view fails when the holder is built rather than later with a null field.
    view = finder.findRequiredView(source, R.id.layout_parcel_to_retrieve_and_stamp, "field 'layoutParcelToRetrieveAndStamp'");
    target.layoutParcelToRetrieveAndStamp = finder.castView(view, R.id.layout_parcel_to_retrieve_and_stamp, "field 'layoutParcelToRetrieveAndStamp'");
    view = finder.findRequiredView(source, R.id.text_parcel_name_to_retrieve_and_stamp, "field 'textParcelName'");
    target.textParcelName = finder.castView(view, R.id.text_parcel_name_to_retrieve_and_stamp, "field 'textParcelName'");
    view = finder.findRequiredView(source, R.id.text_parcel_done_to_retrieve_and_stamp, "field 'textDone'");
    target.textDone = finder.castView(view, R.id.text_parcel_done_to_retrieve_and_stamp, "field 'textDone'");
    view = finder.findRequiredView(source, R.id.text_parcel_id_to_retrieve_and_stamp, "field 'textParcelId'");
    target.textParcelId = finder.castView(view, R.id.text_parcel_id_to_retrieve_and_stamp, "field 'textParcelId'");
    view = finder.findRequiredView(source, R.id.image_parcel_to_retrieve_and_stamp, "field 'imageViewParcelAction'");
    target.imageViewParcelAction = finder.castView(view, R.id.image_parcel_to_retrieve_and_stamp, "field 'imageViewParcelAction'");
    // Resources come from the row view's context, so the strings and colors follow that context's
    // configuration, for example its locale.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.resColorDarkGreen = res.getColor(R.color.background_dark_green);
    target.resColorRed = res.getColor(R.color.background_red);
    target.resColorDarkBrownBrown = res.getColor(R.color.background_brown);
    target.resColorLightBrown = res.getColor(R.color.card_background_orange);
    target.resColorWhite = res.getColor(R.color.background_white);
    target.resDrawableEdit = res.getDrawable(R.drawable.ic_mode_edit_white_24dp);
    target.resDrawableForward = res.getDrawable(R.drawable.ic_arrow_forward_black_48dp);
    target.resStringDone = res.getString(R.string.text_done_add_parcel);
    target.resStringFailed = res.getString(R.string.text_failed);
  }

  /**
   * Only the five view references are cleared; the color, drawable and string fields keep their
   * values.
   */
  @Override public void unbind(T target) {
    target.layoutParcelToRetrieveAndStamp = null;
    target.textParcelName = null;
    target.textDone = null;
    target.textParcelId = null;
    target.imageViewParcelAction = null;
  }
}
