/*
 * Wires a created-parcel row holder to its layout. bind looks up each required child view in the
 * source by resource id, casts it to the holder field's type and assigns it, then reads three
 * formatting strings from the source's context resources. unbind nulls the five view fields so the
 * holder drops its view references, but leaves the three strings set.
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

public class CreatedParcelAdapter$ViewHolder$$ViewBinder<T extends CreatedParcelAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the holder field, and is used in the error raised when no view with
    // this id exists in the source.
    view = finder.findRequiredView(source, R.id.layout_parcel_created, "field 'layoutParcelCreated'");
    target.layoutParcelCreated = finder.castView(view, R.id.layout_parcel_created, "field 'layoutParcelCreated'");
    view = finder.findRequiredView(source, R.id.text_parcel_created_id, "field 'textParcelId'");
    target.textParcelId = finder.castView(view, R.id.text_parcel_created_id, "field 'textParcelId'");
    view = finder.findRequiredView(source, R.id.text_parcel_created_size_weight, "field 'textParcelSizeWeight'");
    target.textParcelSizeWeight = finder.castView(view, R.id.text_parcel_created_size_weight, "field 'textParcelSizeWeight'");
    view = finder.findRequiredView(source, R.id.text_parcel_created_cost, "field 'textParcelCost'");
    target.textParcelCost = finder.castView(view, R.id.text_parcel_created_cost, "field 'textParcelCost'");
    view = finder.findRequiredView(source, R.id.image_parcel_created, "field 'imageViewIcon'");
    target.imageViewIcon = finder.castView(view, R.id.image_parcel_created, "field 'imageViewIcon'");
    // The strings come from the source's own context, so they follow that context's locale and
    // configuration.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.resStringWeightKg = res.getString(R.string.text_weight_kg);
    target.resStringSize = res.getString(R.string.text_size);
    target.resStringCost = res.getString(R.string.text_label_cost);
  }

  @Override public void unbind(T target) {
    target.layoutParcelCreated = null;
    target.textParcelId = null;
    target.textParcelSizeWeight = null;
    target.textParcelCost = null;
    target.imageViewIcon = null;
  }
}
