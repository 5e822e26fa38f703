/*
 * Wires an AddStampParcelAdapter.ViewHolder to its row layout. bind finds each of six required
 * views by id in source, casts it to the holder field's type and assigns it, then reads four
 * colors and two drawables from the resources of the source's context into the holder. unbind
 * clears only the six view fields and leaves the color ints and drawables set. Each lookup carries
 * a field description so that a missing id can be reported against the field it was meant to fill.
 */
package weldadex.swiftninja.views.adapters;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class AddStampParcelAdapter$ViewHolder$$ViewBinder<T extends AddStampParcelAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls first fails if the id is absent from source, then casts to the field's
    // declared type. The id and description are passed again so that a wrong view type also names
    // the field.
    view = finder.findRequiredView(source, R.id.layout_parcel_add_stamp, "field 'layoutParcelAddStamp'");
    target.layoutParcelAddStamp = finder.castView(view, R.id.layout_parcel_add_stamp, "field 'layoutParcelAddStamp'");
    view = finder.findRequiredView(source, R.id.text_parcel_name_add_stamp, "field 'textParcelName'");
    target.textParcelName = finder.castView(view, R.id.text_parcel_name_add_stamp, "field 'textParcelName'");
    view = finder.findRequiredView(source, R.id.text_parcel_done_add_stamp, "field 'textDoneAddParcel'");
    target.textDoneAddParcel = finder.castView(view, R.id.text_parcel_done_add_stamp, "field 'textDoneAddParcel'");
    view = finder.findRequiredView(source, R.id.text_parcel_address_add_stamp, "field 'textParcelAddress'");
    target.textParcelAddress = finder.castView(view, R.id.text_parcel_address_add_stamp, "field 'textParcelAddress'");
    view = finder.findRequiredView(source, R.id.text_parcel_id_add_stamp, "field 'textParcelId'");
    target.textParcelId = finder.castView(view, R.id.text_parcel_id_add_stamp, "field 'textParcelId'");
    view = finder.findRequiredView(source, R.id.image_parcel_add_stamp, "field 'imageViewParcelAction'");
    target.imageViewParcelAction = finder.castView(view, R.id.image_parcel_add_stamp, "field 'imageViewParcelAction'");
    // The colors and drawables come from the resources of the row's own context, so each holder is
    // filled before onBindViewHolder reads them.
    Resources res = finder.getContext(source).getResources();
    target.resColorDarkGreen = res.getColor(R.color.background_dark_green);
    target.resColorDarkBrownBrown = res.getColor(R.color.background_brown);
    target.resColorLightBrown = res.getColor(R.color.card_background_orange);
    target.resColorWhite = res.getColor(R.color.background_white);
    target.resDrawableEdit = res.getDrawable(R.drawable.ic_mode_edit_white_24dp);
    target.resDrawableForward = res.getDrawable(R.drawable.ic_arrow_forward_black_48dp);
  }

  @Override
  public void unbind(T target) {
    // Only the view references are cleared. The resColor ints and both drawables stay on the
    // holder after unbind.
    target.layoutParcelAddStamp = null;
    target.textParcelName = null;
    target.textDoneAddParcel = null;
    target.textParcelAddress = null;
    target.textParcelId = null;
    target.imageViewParcelAction = null;
  }
}
