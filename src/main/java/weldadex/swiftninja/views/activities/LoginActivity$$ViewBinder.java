/*
 * Binds LoginActivity's views, click handlers and resources from a layout source through
 * ButterKnife's Finder, and clears the view fields again on unbind. bind uses findRequiredView for
 * every id, so each listed id must be present in the source, and castView converts each found view
 * to its field type. Clicks on text_retry and btn_login reach onClickRetry and onClickLogin
 * through DebouncingOnClickListener. unbind nulls only the view fields; the drawable and the
 * strings read from Resources stay set.
 */
package weldadex.swiftninja.views.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup passes a description naming the field or method, which ButterKnife puts in its
     * error if the id is missing or the cast fails.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edit_login_password, "field 'editLoginPassword'");
        target.editLoginPassword = finder.castView(view, R.id.edit_login_password, "field 'editLoginPassword'");
        view = finder.findRequiredView(source, R.id.edit_login_username, "field 'editLoginUsername'");
        target.editLoginUsername = finder.castView(view, R.id.edit_login_username, "field 'editLoginUsername'");
        view = finder.findRequiredView(source, R.id.text_input_layout_password, "field 'textInputLayoutPassword'");
        target.textInputLayoutPassword = finder.castView(view, R.id.text_input_layout_password, "field 'textInputLayoutPassword'");
        view = finder.findRequiredView(source, R.id.text_input_layout_username, "field 'textInputLayoutUsername'");
        target.textInputLayoutUsername = finder.castView(view, R.id.text_input_layout_username, "field 'textInputLayoutUsername'");
        view = finder.findRequiredView(source, R.id.app_version, "field 'appVersion'");
        target.appVersion = finder.castView(view, R.id.app_version, "field 'appVersion'");
        view = finder.findRequiredView(source, R.id.link_signup_progress_bar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.link_signup_progress_bar, "field 'progressBar'");
        // One lookup serves both the textRetry field and the onClickRetry handler, so the
        // description names both.
        view = finder.findRequiredView(source, R.id.text_retry, "field 'textRetry' and method 'onClickRetry'");
        target.textRetry = finder.castView(view, R.id.text_retry, "field 'textRetry'");
        // The debouncing listener drops a click that comes right after another one. onClickRetry
        // takes no argument, so the clicked view p0 is not passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRetry(
                );
            }
        });
        view = finder.findRequiredView(source, R.id.text_link_signup, "field 'textSignUpLink'");
        target.textSignUpLink = finder.castView(view, R.id.text_link_signup, "field 'textSignUpLink'");
        view = finder.findRequiredView(source, R.id.image_view_weldadex, "field 'imageViewLogo'");
        target.imageViewLogo = finder.castView(view, R.id.image_view_weldadex, "field 'imageViewLogo'");
        view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
        target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
        // btn_login has no field; its view is looked up only to attach the listener, and
        // onClickLogin receives the clicked view.
        view = finder.findRequiredView(source, R.id.btn_login, "method 'onClickLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLogin(
                        p0
                );
            }
        });
        // Resources come from the source's context, so the drawable and strings follow that
        // context's current configuration, such as its locale.
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        target.resDrawableFefWeldadexLogo = res.getDrawable(R.drawable.ic_fef_weldadex_logo);
        target.resStringErrorUsername = res.getString(R.string.error_username);
        target.resStringErrorPassword = res.getString(R.string.error_password);
        target.resStringErrorProvisioning = res.getString(R.string.error_provisioning);
    }

    /**
     * Called from LoginActivity.onDestroy; once these fields are null, the activity's null checks
     * skip view updates.
     */
    @Override
    public void unbind(T target) {
        target.editLoginPassword = null;
        target.editLoginUsername = null;
        target.textInputLayoutPassword = null;
        target.textInputLayoutUsername = null;
        target.appVersion = null;
        target.progressBar = null;
        target.textRetry = null;
        target.textSignUpLink = null;
        target.imageViewLogo = null;
        target.layoutContent = null;
    }
}
