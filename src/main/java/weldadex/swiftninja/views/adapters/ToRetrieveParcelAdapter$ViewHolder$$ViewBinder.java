/*
 * Connects the fields of the retrieve-only row holder to its layout. It finds five views by id,
 * casts each to its field's type, and reads colors, drawables and strings from resources. bind
 * runs when the holder constructor calls ButterKnife.bind, before any order data is set. unbind
 * sets only the view fields back to null.
 */
package weldadex.swiftninja.views.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class ToRetrieveParcelAdapter$ViewHolder$$ViewBinder<T extends weldadex.swiftninja.views.adapters.ToRetrieveParcelAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the row layout lacks this id; the quoted field description names the field in the
    // message.
    view = finder.findRequiredView(source, R.id.layout_parcel_to_retrieve, "field 'layoutParcelToRetrieve'");
    target.layoutParcelToRetrieve = finder.castView(view, R.id.layout_parcel_to_retrieve, "field 'layoutParcelToRetrieve'");
    view = finder.findRequiredView(source, R.id.text_parcel_name_to_retrieve, "field 'textParcelName'");
    target.textParcelName = finder.castView(view, R.id.text_parcel_name_to_retrieve, "field 'textParcelName'");
    view = finder.findRequiredView(source, R.id.text_parcel_done_to_retrieve, "field 'textDone'");
    target.textDone = finder.castView(view, R.id.text_parcel_done_to_retrieve, "field 'textDone'");
    view = finder.findRequiredView(source, R.id.text_parcel_id_to_retrieve, "field 'textParcelId'");
    target.textParcelId = finder.castView(view, R.id.text_parcel_id_to_retrieve, "field 'textParcelId'");
    view = finder.findRequiredView(source, R.id.image_parcel_to_retrieve, "field 'imageViewParcelAction'");
    target.imageViewParcelAction = finder.castView(view, R.id.image_parcel_to_retrieve, "field 'imageViewParcelAction'");
    // The row view's context supplies the resources for the values below.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.resColorDarkGreen = res.getColor(R.color.background_dark_green);
    target.resColorRed = res.getColor(R.color.background_red);
    // Navy and light blue take the place of the stamp row's brown and orange; the other resource
    // ids match that binder.
    target.resColorNavy = res.getColor(R.color.new_navy_blue_bg);
    target.resColorLightBlue = res.getColor(R.color.bg_light_blue);
    target.resColorWhite = res.getColor(R.color.background_white);
    target.resDrawableEdit = res.getDrawable(R.drawable.ic_mode_edit_white_24dp);
    target.resDrawableForward = res.getDrawable(R.drawable.ic_arrow_forward_black_48dp);
    target.resStringDone = res.getString(R.string.text_done_add_parcel);
    target.resStringFailed = res.getString(R.string.text_failed);
  }

  @Override public void unbind(T target) {
    target.layoutParcelToRetrieve = null;
    target.textParcelName = null;
    target.textDone = null;
    target.textParcelId = null;
    target.imageViewParcelAction = null;
  }
}
