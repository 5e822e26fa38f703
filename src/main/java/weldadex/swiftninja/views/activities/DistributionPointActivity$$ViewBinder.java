/*
 * Wires every view the distribution-point screen uses into the matching field of a
 * DistributionPointActivity and routes clicks on the tabs, the complete button, the back button
 * and the verification-code link to that activity's handler methods. bind looks each view up by id
 * in the given source with the Finder, casts it to the field's declared type and stores it on the
 * target; unbind later nulls the same fields. bind has to run after the activity's layout is in
 * place, since every lookup is a required one, and the views it attaches listeners to keep them
 * after unbind.
 */
package weldadex.swiftninja.views.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

/**
 * Typed on any DistributionPointActivity subclass, so the same binder fills the inherited
 * package-visible fields and calls the inherited handlers.
 */
public class DistributionPointActivity$$ViewBinder<T extends DistributionPointActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each field is bound in two steps: findRequiredView resolves the id inside source, and
     * castView checks the view against the field's type; the quoted string names the field or
     * method so a failure message points at the right member.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because it is only needed until the cast result or
        // the listener has been attached.
        View view;
        view = (View) finder.findRequiredView(source, R.id.app_bar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.app_bar, "field 'mToolbar'");
        view = (View) finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
        target.mToolbarTitle = (TextView) finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
        view = (View) finder.findRequiredView(source, R.id.edit_text_verification_code, "field 'mEditVerificationCode'");
        target.mEditVerificationCode = (EditText) finder.castView(view, R.id.edit_text_verification_code, "field 'mEditVerificationCode'");
        view = (View) finder.findRequiredView(source, R.id.layout_container_header, "field 'mLayoutListHeader'");
        target.mLayoutListHeader = (LinearLayout) finder.castView(view, R.id.layout_container_header, "field 'mLayoutListHeader'");
        view = (View) finder.findRequiredView(source, R.id.text_container_header, "field 'mTextListHeader'");
        target.mTextListHeader = (TextView) finder.castView(view, R.id.text_container_header, "field 'mTextListHeader'");
        view = (View) finder.findRequiredView(source, R.id.recycler_view_parcels, "field 'mRecyclerViewParcels'");
        target.mRecyclerViewParcels = (RecyclerView) finder.castView(view, R.id.recycler_view_parcels, "field 'mRecyclerViewParcels'");
        // This view both fills a field and gets a click handler, so its lookup description names
        // both, while the cast describes only the field.
        view = (View) finder.findRequiredView(source, R.id.layout_tab_success, "field 'mLayoutSuccessTab' and method 'onClickTabSuccess'");
        target.mLayoutSuccessTab = (LinearLayout) finder.castView(view, R.id.layout_tab_success, "field 'mLayoutSuccessTab'");
        // The debouncing listener drops further clicks that arrive before the current one has been
        // handled, so a quick double tap on a tab calls the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTabSuccess();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_tab_failed, "field 'mLayoutFailedTab' and method 'onClickTabFailed'");
        target.mLayoutFailedTab = (LinearLayout) finder.castView(view, R.id.layout_tab_failed, "field 'mLayoutFailedTab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTabFailed();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_tab_unknown, "field 'mLayoutUnknownTab' and method 'onClickTabUnknown'");
        target.mLayoutUnknownTab = (LinearLayout) finder.castView(view, R.id.layout_tab_unknown, "field 'mLayoutUnknownTab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTabUnknown();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.text_success_count, "field 'mTextSuccessCount'");
        target.mTextSuccessCount = (TextView) finder.castView(view, R.id.text_success_count, "field 'mTextSuccessCount'");
        view = (View) finder.findRequiredView(source, R.id.text_failed_count, "field 'mTextFailedCount'");
        target.mTextFailedCount = (TextView) finder.castView(view, R.id.text_failed_count, "field 'mTextFailedCount'");
        view = (View) finder.findRequiredView(source, R.id.text_unknown_count, "field 'mTextUnknownCount'");
        target.mTextUnknownCount = (TextView) finder.castView(view, R.id.text_unknown_count, "field 'mTextUnknownCount'");
        view = (View) finder.findRequiredView(source, R.id.button_action_complete_location, "field 'mButtonCompleteLocation' and method 'onClickCompleteLocation'");
        target.mButtonCompleteLocation = (Button) finder.castView(view, R.id.button_action_complete_location, "field 'mButtonCompleteLocation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCompleteLocation();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_view_location_done_redirect, "field 'mLayoutRedirectView'");
        target.mLayoutRedirectView = (LinearLayout) finder.castView(view, R.id.layout_view_location_done_redirect, "field 'mLayoutRedirectView'");
        view = (View) finder.findRequiredView(source, R.id.text_driver_name, "field 'mTextDriverName'");
        target.mTextDriverName = (TextView) finder.castView(view, R.id.text_driver_name, "field 'mTextDriverName'");
        view = (View) finder.findRequiredView(source, R.id.text_location_id, "field 'mTextLocationId'");
        target.mTextLocationId = (TextView) finder.castView(view, R.id.text_location_id, "field 'mTextLocationId'");
        view = (View) finder.findRequiredView(source, R.id.text_wrong_verification_code, "field 'mTextWrongVerificationCode'");
        target.mTextWrongVerificationCode = (TextView) finder.castView(view, R.id.text_wrong_verification_code, "field 'mTextWrongVerificationCode'");
        view = (View) finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
        target.layoutContent = (RelativeLayout) finder.castView(view, R.id.layout_content, "field 'layoutContent'");
        // The back button and the link have no field on the activity: they are still looked up as
        // required views, but only to receive a listener, so no cast is done.
        view = (View) finder.findRequiredView(source, R.id.toolbar_back_button, "method 'onClickBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.link_find_verification_code, "method 'onClickLink'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLink();
            }
        });
    }

    /**
     * Nulls exactly the 18 fields that bind assigned so the activity stops holding its views; the
     * click listeners stay on the views, and the back button and link need nothing here because no
     * field was set for them.
     */
    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mEditVerificationCode = null;
        target.mLayoutListHeader = null;
        target.mTextListHeader = null;
        target.mRecyclerViewParcels = null;
        target.mLayoutSuccessTab = null;
        target.mLayoutFailedTab = null;
        target.mLayoutUnknownTab = null;
        target.mTextSuccessCount = null;
        target.mTextFailedCount = null;
        target.mTextUnknownCount = null;
        target.mButtonCompleteLocation = null;
        target.mLayoutRedirectView = null;
        target.mTextDriverName = null;
        target.mTextLocationId = null;
        target.mTextWrongVerificationCode = null;
        target.layoutContent = null;
    }
}
