/*
 * Wires the confirm fragment's three text views from the source by id. It also loads the three
 * labels that the fragment switches between for size or weight display. unbind clears only the
 * view fields; the loaded strings stay on the target.
 */
package weldadex.swiftninja.views.fragments.odpprocessparcel;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class OdpConfirmFragment$$ViewBinder<T extends weldadex.swiftninja.views.fragments.odpprocessparcel.OdpConfirmFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_size_label, "field 'mTextSizeLabel'");
    target.mTextSizeLabel = finder.castView(view, R.id.text_size_label, "field 'mTextSizeLabel'");
    view = finder.findRequiredView(source, R.id.text_size, "field 'mTextSize'");
    target.mTextSize = finder.castView(view, R.id.text_size, "field 'mTextSize'");
    view = finder.findRequiredView(source, R.id.text_stamp_id, "field 'mTextStampId'");
    target.mTextStampId = finder.castView(view, R.id.text_stamp_id, "field 'mTextStampId'");
    // One Resources lookup serves all three strings.
    Resources res = finder.getContext(source).getResources();
    target.resStringTextSize = res.getString(R.string.text_size);
    target.resStringTextWeight = res.getString(R.string.text_weight);
    target.resStringTextWeightKg = res.getString(R.string.text_weight_kg);
  }

  @Override public void unbind(T target) {
    target.mTextSizeLabel = null;
    target.mTextSize = null;
    target.mTextStampId = null;
  }
}
