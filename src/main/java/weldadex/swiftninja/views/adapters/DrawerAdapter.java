/*
 * Feeds the navigation drawer list. Adapter position 0 is a header showing the stored user name,
 * and each later position p shows the label and icon at index p - 1 of the two resource lists. The
 * constructor injects the preferences repository and service manager before reading the resupply
 * flag and user name from them, so that order must stay. Position 4 is laid out with zero size
 * unless the driver is a resupply driver. Tapping a row runs onClickItem with its list index, and
 * inside WaypointDetailsActivity a confirmation dialog comes first.
 */
package weldadex.swiftninja.views.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindDrawable;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.services.LogoutService;
import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;
import weldadex.swiftninja.views.activities.HandoverScanActivity;
import weldadex.swiftninja.views.activities.HomeActivity;
import weldadex.swiftninja.views.activities.MessengerActivity;
import weldadex.swiftninja.views.activities.WaypointDetailsActivity;

/**
 * Adapter for the RecyclerView of the navigation drawer.
 */
public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ViewHolder> {

    /**
     * Filled by the object graph inject call in the constructor and read there for the resupply
     * flag and user name.
     */
    @Inject
    ISharedPreferencesRepository mSharedPreferencesRepository;
    @Inject
    IServiceManager mServiceManager;

    private String mDriverName;
    private static final int HEADER_TYPE = 0;
    private static final int ROW_TYPE = 1;
    /**
     * A row that is still created and counted but shrunk to zero size, so later positions keep
     * their position - 1 mapping.
     */
    private static final int ROW_HIDDEN_TYPE = 2;
    /**
     * Read only at construction, so a later change in preferences shows only in a newly built
     * adapter.
     */
    private boolean isResupplyDriver;
    /**
     * Indexed in step with mResourceLabels. Because the label list sets the row count, this list
     * must be at least as long.
     */
    private List<Integer> mResourceIcons;
    private List<Integer> mResourceLabels;
    private Context context;

    public DrawerAdapter(List<Integer> resourceLabels, List<Integer> resourceIcons, Context context) {
        NVDriverApplication.getObjectGraph().inject(this);

        this.isResupplyDriver = mSharedPreferencesRepository.isResupplyDriver();
        this.mResourceIcons = resourceIcons;
        this.mResourceLabels = resourceLabels;
        this.mDriverName = mSharedPreferencesRepository.getUserName();
        this.context = context;
    }

    @Override
    public DrawerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the three constants, and getItemViewType never
        // returns another.
        DrawerAdapter.ViewHolder vh = null;
        View view;

            if (viewType == HEADER_TYPE){
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.drawer_header,parent,false);

                // The header holder gets no context because it never calls bindView or
                // onClickItem.
                vh = new ViewHolder(view,viewType, null); //pass the view to View Holder
            } else if (viewType == ROW_TYPE || viewType == ROW_HIDDEN_TYPE) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.drawer_row,parent,false);

                vh = new ViewHolder(view,viewType, context); //pass the view to View Holder
            }

        return vh;
    }


    @Override
    public void onBindViewHolder(DrawerAdapter.ViewHolder holder, int position) {
        //setting the data to the TextView of each row of Recycler view
        if (holder.viewType == ROW_TYPE) {
            // Shift past the header: position 1 becomes list index 0, and position 5 becomes index
            // 4, which onClickItem treats as logout.
            int modifiedPosition = position - 1;
            holder.bindView(modifiedPosition);
        } else if (holder.viewType == HEADER_TYPE) {
            if (mDriverName != null) {
                holder.driverNameText.setText(mDriverName);
            }

            if ("th".equals("fef")) {
                holder.circleImageView.setImageDrawable(holder.resDrawableFefLogo);
            }
        } else if (holder.viewType == ROW_HIDDEN_TYPE) {
            // Zero width and height hide the row but keep its position, so the rows after it still
            // map to position - 1. No click listener is set, because bindView is not called for
            // this type.
            ViewGroup.LayoutParams params = holder.listRow.getLayoutParams();
            params.height = 0;
            params.width = 0;
            holder.listRow.setLayoutParams(params);
        }
    }

    @Override
    public int getItemCount() {
        // For example, five labels give six items: the header plus positions 1 to 5.
        return mResourceLabels.size()+1; //Extra 1 for the Header of drawer
    }

    @Override
    public int getItemViewType(int position){
        int type;
        if(position == 0){
            type = HEADER_TYPE;
        } else if (position == 4 && !isResupplyDriver) {
            type = ROW_HIDDEN_TYPE;
        } else {
            type = ROW_TYPE;
        }
        return type;
    }


    //Holds the views of either the drawer header or a drawer row
    public class ViewHolder extends RecyclerView.ViewHolder{

        @SuppressWarnings("WeakerAccess")
        @Nullable @Bind(R.id.drawer_row_icon)
        ImageView imageView;

        @SuppressWarnings("WeakerAccess")
        @Nullable @Bind(R.id.drawer_row_text)
        TextView textView;

        @SuppressWarnings("WeakerAccess")
        @Nullable @Bind(R.id.drawer_row_id)
        FrameLayout listRow;

        @SuppressWarnings("WeakerAccess")
        @Nullable @Bind(R.id.driverName)
        TextView driverNameText;

        @SuppressWarnings("WeakerAccess")
        @Nullable @Bind(R.id.circleView)
        CircleImageView circleImageView;

        /**
         * Loaded for every holder by the binder, although only the header branch of
         * onBindViewHolder refers to it.
         */
        @BindDrawable(R.drawable.ic_fef_logo)
        Drawable resDrawableFefLogo;
        protected int viewType;
        private Context context;

        public ViewHolder(View itemView, int viewType, Context context) {
            super(itemView);

            this.viewType = viewType;
            this.context = context;

            // Views absent from the inflated layout stay null, so header holders have no row views
            // and row holders have no header views.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Takes a list index, which is the adapter position minus one. Any index above 4 falls to
         * default and does nothing.
         */
        private void onClickItem(int position) {
            switch (position) {
                case 0: {
                    // Already on the home screen: close the drawer and switch tabs instead of
                    // starting a new activity.
                    if (context instanceof HomeActivity) {
                        ((HomeActivity) context).getDrawerLayout().closeDrawers();
                        ((HomeActivity) context).showCurrentRoutesTab();
                    } else {
                        // From any other screen, return home. CLEAR_TOP drops the activities above
                        // an existing HomeActivity, and the current screen is finished, which
                        // needs context to be an Activity.
                        Intent i = new Intent(context, HomeActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                        ((Activity)context).finish();
                    }

                    break;
                }
                case 1: {
                    Intent i = new Intent(context, MessengerActivity.class);
                    context.startActivity(i);

                    break;
                }
                case 2: {
                    Intent j = new Intent(context, HandoverScanActivity.class);
                    context.startActivity(j);

                    break;
                }
                case 3: {
                    if (context instanceof HomeActivity) {
                        ((HomeActivity) context).getDrawerLayout().closeDrawers();
                        ((HomeActivity) context).showOpenRoutesTab();
                    } else {
                        Intent i = new Intent(context, HomeActivity.class);
                        // Unlike index 0, this path neither sets CLEAR_TOP nor finishes the
                        // current activity.
                        i.putExtra("showAvailableRoutesTab", true);
                        context.startActivity(i);
                    }

                    break;
                }
                case 4: {
                    mServiceManager.initiateService(LogoutService.class, null, "LOGOUT_SERVICE");
                    break;
                }
                default:
                    break;
            }
        }

        /**
         * Only row holders reach this method, since onBindViewHolder calls it just for ROW_TYPE,
         * and they carry the non-null context needed for the string lookup.
         */
        private void bindView(final int realPosition) {
            final String rowText = context.getResources()
                    .getString(mResourceLabels.get(realPosition));
            final int imageRes = mResourceIcons.get(realPosition);

            textView.setText(rowText);
            imageView.setImageResource(imageRes);
            listRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On the waypoint details screen the action waits for the positive button, and
                    // the negative button only closes the dialog.
                    if (context instanceof WaypointDetailsActivity) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                        alertDialogBuilder.setMessage(R.string.option_confirmation_message).setPositiveButton(R.string.positive_text, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                onClickItem(realPosition);
                            }
                        })

                        .setNegativeButton(R.string.negative_text, null);

                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    } else {
                        onClickItem(realPosition);
                    }
                }
            });
        }
    }
}
