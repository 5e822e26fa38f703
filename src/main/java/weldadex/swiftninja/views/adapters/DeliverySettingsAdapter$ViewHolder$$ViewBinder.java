/*
 * Connects the six view fields of a DeliverySettingsAdapter holder to views found by id in a row
 * layout, and clears them again. bind looks up each id as optional and casts it to the field's
 * type, so a field stays null when the layout lacks that id. unbind sets every field back to null.
 */
package weldadex.swiftninja.views.adapters;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class DeliverySettingsAdapter$ViewHolder$$ViewBinder<T extends DeliverySettingsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The row text field is bound to the text_view_to_deliver_row id. The quoted description
    // passed to castView names the field in the error raised when the found view has the wrong
    // type.
    view = finder.findOptionalView(source, R.id.text_view_to_deliver_row, null);
    target.mTextViewToCollectRow = finder.castView(view, R.id.text_view_to_deliver_row, "field 'mTextViewToCollectRow'");
    view = finder.findOptionalView(source, R.id.text_view_to_deliver_row_cod, null);
    target.mCod = finder.castView(view, R.id.text_view_to_deliver_row_cod, "field 'mCod'");
    view = finder.findOptionalView(source, R.id.linear_layout_cod_container, null);
    target.mLinearLayoutCodContainer = finder.castView(view, R.id.linear_layout_cod_container, "field 'mLinearLayoutCodContainer'");
    view = finder.findOptionalView(source, R.id.item_job_card_view, null);
    target.mItemJobCardView = finder.castView(view, R.id.item_job_card_view, "field 'mItemJobCardView'");
    view = finder.findOptionalView(source, R.id.selection_success, null);
    target.mSelectionSuccess = finder.castView(view, R.id.selection_success, "field 'mSelectionSuccess'");
    view = finder.findOptionalView(source, R.id.selection_fail, null);
    target.mSelectionFail = finder.castView(view, R.id.selection_fail, "field 'mSelectionFail'");
  }

  @Override public void unbind(T target) {
    target.mTextViewToCollectRow = null;
    target.mCod = null;
    target.mLinearLayoutCodContainer = null;
    target.mItemJobCardView = null;
    target.mSelectionSuccess = null;
    target.mSelectionFail = null;
  }
}
