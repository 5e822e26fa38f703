/*
 * Shows a circular progress indicator with a percentage label that follows LoadingEvent posts on
 * the injected Otto bus. onCreateView inflates the layout, injects the Bus from the application's
 * object graph, registers for events, binds the views and starts the progress at 0. onDestroyView
 * unbinds the views and unregisters from the bus. loadingResponse moves the update onto the UI
 * thread and skips it if the views are unbound.
 */
package weldadex.swiftninja.views.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.events.LoadingEvent;

public class LoadingFragment extends Fragment {
    private final String LOG_TAG = "LOADING_FRAGMENT";
    @Inject
    Bus bus;

    @Bind(R.id.circular_progress_bar)
    CircularProgressView mProgressBar;

    @Bind(R.id.relative_layout_fragment_loading)
    RelativeLayout mRelativeLayoutFragmentLoading;

    @Bind(R.id.text_view_progress_percentage)
    TextView mTextPercentage;

    public LoadingFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Otto calls this for each LoadingEvent posted while the fragment is registered.
     */
    @Subscribe
    public void loadingResponse(final LoadingEvent loadingEvent) {
        // With no attached activity there is no UI thread to post to, so the event is dropped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The views are null after onDestroyView unbinds them, and a Runnable queued
                    // before that can still run afterwards, so both views are checked.
                    if(mTextPercentage != null && mProgressBar != null) {
                    // The same value is shown as text with a percent sign appended, and as
                    // progress truncated by intValue.
                    mTextPercentage.setText(loadingEvent.getPercentage() + "%");
                    mProgressBar.setProgress(loadingEvent.getPercentage().intValue());
                    }
                }
            });
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i(LOG_TAG,"on Create View");
        Log.i(LOG_TAG,"on thread" + Thread.currentThread().getName());
        // Turns on ButterKnife's debug logging across the whole app, because the setting is
        // static.
        ButterKnife.setDebug(true);
        View rootView = inflater.inflate(R.layout.fragment_loading, container, false);
        // Injection has to come before register, because bus stays null until the object graph
        // fills it.
        NVDriverApplication.getObjectGraph().inject(this);
        bus.register(this);
        ButterKnife.bind(this, rootView);
        mProgressBar.setProgress(0);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        bus.unregister(this);
    }

    @Override
    public void onResume() {
        Log.i(LOG_TAG,"on Resume");
        super.onResume();
    }

    @Override
    public void onAttach(Activity activity) {
        Log.i(LOG_TAG,"onAttach ('activity'");
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}
