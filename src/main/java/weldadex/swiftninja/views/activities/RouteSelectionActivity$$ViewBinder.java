/*
 * Connects a RouteSelectionActivity to its inflated layout. bind looks up each required view by
 * resource id through the ButterKnife Finder, casts it into the matching activity field, attaches
 * debounced click listeners that forward to the activity's click handlers, and reads two string
 * resources into fields. unbind later sets the view fields back to null. bind must run after the
 * layout is set, because every lookup is required; the activity calls ButterKnife.bind right after
 * setContentView and ButterKnife.unbind in onDestroy.
 */
package weldadex.swiftninja.views.activities;

import android.content.res.Resources;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

/**
 * T may be RouteSelectionActivity or any subclass. The fields it writes have no access modifier,
 * so writing them needs this class to be in the activity's package.
 */
public class RouteSelectionActivity$$ViewBinder<T extends RouteSelectionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when source has no view with that id, and the quoted text names
        // the field in the error. castView converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.app_bar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.app_bar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
        target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
        view = finder.findRequiredView(source, R.id.recycler_view_drawer, "field 'mRecyclerViewDrawer'");
        target.mRecyclerViewDrawer = finder.castView(view, R.id.recycler_view_drawer, "field 'mRecyclerViewDrawer'");
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
        target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
        view = finder.findRequiredView(source, R.id.text_view_route_selection_header, "field 'mTextViewRouteSelectionHeader'");
        target.mTextViewRouteSelectionHeader = finder.castView(view, R.id.text_view_route_selection_header, "field 'mTextViewRouteSelectionHeader'");
        view = finder.findRequiredView(source, R.id.recycler_view_route_selection, "field 'mRecyclerViewRouteSelection'");
        target.mRecyclerViewRouteSelection = finder.castView(view, R.id.recycler_view_route_selection, "field 'mRecyclerViewRouteSelection'");
        // One lookup serves both the field and the click handler, so the error text names both.
        view = finder.findRequiredView(source, R.id.linear_layout_button_complete_transfer, "field 'mLinearLayoutButtonCompleteTransfer' and method 'onClickCompleteTransfer'");
        target.mLinearLayoutButtonCompleteTransfer = finder.castView(view, R.id.linear_layout_button_complete_transfer, "field 'mLinearLayoutButtonCompleteTransfer'");
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it. A
        // fast double tap on complete transfer therefore reaches onClickCompleteTransfer once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCompleteTransfer(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
        target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
        view = finder.findRequiredView(source, R.id.linear_layout_route_selection_parent, "field 'mLinearLayoutRouteSelectionParent'");
        target.mLinearLayoutRouteSelectionParent = finder.castView(view, R.id.linear_layout_route_selection_parent, "field 'mLinearLayoutRouteSelectionParent'");
        view = finder.findRequiredView(source, R.id.linear_layout_handover_complete_layout, "field 'mLinearLayoutHandoverCompleteLayout'");
        target.mLinearLayoutHandoverCompleteLayout = finder.castView(view, R.id.linear_layout_handover_complete_layout, "field 'mLinearLayoutHandoverCompleteLayout'");
        // The back button is looked up only to attach its listener; no field receives it.
        view = finder.findRequiredView(source, R.id.toolbar_back_button, "method 'onClickBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack(p0);
            }
        });
        // The strings come from the resources of source's Context, which is the activity when it
        // binds itself, and not from any view.
        Resources res = finder.getContext(source).getResources();
        target.resStringOkButton = res.getString(R.string.positive_text);
        target.resStringFailedToTransferParcels = res.getString(R.string.text_message_parcel_transfer_failed);
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are cleared; the two string fields set in bind keep their values.
        target.mToolbar = null;
        target.mDrawerLayout = null;
        target.mRecyclerViewDrawer = null;
        target.mToolbarTitle = null;
        target.mTextViewRouteSelectionHeader = null;
        target.mRecyclerViewRouteSelection = null;
        target.mLinearLayoutButtonCompleteTransfer = null;
        target.layoutContent = null;
        target.mLinearLayoutRouteSelectionParent = null;
        target.mLinearLayoutHandoverCompleteLayout = null;
    }
}
