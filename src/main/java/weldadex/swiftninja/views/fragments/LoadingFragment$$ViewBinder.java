/*
 * Binds LoadingFragment's layout container, circular progress view and percentage text to its
 * fields by id, and fails with the field name if a view is missing or has the wrong type. unbind
 * nulls all three fields. The fragment's event handler checks the text field and the progress
 * field for null before it updates them.
 */
package weldadex.swiftninja.views.fragments;

import android.view.View;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class LoadingFragment$$ViewBinder<T extends weldadex.swiftninja.views.fragments.LoadingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relative_layout_fragment_loading, "field 'mRelativeLayoutFragmentLoading'");
    target.mRelativeLayoutFragmentLoading = finder.castView(view, R.id.relative_layout_fragment_loading, "field 'mRelativeLayoutFragmentLoading'");
    view = finder.findRequiredView(source, R.id.circular_progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.circular_progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.text_view_progress_percentage, "field 'mTextPercentage'");
    target.mTextPercentage = finder.castView(view, R.id.text_view_progress_percentage, "field 'mTextPercentage'");
  }

  @Override public void unbind(T target) {
    target.mRelativeLayoutFragmentLoading = null;
    target.mProgressBar = null;
    target.mTextPercentage = null;
  }
}
