/*
 * Binds a CashToCollectOrderListAdapter.ViewHolder to its row. bind finds the bill id, amount and
 * total text views and the item and total layouts by id in source and casts each one, then reads
 * the unknown-name string from the resources of the source's context. unbind nulls the five view
 * fields but leaves resStringUnknown set. Every required view is looked up in every holder, so the
 * row layout must contain both the item part and the total part.
 */
package weldadex.swiftninja.views.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class CashToCollectOrderListAdapter$ViewHolder$$ViewBinder<T extends CashToCollectOrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_parcel_bill_id, "field 'mTextViewBillId'");
    target.mTextViewBillId = finder.castView(view, R.id.text_parcel_bill_id, "field 'mTextViewBillId'");
    view = finder.findRequiredView(source, R.id.text_parcel_amount, "field 'mTextViewOrderAmount'");
    target.mTextViewOrderAmount = finder.castView(view, R.id.text_parcel_amount, "field 'mTextViewOrderAmount'");
    view = finder.findRequiredView(source, R.id.text_parcel_amount_total, "field 'mTextViewOrderAmountTotal'");
    target.mTextViewOrderAmountTotal = finder.castView(view, R.id.text_parcel_amount_total, "field 'mTextViewOrderAmountTotal'");
    view = finder.findRequiredView(source, R.id.relative_layout_item_holder, "field 'mLayoutItem'");
    target.mLayoutItem = finder.castView(view, R.id.relative_layout_item_holder, "field 'mLayoutItem'");
    view = finder.findRequiredView(source, R.id.layout_total, "field 'mLayoutTotal'");
    target.mLayoutTotal = finder.castView(view, R.id.layout_total, "field 'mLayoutTotal'");
    // Read once per holder. The adapter uses it for any order whose instruction or cash amount is
    // null.
    target.resStringUnknown = finder.getContext(source).getResources().getString(R.string.text_unknown_name);
  }

  @Override
  public void unbind(T target) {
    target.mTextViewBillId = null;
    target.mTextViewOrderAmount = null;
    target.mTextViewOrderAmountTotal = null;
    target.mLayoutItem = null;
    target.mLayoutTotal = null;
  }
}
