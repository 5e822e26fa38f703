/*
 * Shows a dialog that the user cannot cancel, listing rejected scans and offering a proceed
 * button. onAttach requires the host activity to implement the listener. onCreateDialog inflates
 * and binds the layout, reads three serialized arguments and turns each invalid-scan entry into a
 * bean. renderList then gives those beans to the RecyclerView adapter and wires the proceed
 * button. Proceeding calls the host's confirmTransferEnd with the route id only when at least one
 * valid tracking id was passed in, and the dialog is then dismissed.
 */
package weldadex.swiftninja.views.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import weldadex.swiftninja.R;
import weldadex.swiftninja.beans.HandoverRouteBean;
import weldadex.swiftninja.beans.InvalidScanBean;
import weldadex.swiftninja.utils.FabricUtil;
import weldadex.swiftninja.views.adapters.InvalidScanListAdapter;

public class InvalidScanCustomDialog extends DialogFragment {
    @Bind(R.id.recycler_view_invalid_scans)
    RecyclerView mRecyclerViewInvalidScans;
    @Bind(R.id.button_proceed)
    LinearLayout mButtonProceed;
    private InvalidScanListAdapter mInvalidScanListAdapter;
    /**
     * Maps each tracking id to its scan-type code. The 'invalidScanMap' argument replaces this
     * empty map in onCreateDialog.
     */
    private Map<String, Integer> invalidScanMap = new HashMap<>();
    private Map<String, String> validTrackingIdsMap = new HashMap<>();
    private HandoverRouteBean routePayload = new HandoverRouteBean();
    /**
     * Gets one bean per invalid-scan entry, in the iteration order of the passed map.
     */
    private List<InvalidScanBean> invalidScanBeanList = new ArrayList<>();
    private InvalidScanCustomDialogListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the listener fails here, and the rethrown message
            // names that activity.
            mListener = (InvalidScanCustomDialogListener) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException(activity.toString()
                    + " must implement InvalidScanCustomDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FabricUtil.setLog("last_custom_dialog_shown", "InvalidScan");
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater()
                .inflate(R.layout.custom_dialog_invalid_scans, null);
        builder.setView(v);

        // Binding has to follow inflation and come before renderList, which uses the bound fields.
        ButterKnife.bind(this, v);
        setCancelable(false);

        // The arguments must hold all three keys. If 'invalidScanMap' is missing, this yields null
        // and the iteration below throws.
        invalidScanMap = (Map<String, Integer>) getArguments().getSerializable("invalidScanMap");
        validTrackingIdsMap = (Map<String, String>) getArguments().getSerializable("validTrackingIdsMap");
        routePayload = (HandoverRouteBean) getArguments().getSerializable("routePayload");

        Iterator it = invalidScanMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Integer> pair = (Map.Entry) it.next();
            InvalidScanBean invalidScanBean = new InvalidScanBean();
            invalidScanBean.setTrackingId(pair.getKey());
            invalidScanBean.setType(pair.getValue());
            invalidScanBeanList.add(invalidScanBean);
        }

        renderList();

        // Create the AlertDialog object and return it
        return builder.create();
    }

    private void renderList() {

        //Setup recyclerView
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewInvalidScans.setLayoutManager(llm);
        mRecyclerViewInvalidScans.setHasFixedSize(true);
        mInvalidScanListAdapter = new InvalidScanListAdapter(invalidScanBeanList);
        mRecyclerViewInvalidScans.setAdapter(mInvalidScanListAdapter);

        mButtonProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The payload needs at least one order, because get(0) on an empty order list
                // throws before anything else in the click runs.
                routePayload.getOrders().get(0).getInboundType();
                List<String> shipments = new ArrayList<>();
                Integer routeId = routePayload.getRouteId();

                Integer scanType = Integer.valueOf(0);

                Iterator it = validTrackingIdsMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry) it.next();
                    shipments.add(pair.getKey().toString());
                }
                // For example, with two valid ids and route 42, this calls
                // confirmTransferEnd(42L). With an empty valid map, the callback is skipped and
                // the dialog is only dismissed.
                if (validTrackingIdsMap.size() > 0) mListener.confirmTransferEnd(Long.valueOf(routeId));

                dismiss();


            }
        });
    }

    public interface InvalidScanCustomDialogListener {
        void proceedWithScan(String tId, List<String> shipmentIds, Integer rId, Integer type);

        void confirmTransferEnd(Long routeId);
    }

}
