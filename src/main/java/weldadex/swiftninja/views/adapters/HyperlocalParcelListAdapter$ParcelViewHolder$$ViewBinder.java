/*
 * Wires the parcel row holder's view fields and label strings from an inflated item view, and
 * clears the view fields again when the holder is released. bind looks up each id through the
 * finder as a required view and casts it to the field's declared type, so the item layout must
 * contain all six ids with matching view classes. It then reads three string resources from the
 * source's context. unbind nulls only the six view fields; the strings stay set.
 */
package weldadex.swiftninja.views.adapters;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class HyperlocalParcelListAdapter$ParcelViewHolder$$ViewBinder<T extends HyperlocalParcelListAdapter.ParcelViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only the description used when the lookup or cast fails, so the
    // error points at the field that could not be filled.
    view = finder.findRequiredView(source, R.id.text_parcel_stamp_id, "field 'mTextStampId'");
    target.mTextStampId = finder.castView(view, R.id.text_parcel_stamp_id, "field 'mTextStampId'");
    view = finder.findRequiredView(source, R.id.text_parcel_size, "field 'mTextParcelSize'");
    target.mTextParcelSize = finder.castView(view, R.id.text_parcel_size, "field 'mTextParcelSize'");
    view = finder.findRequiredView(source, R.id.text_parcel_cost, "field 'mTextParcelCost'");
    target.mTextParcelCost = finder.castView(view, R.id.text_parcel_cost, "field 'mTextParcelCost'");
    view = finder.findRequiredView(source, R.id.relative_layout_item_holder, "field 'mLayoutItemParcel'");
    target.mLayoutItemParcel = finder.castView(view, R.id.relative_layout_item_holder, "field 'mLayoutItemParcel'");
    view = finder.findRequiredView(source, R.id.relative_layout_add_parcel_holder, "field 'mLayoutAddNewParcel'");
    target.mLayoutAddNewParcel = finder.castView(view, R.id.relative_layout_add_parcel_holder, "field 'mLayoutAddNewParcel'");
    view = finder.findRequiredView(source, R.id.image_parcel_icon, "field 'mImageViewParcelIcon'");
    target.mImageViewParcelIcon = finder.castView(view, R.id.image_parcel_icon, "field 'mImageViewParcelIcon'");
    // Strings are resolved once per holder from the context of the bound view, so the adapter can
    // format labels without its own Resources lookup.
    Resources res = finder.getContext(source).getResources();
    target.resStringWeightKg = res.getString(R.string.text_weight_kg);
    target.resStringSize = res.getString(R.string.text_size);
    target.resStringCost = res.getString(R.string.text_label_cost);
  }

  /**
   * Only the view references are cleared here; the three label strings are left as they are.
   */
  @Override public void unbind(T target) {
    target.mTextStampId = null;
    target.mTextParcelSize = null;
    target.mTextParcelCost = null;
    target.mLayoutItemParcel = null;
    target.mLayoutAddNewParcel = null;
    target.mImageViewParcelIcon = null;
  }
}
