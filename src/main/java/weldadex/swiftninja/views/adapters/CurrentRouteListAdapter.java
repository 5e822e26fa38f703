/*
 * Shows routes as cards, each with the route id, a completed-of-total waypoint count, the COD
 * total collected on successful jobs read from the database, and, for bidded routes, a one-second
 * countdown to the unclaim deadline. Each holder owns a Handler that reposts its own runnable
 * while the adapter-wide isViewActive flag is true and time remains; once either check fails, the
 * runnable hides the counter and stops posting. Because the flag starts false, a countdown started
 * by setData stops at its next tick until setViewActive(true) rebinds every row. Tapping a card
 * opens WaypointActivity for that route.
 */
package weldadex.swiftninja.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.WaypointDao;
import weldadex.swiftninja.enums.StatusValue;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Route;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.utils.CustomStringUtil;
import weldadex.swiftninja.utils.RouteUtil;
import weldadex.swiftninja.utils.WaypointListUtil;
import weldadex.swiftninja.views.activities.WaypointActivity;

public class CurrentRouteListAdapter extends RecyclerView.Adapter<CurrentRouteListAdapter.ViewHolder>{

	/**
	 * Every holder's countdown runnable reads this flag on each tick; false makes the next tick
	 * hide the counter and stop.
	 */
	private boolean isViewActive;

	private List<Route> routeList;
	private Context context;
	
	public class ViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.route_item_id)
		TextView mTextRouteId;
		@Bind(R.id.route_item_waypoint_counter)
		TextView mTextWaypointCounter;
		@Bind(R.id.route_item_unclaim_counter)
		TextView mTextUnclaimCounter;
		@Bind(R.id.text_view_cod_collected_rf)
		TextView mTextViewCodCollected;

		/**
		 * A no-argument Handler binds to the constructing thread's looper; holders are created on
		 * the UI thread, so the ticks run there.
		 */
		private Handler mHandler = new Handler();
		/**
		 * The last route passed to setData; the countdown runnable and the click handler both read
		 * it.
		 */
		private Route route;
		private Context context;

		/**
		 * Remaining time is read afresh from the route on each tick rather than counted down, so
		 * late posts do not add up to drift.
		 */
		private Runnable countDownTimerRunnable = new Runnable() {
			@Override
			public void run() {
				long timeDiff = RouteUtil.getTimeRemainingToUnclaim(route);
				if(isViewActive && timeDiff > 0){
					updateTimeRemaining(timeDiff);
				}
				else{
					mTextUnclaimCounter.setVisibility(View.GONE);
					Log.i("CurrentRouteAdapter", "run on stop timer, routeId: " + route.getId());
				}
			}
		};

		public ViewHolder(View itemView, Context context){
			super(itemView);
			this.context = context;
			ButterKnife.bind(this, itemView);
		}
		
		@OnClick(R.id.route_item_card_view)
		void onClickRoute() {
			startWaypointActivity(route);
		}
		
		public void setData(Route route){
			this.route = route;
			String routeId = String.format(context.getResources().getString(R.string.text_route_id), route.getId());
			mTextRouteId.setText(routeId);

			// The format receives the completed count and then the total; for example, 3 finished
			// waypoints out of 5 passes 3 and 5.
			String waypointCountStr = String.format(
					context.getResources().getString(R.string.text_waypoint_complete_counter),
					getNumOfCompletedWaypoints(route),
					route.getWaypoints().size());
			mTextWaypointCounter.setText(waypointCountStr);

			String codTotal = getCodTotal(route);
			String codCollectedTotal = String.format(context.getResources().getString(R.string.text_view_total_cod_collected), codTotal);
			// getCodTotal returns an empty string when nothing was collected, and in that case the
			// COD line is hidden.
			if(!codTotal.equals("")){
				mTextViewCodCollected.setVisibility(View.VISIBLE);
				mTextViewCodCollected.setText(codCollectedTotal);
			}
			else{
				mTextViewCodCollected.setVisibility(View.GONE);
			}

			//check if route is bidded
			boolean isBiddedRoute = RouteUtil.isRouteBidded(route);

			//show count down timer
			if(isBiddedRoute){
				// The counter is hidden when the route is not bidded or its time has already run
				// out.
				long timeDiff = RouteUtil.getTimeRemainingToUnclaim(route);

				if(timeDiff > 0){
					updateTimeRemaining(timeDiff);
				}
				else{
					mTextUnclaimCounter.setVisibility(View.GONE);
					Log.i("CurrentRouteAdapter", "setData on stop timer, routeId: " + route.getId());
				}
			}
			else{
				mTextUnclaimCounter.setVisibility(View.GONE);
			}
		}

		/**
		 * Opens a new DAO session and queries waypoints by route.getRouteId(). It then adds the
		 * COD of the first order of each job whose status matches SUCCESS, ignoring case. This
		 * runs on every bind, on the binding thread.
		 */
		private String getCodTotal(Route route) {
			// calculate total cod collected
			double codCollected = 0f;
			String codCollectedString = "";
			DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
			DaoSession session = daoMaster.newSession();
			WaypointDao waypointDao = session.getWaypointDao();
			List<Waypoint> waypoints = waypointDao.queryBuilder()
					.where(WaypointDao.Properties.RouteId.eq(route.getRouteId()))
					.list();
			for (Waypoint waypoint : waypoints) {
				if (waypoint != null) {
					List<Job> jobs = waypoint.getJobs();
					for (Job job : jobs) {
						// Only the first order's COD counts; a job with no orders or with a null
						// COD adds nothing.
						if (job.getStatus().equalsIgnoreCase(StatusValue.SUCCESS.toString()) && !job.getOrders().isEmpty() &&
								job.getOrders().get(0).getCod() != null) {
							Order order = job.getOrders().get(0);
							codCollected += order.getCod();
						}
					}
				}
			}

			// For example, two successful jobs with COD 10 and 15.5 give 25.5, which is formatted
			// with the currency symbol; a total of zero leaves the string empty.
			if (codCollected > 0) {
				codCollectedString = CustomStringUtil.getCurrencyStringWithSymbol(codCollected);
			}
			return codCollectedString;
		}

		/**
		 *
		 * @param route
		 * @return number of waypoints whose status is 3 or 2 (completed)
		 */
		private int getNumOfCompletedWaypoints(Route route) {
			int completedWaypointCount = 0;
			List<Waypoint> waypoints = route.getWaypoints();
			for(Waypoint waypoint : waypoints) {
				// Counts waypoints whose status is STATUS_DONE or STATUS_FAILED, so failed
				// waypoints count as completed. The route id is narrowed to int for the lookup.
				if ((WaypointListUtil.getWaypointStatus(waypoint, (int) route.getId()))
						== WaypointListUtil.STATUS_DONE ||
						(WaypointListUtil.getWaypointStatus(waypoint, (int) route.getId()))
								== WaypointListUtil.STATUS_FAILED) {
					completedWaypointCount++;
				}
			}
			return completedWaypointCount;
		}

		private void updateTimeRemaining(long timeDiff){
			// A timeDiff of 125000 ms gives 5 seconds and 2 minutes, shown as 2:05. Hours are
			// dropped by the modulo, so 3725000 ms also shows 2:05.
			int seconds = (int) (timeDiff / 1000) % 60 ;
			int minutes = (int) ((timeDiff / (1000*60)) % 60);
			String timeRemaining = String.format("%d:%02d", minutes, seconds);
			String unclaimCount = String.format(context.getResources().getString(R.string.text_unclaim_grace_counter), timeRemaining);
			mTextUnclaimCounter.setText(unclaimCount);
			mTextUnclaimCounter.setVisibility(View.VISIBLE);

			//update every sec, keeping a single pending tick per holder
			mHandler.removeCallbacks(countDownTimerRunnable);
			mHandler.postDelayed(countDownTimerRunnable, 1000);

			Log.i("CurrentRouteAdapter", "on run timer routeId: " + route.getId() + ", time: " + unclaimCount);
		}

		private void startWaypointActivity(Route route) {
			Intent intent = new Intent(context, WaypointActivity.class);
			// The route id is narrowed to int for the extra; driverAssigned carries whether the
			// route has already started.
			intent.putExtra("routeId", (int) route.getId());
			intent.putExtra("driverAssigned", RouteUtil.isRouteStarted(route));
			context.startActivity(intent);
		}
	}

	public CurrentRouteListAdapter(Context context, List<Route> routeList) {
		super();
		this.context = context;
		isViewActive = false;
		this.routeList = routeList;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		Route route = this.routeList.get(position);
		holder.setData(route);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// Inflates with the parent's context but passes the adapter's context to the holder, which
		// uses it for strings and to start the activity.
		View v = LayoutInflater.from(viewGroup.getContext())
			.inflate(R.layout.card_view_route_item, viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(v, context);

		return viewHolder;
	}
	
	@Override
	public int getItemCount() {
		return routeList.size();	
	}
	
	/**
	 * Only switching to true rebinds the rows and so restarts the countdowns; switching to false
	 * lets each pending tick hide its counter.
	 */
	public void setViewActive(boolean isViewActive) {
		this.isViewActive = isViewActive;
		if(this.isViewActive){
			notifyDataSetChanged();
		}
	}
}
