/*
 * Takes typed or scanned codes on one input field, hides the soft keyboard, and treats Enter or
 * Tab on that field as the end of a code. handleInputScan normalizes the text and asks the host
 * activity, which onAttach requires to implement ParentActivityListener, whether the code is
 * valid. A valid code flashes the greeting layout green through flashBackgroundColor; every code
 * is then cleared and the field refocused. Bound views are nulled in onDestroyView, so delayed
 * callbacks check them before use.
 */
package weldadex.swiftninja.views.slidingtab.layouts;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class ScannerTab extends Fragment {
    private final String LOG_TAG = "SCANNER_TAB_FRAGMENT";

    /**
     * Set in onAttach from the host context; handleInputScan calls it, so scans depend on the
     * fragment being attached.
     */
    ParentActivityListener mListener;

    @Bind(R.id.edit_text_scan_input) EditText mEditTextScanInput;
    @Bind(R.id.layout_greeting) LinearLayout mLayoutGreeting;
    @Bind(R.id.layout_start_route) LinearLayout mLayoutStartRoute;
    @Bind(R.id.text_view_scanner_greeting) TextView mScannerGreetingText;

    private ValueAnimator mColorAnimation;
    private int mColorOriginal;

    /**
     * The host activity must meet this contract. validateScan receives the trimmed, upper-cased
     * input, and its result decides whether the success flash plays.
     */
    public interface ParentActivityListener {
        boolean validateScan(String inputCode);
    }

    public ScannerTab() {
        super();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This make sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // A host without the interface fails here with a message naming it, rather than later
            // on the first scan.
            mListener = (ParentActivityListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context
                    + " must implement ParentActivityListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(LOG_TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i(LOG_TAG, "onCreateView");
        View v = inflater.inflate(R.layout.tab_layout_scan_scanner, container, false);
        ButterKnife.bind(this, v);

        // Disable soft keyboard
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mEditTextScanInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isHandled = false;

                // Enter counts only on key-up, but Tab counts on any action, so one Tab press
                // reaches handleInputScan twice. The first call clears the field, so the second
                // finds it empty and skips validation. Returning true consumes the event.
                if (((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER)) || keyCode == KeyEvent.KEYCODE_TAB) {
                    handleInputScan();
                    isHandled = true;
                }
                return isHandled;
            }
        });

        return v;
    }

    @Override
    public void onDestroyView() {
        Log.i(LOG_TAG, "onDestroyView");
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        Log.i(LOG_TAG, "on Resume");
        super.onResume();

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void handleInputScan() {
        // Example: ' ab12 ' becomes 'AB12'. Whitespace-only input becomes empty and is never sent
        // to the listener.
        String inputCode = mEditTextScanInput.getText().toString().trim().toUpperCase();

        Log.i(LOG_TAG, "Scan detected: " + inputCode);

        if (!inputCode.isEmpty()) {
            boolean isScanValid = mListener.validateScan(inputCode);

            if (isScanValid) {
                int case_success_green = ContextCompat.getColor(getActivity(), R.color.scan_success_green);
                flashBackgroundColor(case_success_green);
            }
        }

        // Clear input field after handling input
        mEditTextScanInput.getText().clear();

        // Refocus runs 10 ms later on this thread's looper. The null check covers the view having
        // been unbound in the meantime.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mEditTextScanInput != null) {
                    mEditTextScanInput.requestFocus();
                }
            }
        }, 10);
    }

    private void flashBackgroundColor(int color) {
        // Assumes the greeting layout's background is a plain color; any other drawable makes this
        // cast throw.
        ColorDrawable viewColor = (ColorDrawable) mLayoutGreeting.getBackground();
        int colorOriginal = viewColor.getColor();
        // While a flash is still running, the current background is a mid-fade color, so the saved
        // original is reused instead. Back-to-back valid scans therefore fade back to the first
        // original color.
        if (mColorAnimation != null && mColorAnimation.isRunning()) {
            colorOriginal = mColorOriginal;
            mColorAnimation.cancel();
        }
        mColorOriginal = colorOriginal;
        // Fades from the flash color back to the original over 1200 ms. Each frame sets the
        // background only while the view is still bound.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), color, colorOriginal);
        colorAnimation.setDuration(1200);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                if (mLayoutGreeting != null) {
                    mLayoutGreeting.setBackgroundColor((Integer) animator.getAnimatedValue());
                }            }
        });
        mColorAnimation = colorAnimation;
        colorAnimation.start();
    }
}
