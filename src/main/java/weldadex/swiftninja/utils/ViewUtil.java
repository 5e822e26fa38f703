package weldadex.swiftninja.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ScrollView;

import java.util.Arrays;
import java.util.List;

import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.views.adapters.DrawerAdapter;

/**
 * ViewUtil - collection of useful static functions relating to views
 */
public class ViewUtil {

    // Drawer item text and resource numbers
    private static final List<Integer> drawerResourceLabels = Arrays.asList(
            R.string.option_dashboard,
            R.string.option_messages,
            R.string.option_parcel_transfer,
            R.string.option_get_more_routes,
            R.string.option_logout
    );
    /**
     * Must stay the same length and order as the labels above, because entry i of each list forms
     * one drawer row.
     */
    private static final List<Integer> drawerResourceIcons = Arrays.asList(
            R.drawable.ic_home_white_24dp,
            R.drawable.ic_mail_outline_black_48dp,
            R.drawable.ic_unarchive_white_36dp,
            R.drawable.ic_add_box_white_24dp,
            R.drawable.ic_exit_to_app_black_24dp
    );

    /**
     * Short labels returned by getParcelSizeInitial, one per size key below.
     */
    public static final String SIZE_SMALL_INITIAL = "S";
    public static final String SIZE_MEDIUM_INITIAL = "M";
    public static final String SIZE_LARGE_INITIAL = "L";
    public static final String SIZE_EXTRA_LARGE_INITIAL = "XL";
    public static final String SIZE_EXTRA_EXTRA_LARGE_INITIAL = "XXL";

    /**
     * Size keys matched exactly, including case, by getParcelSizeInitial.
     */
    public static final String SIZE_SMALL = "SMALL";
    public static final String SIZE_MEDIUM = "MEDIUM";
    public static final String SIZE_LARGE = "LARGE";
    public static final String SIZE_EXTRA_LARGE = "EXTRALARGE";
    public static final String SIZE_EXTRA_EXTRA_LARGE = "XXLARGE";

    /**
     * newInstanceDrawerAdapter - helper method to get a new instance of the drawer adapter
     * @param context
     * @return A new instance of DrawerAdapter
     */
    public static DrawerAdapter newInstanceDrawerAdapter(Context context) {
        // Each call builds a new adapter, but every adapter shares these two static lists.
        return new DrawerAdapter(drawerResourceLabels, drawerResourceIcons, context);
    }

    /**
     * Gets the concatenated display name of the distribution point
     * @param dpWaypoint
     * @return
     */
    public static String getDistributionPointDisplayName(Waypoint dpWaypoint) {
        // The waypoint must be non-null; e.g. id 12 and name Central give "(12) Central".
        return "(" + dpWaypoint.getDistributionPointId() + ") " + dpWaypoint.getDistributionPointName();
    }

    /**
     * getLogoutPreventionDialog - the dialog displayed to the user to prevent logging out
     * @param context
     * @return The dialog displayed to the user to prevent logging out
     */
    public static AlertDialog getLogoutPreventionDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(context.getResources().getString(R.string.logout_prevention_title));
        builder.setMessage(context.getResources().getString(R.string.logout_prevention))
                .setPositiveButton(context.getResources().getString(R.string.positive_text), null);

        // The positive button has no listener, so pressing it only closes the dialog.
        return builder.create();
    }

    /**
     * showNoConnectionSnackbar - helper method to show the snackbar that allows users to quickly go to settings to turn on WiFi/LTE
     * @param context
     * @param view
     * @param snackbar
     * @return the snackbar that is showing to allow users to quickly go to settings to turn on WiFi/LTE
     */
    public static Snackbar showNoConnectionSnackbar(final Context context, View view, Snackbar snackbar) {

        // A snackbar passed in is reused instead of building a new one. Callers should keep the
        // returned instance and pass it back so repeated calls don't stack new snackbars.
        if(snackbar == null) {
            snackbar = Snackbar.make(view, context.getResources().getString(R.string
                    .snackbar_no_connection), Snackbar.LENGTH_LONG)
                    .setAction(context.getResources().getString(R.string.snackbar_no_connection_action),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Take users to settings to fix problem
                                    Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
                                    context.startActivity(settingsIntent);
                                }
                            });
        }

        // Shown on every call, including when the snackbar was reused.
        snackbar.show();

        return snackbar;
    }

    /**
     * dismissNoConnectionSnackbar - helper method to dismiss any snackbars showing that the network connection has been lost
     * @param snackbar
     */
    public static void dismissNoConnectionSnackbar(Snackbar snackbar) {

        // A null snackbar is ignored, so this can be called before one was ever created.
        if(snackbar != null) {
            // Dismiss the snackbar if it is showing
            if(snackbar.isShown()) {
                snackbar.dismiss();
            }
        }

    }

    public static boolean canScroll(ScrollView scrollView) {
        // Only the first child is measured, since a ScrollView holds a single direct child.
        View child = (View) scrollView.getChildAt(0);
        if (child != null) {
            int childHeight = (child).getHeight();
            // Scrollable when the content plus vertical padding is taller than the view; e.g. a
            // child of 780 with padding 16 + 16 gives 812, which exceeds a height of 800.
            return scrollView.getHeight() < childHeight + scrollView.getPaddingTop() + scrollView.getPaddingBottom();
        }

        // With no child there is nothing to scroll.
        return false;
    }

    public static String getParcelSizeInitial(String parcelSize) {
        String parcelSizeInitial;

        // parcelSize must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (parcelSize) {
            case SIZE_SMALL:
                parcelSizeInitial = SIZE_SMALL_INITIAL;
                break;
            case SIZE_MEDIUM:
                parcelSizeInitial = SIZE_MEDIUM_INITIAL;
                break;
            case SIZE_LARGE:
                parcelSizeInitial = SIZE_LARGE_INITIAL;
                break;
            case SIZE_EXTRA_LARGE:
                parcelSizeInitial = SIZE_EXTRA_LARGE_INITIAL;
                break;
            case SIZE_EXTRA_EXTRA_LARGE:
                parcelSizeInitial = SIZE_EXTRA_EXTRA_LARGE_INITIAL;
                break;
            default:
                parcelSizeInitial = SIZE_MEDIUM_INITIAL; // Assume if not defined, its MEDIUM
                break;
        }

        return parcelSizeInitial;
    }
}
