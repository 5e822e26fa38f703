package weldadex.swiftninja.views.activities;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import weldadex.swiftninja.presenters.impl.BaseActivityPresenterImpl;
import weldadex.swiftninja.presenters.interfaces.IBaseActivityPresenter;
import weldadex.swiftninja.utils.ViewUtil;
import weldadex.swiftninja.views.interfaces.IBaseActivityView;

/**
 * Base of every screen: shows the no-connection snackbar over getContentView() while the screen
 * is started.
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseActivityView {

    private IBaseActivityPresenter mBasePresenter;
    private Snackbar mConnectionSnackbar;

    /**
     * @return the root view the connection snackbar is anchored to
     */
    protected abstract View getContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBasePresenter = new BaseActivityPresenterImpl(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mBasePresenter.onStart();
    }

    @Override
    protected void onStop() {
        mBasePresenter.onStop();
        super.onStop();
    }

    @Override
    public void showConnectionStatusSnackbar() {
        // The bus delivers on the posting thread, so the views are touched on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mConnectionSnackbar = ViewUtil.showNoConnectionSnackbar(BaseActivity.this, getContentView(), mConnectionSnackbar);
            }
        });
    }

    @Override
    public void dismissConnectionStatusSnackbar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewUtil.dismissNoConnectionSnackbar(mConnectionSnackbar);
            }
        });
    }
}
