/*
 * A floating-button fragment that asks its host ScanActivity to submit the current scan when the
 * button is tapped. The view is bound in onCreateView and unbound in onDestroyView, so the click
 * handler exists only while the view does.
 */
package weldadex.swiftninja.views.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import weldadex.swiftninja.R;
import weldadex.swiftninja.views.activities.ScanActivity;

public class ActionButtonStartRouteFragment extends Fragment {

    private final String LOG_TAG = "START_ROUTE_FRAGMENT";

    @OnClick(R.id.button_floating_start_route)
    void onClickStartRoute() {
        // The host activity must be a ScanActivity; with any other host this cast throws on the
        // first tap.
        ScanActivity scanActivity = (ScanActivity)getActivity();
        scanActivity.submitScan();
    }

    public ActionButtonStartRouteFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i(LOG_TAG, "onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_action_start_route_button, container, false);

        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        Log.i(LOG_TAG, "onDestroyView");
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
