/*
 * Shows a waypoint's photos in a two-column grid, lets the user add photos with the camera and
 * remove selected ones, then returns the list to the calling activity. onCreate takes the list
 * from the starting intent and keeps a snapshot in existingPhotos. It hands the same photos and
 * selectedPhotos list objects to PhotoGalleryListAdapter, with the activity as its listener. Every
 * change to either list is followed by notifyDataSetChanged, and selection mode swaps the toolbar
 * layouts and hides the save button. Save finishes with RESULT_OK, while cancel and back finish
 * with RESULT_CANCELED; both carry the current list under "photos".
 */
package weldadex.swiftninja.views.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.presenters.impl.PhotoGalleryPresenterImpl;
import weldadex.swiftninja.utils.CapturePhotoUtil;
import weldadex.swiftninja.utils.DateTimeUtil;
import weldadex.swiftninja.views.adapters.PhotoGalleryListAdapter;

public class PhotoGalleryActivity extends BaseActivity
        implements PhotoGalleryListAdapter.PhotoGalleryAdapterListener {

    public static final int GRID_NUMBER_OF_COLUMNS = 2;
    /**
     * checkPhotoLimit shows the limit banner only when the list holds exactly this many photos.
     */
    public static final int WAYPOINT_NUMBER_OF_PHOTOS_LIMIT = 5;

    /**
     * The three request codes keep the camera result (1), the permission result (2) and the
     * settings screen (3) apart. onActivityResult acts only on REQUEST_TAKE_PHOTO, so returning
     * from settings changes nothing there.
     */
    private static final int ACTIVITY_CODE_PERMISSION = 3;
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_CODE_PERMISSION = 2;

    @Bind(R.id.app_bar_activity_for_result)
    Toolbar mToolbar;

    @Bind(R.id.toolbar_title)
    TextView mTextViewToolbarTitle;

    @Bind(R.id.layout_content)
    RelativeLayout mLayoutContent;

    @Bind(R.id.recycler_view_photos)
    RecyclerView mRecyclerViewPhotos;

    @Bind(R.id.layout_max_limit_reached)
    LinearLayout mLayoutMaxLimitReached;

    @Bind(R.id.card_view_save_button)
    CardView mCardViewButtonSave;

    @Bind(R.id.layout_toolbar_selection_mode)
    RelativeLayout mLayoutToolbarSelectionMode;

    @Bind(R.id.layout_toolbar_normal_mode)
    RelativeLayout mLayoutToolbarNormalnMode;

    @BindColor(R.color.primary)
    int resColorPrimaryGrey;

    @BindColor(R.color.accent)
    int resColorGrey;

    @BindString(R.string.activity_title_photo_gallery)
    String resStringActivityTitle;

    @BindString(R.string.text_error_taking_photo)
    String resStringErrorTakingPhoto;

    @BindString(R.string.text_error_open_camera)
    String resStringErrorOpenCamera;

    @BindString(R.string.message_storage_permission_not_granted)
    String resStringPermissionNotGranted;

    @BindString(R.string.title_permission_not_granted)
    String resStringPermissionNotGrantedTitle;

    @BindString(R.string.dialog_title_delete_image)
    String resStringDeleteDialogTitle;

    @BindString(R.string.dialog_message_delete_image)
    String resStringDeleteDialogMessage;

    @BindString(R.string.text_remove)
    String resStringRemove;

    @BindString(R.string.button_cancel)
    String resStringCancel;

    @BindString(R.string.dialog_title_discard_changes)
    String resStringDiscardDialogTitle;

    @BindString(R.string.dialog_message_discard_changes)
    String resStringDiscardDialogMessage;

    @BindString(R.string.button_discard)
    String resStringDiscard;

    @BindString(R.string.text_action_go_back)
    String resStringGoBack;

    private PhotoGalleryListAdapter photoAdapter;

    /**
     * Path of the file the camera is asked to write. It is set before the capture intent starts
     * and read in onActivityResult, and it is saved in the instance state so a recreated activity
     * can still find it.
     */
    private String currentPhotoUrl;

    /**
     * Snapshot of the photos passed in by the caller. The discard dialog treats any photo whose
     * path is not in this list as newly taken and deletes its file.
     */
    private List<Photo> existingPhotos = new ArrayList<>();
    /**
     * The adapter receives this exact list object. After onCreate it must be changed in place and
     * never reassigned, or the grid would keep showing the old list.
     */
    private List<Photo> photos = new ArrayList<>();
    /**
     * Shared with the adapter in the same way. updateSelectedPhoto starts or ends selection mode
     * according to its size.
     */
    private List<Photo> selectedPhotos = new ArrayList<>();
    private Boolean isSelectionMode = false;

    private PhotoGalleryPresenterImpl mPresenter;

    /**
     * With no photos there is nothing to discard, so it returns at once. Otherwise a
     * non-cancelable dialog asks first, and its go-back button only closes the dialog.
     */
    @OnClick(R.id.toolbar_button_cancel)
    void onClickTitleCancel() {
        if (photos.isEmpty()) {
            backToWaypointDetails();
        } else {
            // Build dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(resStringDiscardDialogTitle)
                    .setMessage(resStringDiscardDialogMessage)
                    .setCancelable(false)
                    .setPositiveButton(resStringDiscard, new DialogInterface.OnClickListener() {
                        // Discard newly taken photos
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // A photo counts as new when no existing photo has the same path.
                            // Example: the caller passed A and B and the user captured C, so C's
                            // file is deleted and the result carries A and B. Photos removed
                            // earlier with the delete button stay removed, since only new ones are
                            // dropped here.
                            List<Photo> newPhotos = new ArrayList<>();
                            for (Photo photo: photos) {
                                boolean isExistingPhoto = false;
                                for (Photo existingPhoto: existingPhotos) {
                                    if (existingPhoto.getPath().equals(photo.getPath())) {
                                        isExistingPhoto = true;
                                    }
                                }
                                if (!isExistingPhoto) {
                                    CapturePhotoUtil.deleteFileFromPhotoPath(PhotoGalleryActivity.this, photo.getPath());
                                    newPhotos.add(photo);
                                }
                            }
                            // New photos are gathered first and removed after the loop, because
                            // removing from photos while iterating it would throw
                            // ConcurrentModificationException.
                            photos.removeAll(newPhotos);
                            backToWaypointDetails();
                        }
                    })
                    .setNegativeButton(resStringGoBack, null);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    @OnClick(R.id.card_view_save_button)
    void onClickSave() {
        // The list is copied into an ArrayList because putParcelableArrayListExtra takes that
        // type.
        Intent returnIntent = new Intent();
        returnIntent.putParcelableArrayListExtra("photos", new ArrayList<>(photos));
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @OnClick(R.id.toolbar_button_back)
    void onClickBack() {
        // endSelectionMode already refreshes the grid, but the selection is cleared after it, so a
        // second notify is needed for the cleared selection to show.
        endSelectionMode();
        selectedPhotos.clear();
        photoAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.toolbar_delete_button)
    void onClickDeleteButton() {

        // Does nothing when no photo is selected.
        if (!selectedPhotos.isEmpty()) {
            // Build dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(resStringDeleteDialogTitle)
                    .setMessage(resStringDeleteDialogMessage)
                    .setCancelable(false)
                    .setPositiveButton(resStringRemove, new DialogInterface.OnClickListener() {
                        // Continue to delete
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // selectedPhotos is being iterated, so deleted photos are collected
                            // here and removed after the loop to avoid
                            // ConcurrentModificationException.
                            List<Photo> selectedToDeletePhotos = new ArrayList<>();
                            for (Photo selectedPhoto: selectedPhotos) {
                                mPresenter.deletePhoto(selectedPhoto);
                                CapturePhotoUtil
                                        .deleteFileFromPhotoPath(PhotoGalleryActivity.this,
                                                selectedPhoto.getPath());
                                photos.remove(selectedPhoto);
                                selectedToDeletePhotos.add(selectedPhoto);
                            }
                            selectedPhotos.removeAll(selectedToDeletePhotos);
                            // Leaving selection mode brings back the normal toolbar and the save
                            // button. The count may now be below the limit, which the check below
                            // turns into a hidden banner.
                            endSelectionMode();
                            photoAdapter.notifyDataSetChanged();
                            // Check for photo limit
                            checkPhotoLimit();
                        }
                    })
                    .setNegativeButton(resStringCancel, null);
            AlertDialog dialog = builder.create();
            dialog.show();

        }
    }

    @Override
    protected View getContentView() {
        return mLayoutContent;
    }

    @Override
    public void onBackPressed() {
        // Back never bypasses the discard prompt. In selection mode it only leaves selection;
        // otherwise it takes the same path as the cancel button.
        if (isSelectionMode) {
            // Work as back button
            onClickBack();
        } else {
            onClickTitleCancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);
        ButterKnife.bind(this);

        // Init presenter
        mPresenter = new PhotoGalleryPresenterImpl();

        // A missing waypointId reads as 0 and is shown in the title. The intent must carry a
        // "photos" list, which is copied into existingPhotos before saved state is applied. After
        // recreation, the snapshot therefore still reflects the caller's list and not the saved
        // one.
        int waypointId = getIntent().getIntExtra("waypointId", 0);
        photos = getIntent().getParcelableArrayListExtra("photos");
        existingPhotos.addAll(photos);
        // Saved state replaces the list with what the user had before recreation, including newly
        // captured photos, and restores the pending capture path.
        if (savedInstanceState != null) {
            photos = savedInstanceState.getParcelableArrayList("photos");
            currentPhotoUrl = savedInstanceState.getString("currentPhotoUrl");
        }

        /**
         * Set action bar with custom title
         */
        setSupportActionBar(mToolbar);
        mTextViewToolbarTitle.setText(String.format(resStringActivityTitle, waypointId));

        // Created only after photos has its final value, because the adapter is handed that list
        // object.
        photoAdapter = new PhotoGalleryListAdapter(photos, selectedPhotos, this);
        mRecyclerViewPhotos.setLayoutManager(new GridLayoutManager(this, GRID_NUMBER_OF_COLUMNS));
        mRecyclerViewPhotos.setAdapter(photoAdapter);

        // The camera opens at once only on a first start with an empty list. A recreated activity
        // never relaunches it.
        if (savedInstanceState == null && photos.isEmpty()) {
            onClickCapturePhoto();
        } else {
            // Check for photo limit
            checkPhotoLimit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // photos is declared as a List, so it is copied into an ArrayList for the bundle.
        outState.putParcelableArrayList("photos", new ArrayList<Photo>(photos));
        outState.putString("currentPhotoUrl", currentPhotoUrl);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_photo_gallery, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Select all runs each photo through updateSelectedPhoto, which toggles, so photos
            // that were already selected end up deselected. Example: with three photos and one
            // selected, the loop drops to zero, which ends selection mode, then rises to two and
            // starts it again. Returning false lets the framework keep processing the item.
            case R.id.menu_photo_gallery_select_all:
                startSelectionMode();
                for (Photo photo: photos) {
                    updateSelectedPhoto(photo);
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            // storagePermissionCheck reads the current grant state, not grantResults. When the
            // permission is granted it starts the capture that initStoragePermissionCheck held
            // back.
            case REQUEST_CODE_PERMISSION:
                if (storagePermissionCheck()) {
                    onClickCapturePhoto();
                }
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                // A photo is added only when the camera reported success and the stored path is
                // writable; otherwise a toast reports the error. A cancelled capture adds nothing
                // and shows nothing.
                if (resultCode == Activity.RESULT_OK) {
                    // Check file can be written
                    if (currentPhotoUrl != null &&
                            CapturePhotoUtil.isFileCanWrite(currentPhotoUrl)) {
                        Photo newPhoto = new Photo();
                        newPhoto.setTakenAt(DateTimeUtil.getCurrentTimeMillis());
                        newPhoto.setPath(currentPhotoUrl);
                        photos.add(newPhoto);

                        // Reload data to recyclerview
                        photoAdapter.notifyDataSetChanged();

                        // Check for photo limit
                        checkPhotoLimit();
                    } else {
                        Toast.makeText(this, resStringErrorTakingPhoto,
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickCapturePhoto() {
        // Without the storage permission this only issues the request and returns, and the capture
        // resumes from onRequestPermissionsResult. The path is chosen and stored before the camera
        // starts, so onActivityResult knows which file EXTRA_OUTPUT asked the camera app to write.
        if (initStoragePermissionCheck()) {
            currentPhotoUrl = CapturePhotoUtil.photoPathForWeldaDex();

            File file = new File(currentPhotoUrl);
            Uri outputFileUri = Uri.fromFile(file);

            // Open camera
            final Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // resolveActivity returns null when no installed app handles image capture. That case
            // gets a toast instead of an ActivityNotFoundException from startActivityForResult.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            } else {
                Toast.makeText(this, resStringErrorOpenCamera,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    private boolean initStoragePermissionCheck() {
        // Below API 23 permissions are granted at install, so only newer versions need the runtime
        // check. A false return means a request is now pending.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE_PERMISSION);
                return false;
            }
        }
        return true;
    }

    /**
     * Runs after a permission result. If the permission is denied but a request can still be
     * shown, it asks again. If the system will no longer show one, for example after the user
     * chose not to be asked again, the dialog points to the app's settings instead.
     */
    private boolean storagePermissionCheck() {
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE_PERMISSION);
            } else {
                showPermissionRequiredDialog();
            }
            return false;
        }
        return true;
    }

    /**
     * The dialog can be left only through its single button, which opens this app's details screen
     * in system settings.
     */
    private void showPermissionRequiredDialog() {
        String message = resStringPermissionNotGranted;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(resStringPermissionNotGrantedTitle)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.positive_text),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent settingsIntent = new Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                final Uri uri = Uri.fromParts("package", getPackageName(), null);
                                settingsIntent.setData(uri);
                                startActivityForResult(settingsIntent, ACTIVITY_CODE_PERMISSION);
                            }
                        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Example: five photos show the banner and four hide it. A count above five also hides it,
     * because the test is for equality.
     */
    private void checkPhotoLimit() {
        // Visible if photos.size() == 5
        if (photos.size() == WAYPOINT_NUMBER_OF_PHOTOS_LIMIT) {
            mLayoutMaxLimitReached.setVisibility(View.VISIBLE);
        } else {
            mLayoutMaxLimitReached.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the grid so items redraw for the new mode, then updates the toolbar.
     * endSelectionMode below does the same in reverse.
     */
    private void startSelectionMode() {
        isSelectionMode = true;
        photoAdapter.notifyDataSetChanged();
        updateSelectionView();
    }

    private void endSelectionMode() {
        isSelectionMode = false;
        photoAdapter.notifyDataSetChanged();
        updateSelectionView();
    }

    private void updateSelectionView() {
        // Selection mode shows the selection toolbar, hides the normal toolbar and the save
        // button, and uses the accent color for the action bar. supportInvalidateOptionsMenu
        // rebuilds the menu. Without an action bar, neither the color nor the menu is touched.
        if (isSelectionMode) {
            mLayoutToolbarSelectionMode.setVisibility(View.VISIBLE);
            mLayoutToolbarNormalnMode.setVisibility(View.GONE);
            mCardViewButtonSave.setVisibility(View.GONE);
            // Change actionbar color
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setBackgroundDrawable(new ColorDrawable(resColorGrey));
                supportInvalidateOptionsMenu();
            }
        } else {
            mLayoutToolbarSelectionMode.setVisibility(View.GONE);
            mLayoutToolbarNormalnMode.setVisibility(View.VISIBLE);
            mCardViewButtonSave.setVisibility(View.VISIBLE);
            // Change actionbar color
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setBackgroundDrawable(new ColorDrawable(resColorPrimaryGrey));
                supportInvalidateOptionsMenu();
            }
        }
    }

    @Override
    public void updateSelectedPhoto(Photo photo) {
        boolean isSelectedPhoto = false;
        for (Photo selectedPhoto: selectedPhotos) {
            if (selectedPhoto.getPath().equals(photo.getPath())) {
                isSelectedPhoto = true;
            }
        }
        if (isSelectedPhoto) {
            selectedPhotos.remove(photo);
        } else {
            selectedPhotos.add(photo);
        }
        photoAdapter.notifyDataSetChanged();
        if (selectedPhotos.isEmpty()) {
            endSelectionMode();
        } else if (selectedPhotos.size() == 1) {
            startSelectionMode();
        }
    }

    @Override
    public boolean isSelectionMode() {
        return isSelectionMode;
    }

    private void backToWaypointDetails() {
        // The caller gets the current list even on cancel. After a discard, it holds only the
        // photos that were passed in and not deleted since.
        Intent returnIntent = new Intent();
        returnIntent.putParcelableArrayListExtra("photos", new ArrayList<>(photos));
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
    }

}
