/*
 * Lets a driver pick why a pickup failed by walking a tree of failure reasons, then returns the
 * choice to the caller. onCreate reads the "order" extra and shows its name and tracking id. It
 * then filters the presenter's reasons down to top-level pickup reasons that fit the order's job.
 * The adapter calls selectReason back on this activity. A reason with children replaces the list
 * with those children. A leaf is written to the order, passed to the presenter and returned as
 * "failedOrder" with RESULT_OK.
 */
package weldadex.swiftninja.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.JobDao;
import weldadex.swiftninja.enums.FailureReasonJobModeAndType;
import weldadex.swiftninja.models.FailureReason;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.presenters.impl.FailureReasonPickupPresenterImpl;
import weldadex.swiftninja.views.adapters.FailureReasonsListAdapter;
import weldadex.swiftninja.views.adapters.interfaces.IFailureReasonsListAdapter;

public class FailureReasonPickupActivity extends BaseActivity implements IFailureReasonsListAdapter {

	private FailureReasonPickupPresenterImpl mPresenter;
   	@Bind(R.id.layout_content) RelativeLayout layoutContent;
	@Bind(R.id.app_bar) Toolbar mToolbar;
	@Bind(R.id.text_order_name) TextView mTextViewName;
	@Bind(R.id.text_order_tracking_id) TextView mTextViewTrackingId;
	@Bind(R.id.list_view_failure_reasons) ListView mListViewFailureReasons;

	@BindString(R.string.text_unknown_name) String resStringUnknown;
	/**
	 * Parcelable taken from the launching intent and read without a null check, so callers must
	 * supply the "order" extra.
	 */
	private Order order;
	/**
	 * Holds only the filtered top-level reasons; child lists from selectReason are rendered
	 * directly and not stored here.
	 */
	private List<FailureReason> failureReasonList = new ArrayList<>();

	@Override
	protected View getContentView() {
		return layoutContent;
	}

	@OnClick(R.id.toolbar_title)
	void onClickCancel() {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_failure_reason_pickup);
		// Must follow setContentView, because binding looks the views up in the inflated layout.
		ButterKnife.bind(this);

		setSupportActionBar(mToolbar);
		// The action bar title is hidden; the layout's toolbar_title view is bound to
		// onClickCancel instead.
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
		DaoSession daoSession = daoMaster.newSession();
		JobDao jobDao = daoSession.getJobDao();
		mPresenter = new FailureReasonPickupPresenterImpl();

		order = getIntent().getParcelableExtra("order");

		// Fill in order data
		if (order.getToName() != null) {
			mTextViewName.setText(order.getToName());
		}  else {
			// A null recipient name falls back to the localized unknown-name string.
			mTextViewName.setText(resStringUnknown);
		}

		mTextViewTrackingId.setText(order.getTrackingId());

		failureReasonList.clear();
		for (FailureReason failureReason : mPresenter.getAllFailureReasons()) {
			//TODO optimize query to acquire list only once, move the filter methods to Dao
			if (failureReason.getParent() == null) {
				//TODO another query call here
				Job thisJob = jobDao.queryBuilder().where(JobDao.Properties.JobId.eq(order.getJobId())).unique();
				// The job is looked up by the order's job id with unique(), which expects at most
				// one match. Its waypoint decides which filter applies to this reason.
				Waypoint waypoint = thisJob.getWaypoint();
				// With no distribution point, a reason is kept when its type equals the order's
				// own type (ignoring case) and its mode is pickup. With a distribution point, only
				// pickup-mode reasons of the distribution-point order type are kept.
				if (waypoint.getDistributionPointId() == null) {
					if (failureReason.getType().equalsIgnoreCase(order.getType()) && failureReason.getMode().equalsIgnoreCase(FailureReasonJobModeAndType.JOB_MODE_PICKUP.toString()))  {
						failureReasonList.add(failureReason);
					}
				} else if (failureReason.getType().equalsIgnoreCase(FailureReasonJobModeAndType.JOB_TYPE_ORDER_DP.toString()) && failureReason.getMode().equalsIgnoreCase(FailureReasonJobModeAndType.JOB_MODE_PICKUP.toString()))  {
					failureReasonList.add(failureReason);
				}
			}
		}

		renderFailureReasonList(failureReasonList);
	}

	/**
	 * Builds a fresh adapter on each call, so showing children simply swaps adapters. This
	 * activity is passed as the IFailureReasonsListAdapter listener that receives selectReason.
	 */
	public void renderFailureReasonList(List<FailureReason> reasonList) {
		final FailureReasonsListAdapter adapter = new FailureReasonsListAdapter(this, reasonList, this, true);
		mListViewFailureReasons.setAdapter(adapter);

		// Set the list view to not be scrollable. Rows are measured once the list has been laid
		// out, so they wrap at its width.
		final ListView listView = mListViewFailureReasons;
		listView.post(new Runnable() {
			@Override
			public void run() {
				setListViewHeightBasedOnChildren(listView);
			}
		});
	}

	/**
	 * Sizes a ListView to the sum of its rows so the list itself need not scroll. Each row comes
	 * from the adapter and is measured with width capped at the list's width and unbounded height.
	 * The previous row is passed back as convertView. Example: rows of 40, 56 and 40 px with a 2
	 * px divider give 136 + 2 × 2 = 140 px.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = 0;
		int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
		View listItem = null;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			listItem = listAdapter.getView(i, listItem, listView);
			if (i == 0){
				// Params are set only on the first view returned, which later iterations pass back
				// as convertView.
				listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, hence the row count minus one.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	@Override
	public void selectReason(String reason, long reasonId, boolean shouldReschedule) {
		List<FailureReason> childFailureReasonList;
		childFailureReasonList = mPresenter.getChildFailureReasonsById(reasonId);
		// A non-empty child list marks an intermediate node: the list is redrawn one level deeper
		// and the activity stays open.
		if (childFailureReasonList.size() > 0) {
			renderFailureReasonList(childFailureReasonList);
		} else {
			// The id narrows from long to int for the order model.
			order.setFailureReasonId((int) reasonId);
			order.setFailureReason(reason);

			// The presenter update runs before finishing. The caller then receives the order with
			// both the reason id and text set.
			mPresenter.updateOrderFailureReason(order.getOrderId(), reason, reasonId);
			Intent returnIntent = new Intent();
			returnIntent.putExtra("failedOrder", order);
			setResult(RESULT_OK, returnIntent);
			finish();
		}
	}

}
