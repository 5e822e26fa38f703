/*
 * Binds the scan dialog's sliding tab strip and view pager and wires the cancel button to
 * onClickCancel with a debounced listener. The dialog's onCreateView uses both fields right after
 * binding, so the inflated layout must contain these ids. unbind drops both references but leaves
 * the click listener on the cancel view.
 */
package weldadex.swiftninja.views.dialogs;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;
import weldadex.swiftninja.views.slidingtab.SlidingTabLayout;

public class ScanParcelCustomDialog$$ViewBinder<T extends ScanParcelCustomDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scan_dialog_sliding_tab_layout, "field 'mSlidingTabLayout'");
    target.mSlidingTabLayout = finder.castView(view, R.id.scan_dialog_sliding_tab_layout, "field 'mSlidingTabLayout'");
    view = finder.findRequiredView(source, R.id.scan_dialog_view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.scan_dialog_view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.scan_dialog_cancel_button, "method 'onClickCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSlidingTabLayout = null;
    target.mViewPager = null;
  }
}
