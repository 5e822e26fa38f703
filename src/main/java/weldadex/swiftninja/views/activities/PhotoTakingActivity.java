/*
 * Shows a freshly taken photo for a waypoint and lets the user attach it or cancel, reporting the
 * choice to the caller as the activity result. onCreate reads the waypoint id, the photo URI and
 * an optional existing image path from the launching intent. If the URI is missing or not
 * writable, it closes at once with an error toast. Otherwise it fills the title and preview and
 * picks attach or replace wording. Attaching returns RESULT_OK with the same imageUri extra, and
 * both cancel controls return RESULT_CANCELED.
 */
package weldadex.swiftninja.views.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import weldadex.swiftninja.R;
import weldadex.swiftninja.utils.CapturePhotoUtil;

public class PhotoTakingActivity extends BaseActivity {
    @Bind(R.id.layout_content) RelativeLayout mLayoutContent;
    @Bind(R.id.image_view_photo_taken) ImageView mImageViewPhotoTaken;
    @Bind(R.id.toolbar_title) TextView mTextViewToolbarTitle;
    @Bind(R.id.text_attach_image_header) TextView mTextViewHeaderAttachImage;
    @Bind(R.id.button_text_positive) TextView mTextViewButtonPositive;

    @BindString(R.string.activity_title_photo_taking) String resStringActivityTitle;
    @BindString(R.string.text_attach_image_to_waypoint) String resStringAttachImage;
    @BindString(R.string.text_replace_attach_image) String resStringReplaceAttachedImage;
    @BindString(R.string.button_attach_image) String resStringButtonAttachImage;
    @BindString(R.string.button_replace_image) String resStringButtonReplaceImage;
    @BindString(R.string.text_error_taking_photo) String resStringErrorTakingPhoto;

    /**
     * Set in onCreate from the intent and handed back unchanged by onClickButtonAttachImage.
     */
    private String imageUri;

    @Override
    protected View getContentView() {
        return mLayoutContent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_taking);
        // Must follow setContentView, because binding looks up the views in the layout that call
        // inflates.
        ButterKnife.bind(this);
        // A missing extra yields 0, which then appears in the title.
        int waypointId = getIntent().getIntExtra("waypointId", 0);
        imageUri = getIntent().getStringExtra("imageUri");
        // Only whether this is null is used, to choose between attach and replace wording.
        String attachedImagePath = getIntent().getStringExtra("attachedImagePath");

        // Show error message and close this activity if photo URI is invalid
        if (imageUri == null || !CapturePhotoUtil.isFileCanWrite(imageUri)) {
            Toast.makeText(PhotoTakingActivity.this, resStringErrorTakingPhoto, Toast.LENGTH_SHORT).show();
            // finish() does not end onCreate, so the return is needed to skip formatting the title
            // and loading a bitmap from the invalid path.
            onClickButtonCancel();
            return;
        }

        // The title resource is used as a format string with waypointId as its sole argument.
        mTextViewToolbarTitle.setText(String.format(resStringActivityTitle, waypointId));
        mImageViewPhotoTaken.setImageBitmap(CapturePhotoUtil.getFixedSizeBitmapFromPhotoPath(imageUri));

        if (attachedImagePath == null) {
            mTextViewHeaderAttachImage.setText(resStringAttachImage);
            mTextViewButtonPositive.setText(resStringButtonAttachImage);
        } else {
            mTextViewHeaderAttachImage.setText(resStringReplaceAttachedImage);
            mTextViewButtonPositive.setText(resStringButtonReplaceImage);
        }
    }

    @OnClick(R.id.layout_button_cancel)
    void onClickButtonCancel() {
        // The result intent carries no extras, so the caller receives only the cancelled code.
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
    }

    @OnClick(R.id.layout_button_attach_image)
    void onClickButtonAttachImage() {
        Intent returnIntent = new Intent();
        // Returned under the same "imageUri" key the caller used to pass it in.
        returnIntent.putExtra("imageUri", imageUri);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @OnClick(R.id.toolbar_button_cancel)
    void onClickTitleCancel() {
        onClickButtonCancel();
    }
}
