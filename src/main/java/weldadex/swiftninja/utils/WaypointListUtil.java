/*
 * Static helpers that turn waypoint data into display values for a driver's list: truncated
 * address and name text, time-slot icons and background colours, job and parcel counts, and one
 * status code per waypoint. Time-window strings such as "3 pm" are parsed into 24-hour values, and
 * sortByTimeslot uses dateStringToHours to order waypoints by window end. getWaypointStatus also
 * reads the LockedJob table through a fresh DAO session taken from the application's DaoMaster for
 * each delivery job. getDistance reads the device's cached location instead of requesting a new
 * fix. The class keeps no mutable state between calls.
 */
package weldadex.swiftninja.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.LockedJobDao;
import weldadex.swiftninja.enums.JobMode;
import weldadex.swiftninja.enums.JobType;
import weldadex.swiftninja.enums.StatusValue;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.LockedJob;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Waypoint;

public class WaypointListUtil {
    /**
     * Codes returned by getWaypointStatus, which can also return 6 for a locked delivery job; that
     * value has no named constant here.
     */
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_FAILED = 2;
    public static final int STATUS_DONE = 3;
    public static final int STATUS_PARTIAL_DONE = 4;
    public static final int STATUS_SCAN_NEEDED = 5;

    /**
     * Copies address1 then address2 with no separator until 42 characters are used, then appends
     * "...". If address1 alone reaches 42 characters, the method returns at once and address2 is
     * dropped; for example, a 50-character address1 gives its first 42 characters plus "...". Null
     * or empty parts are skipped.
     */
    public static String formatWaypointAddress(String address1, String address2) {
        String formattedString = "";
        if (address1 != null && address1 != "") {
            int i = 0;
            for (char c : address1.toCharArray()) {
                if (i == 42) {
                    formattedString += "...";
                    return formattedString;
                }
                formattedString += c;
                i++;
            }
        }
        if (address2 != null && address2 != "") {
            // The counter starts at the length already used, so both addresses share one
            // 42-character budget; a 30-character address1 leaves room for 12 characters of
            // address2.
            int i = formattedString.length();
            for (char c : address2.toCharArray()) {
                if (i == 42) {
                    formattedString += "...";
                    break;
                }
                formattedString += c;
                i++;
            }
        }
        return formattedString;
    }

    /**
     * Joins address1, address2 and postal code with single spaces, skipping null or empty parts; a
     * trailing space remains when there is no postal code.
     */
    public static String joinWaypointAddress(Waypoint waypoint) {
        String address = "";
        if (waypoint.getAddress1() != null && !waypoint.getAddress1().isEmpty())
            address += waypoint.getAddress1() + " ";

        if (waypoint.getAddress2() != null && !waypoint.getAddress2().isEmpty())
            address += waypoint.getAddress2() + " ";

        if (waypoint.getPostalCode() != null && !waypoint.getPostalCode().isEmpty())
            address += waypoint.getPostalCode();

        return address;
    }

    /**
     * Names longer than 30 characters are cut to 27 plus "...", so the result is exactly 30 long;
     * a 35-character name becomes 27 + 3 = 30. Null or "" yields "".
     */
    public static String formatName(String name) {
        String formattedName = "";
        if (name == null || name == "") return formattedName;
        if (name.length() > 30) {
            int i = 0;
            for (char c : name.toCharArray()) {
                if (i == 27) {
                    formattedName += "...";
                    break;
                }
                formattedName += c;
                i++;
            }
            return formattedName;
        } else {
            return name;
        }
    }

    /**
     * Trims start and end and joins them as "start - end" before matching, so neither argument may
     * be null. Any unmatched window falls to the final else and gets the transparent colour.
     */
    public static int getTimeslotIcon(String start, String end) {
        int mAllDay = android.R.color.transparent;
        int m12pmTo3pm = R.drawable.timeslot_12to3;
        int m3pmTo6pm = R.drawable.clock;
        int m6PmTo10Pm = R.drawable.moon;
        int m9amTo12pm = R.drawable.day_slot;
        int m9amTo6pm = R.drawable.timeslot_9to6;
        String timeWindow = start.trim() + " - " + end.trim();
        // This first check is case-sensitive, but a differently cased "9 AM - 10 PM" still reaches
        // the final else and gets the same value.
        if (timeWindow.equals("9 am - 10 pm"))
            return mAllDay;
        else if (timeWindow.equalsIgnoreCase("6 pm - 10 pm"))
            return m6PmTo10Pm;
        else if (timeWindow.equalsIgnoreCase("3 pm - 6 pm"))
            return m3pmTo6pm;
        else if (timeWindow.equalsIgnoreCase("12 pm - 3 pm"))
            return m12pmTo3pm;
        else if (timeWindow.equalsIgnoreCase("9 am - 12 pm"))
            return m9amTo12pm;
        else if (timeWindow.equalsIgnoreCase("9 am - 6 pm"))
            return m9amTo6pm;
        else
            return mAllDay;
    }

    /**
     * Matches windows the same way as getTimeslotIcon but returns colour resources; "3 pm - 6 pm"
     * shares the white card colour with the all-day and unmatched cases.
     */
    public static int getColourTimeslotBackground(String start, String end) {
        int mAllDay = R.color.white_card_bg;
        int m12pmTo3pm = R.color.time_slot_12_3;
        int m3pmTo6pm = R.color.white_card_bg;
        int m6PmTo10Pm = R.color.time_slot_6_10;
        int m9amTo12pm = R.color.time_slot_9_12;
        int m9amTo6pm = R.color.time_slot_9_6;
        String timeWindow = start.trim() + " - " + end.trim();
        if (timeWindow.equals("9 am - 10 pm"))
            return mAllDay;
        else if (timeWindow.equalsIgnoreCase("6 pm - 10 pm"))
            return m6PmTo10Pm;
        else if (timeWindow.equalsIgnoreCase("3 pm - 6 pm"))
            return m3pmTo6pm;
        else if (timeWindow.equalsIgnoreCase("12 pm - 3 pm"))
            return m12pmTo3pm;
        else if (timeWindow.equalsIgnoreCase("9 am - 12 pm"))
            return m9amTo12pm;
        else if (timeWindow.equalsIgnoreCase("9 am - 6 pm"))
            return m9amTo6pm;
        else
            return mAllDay;
    }

    /**
     * Copies characters up to the first space, upper-casing letters and inserting a space before
     * the first non-digit. "9am - 12pm" gives "9 AM"; a string with no space is converted whole,
     * so "9am-12pm" gives "9 AM-12PM".
     */
    public static String getStartTime(String timeWindow) {
        String startTime = "";
        boolean isFirstString = false;
        for (char c : timeWindow.toCharArray()) {
            if (c == ' ') {
                break;
            } else if (Character.isDigit(c) == false) {
                if (isFirstString == false) {
                    startTime += ' ' + (String.valueOf(c)).toUpperCase();
                    isFirstString = true;
                } else {
                    startTime += (String.valueOf(c)).toUpperCase();
                }
            } else {
                startTime += c;
            }
        }
        return startTime;
    }

    /**
     * Skips everything up to the first '-', then copies the rest without spaces, upper-casing
     * letters and inserting a space before the first non-digit; "9am - 12pm" gives "12 PM". A
     * string with no '-' gives "".
     */
    public static String getEndTime(String timeWindow) {
        String endTime = "";
        boolean isFirstString = false;
        boolean hitMiddle = false;
        for (char c : timeWindow.toCharArray()) {
            if (c == '-' || hitMiddle) {
                if (c == '-') hitMiddle = true;
                else if (c == ' ' && hitMiddle) {
                } else if (Character.isDigit(c) == false) {
                    if (isFirstString == false) {
                        endTime += ' ' + (String.valueOf(c)).toUpperCase();
                        isFirstString = true;
                    } else {
                        endTime += (String.valueOf(c)).toUpperCase();
                    }
                } else {
                    endTime += c;
                }
            }
        }
        return endTime;
    }

    /**
     * Adds only positive pickup and delivery counts and prints deliveries first; jobs with (2 D, 1
     * P) and (3 D, null P) give "5 D 1 P". A null job list gives "0 D 0 P".
     */
    public static String getJobCountDetail(Waypoint waypoint) {
        int pickup = 0;
        int delivery = 0;
        if (waypoint.getJobs() != null) {
            for (Job job : waypoint.getJobs()) {
                if (job.getPickupCount() != null && job.getPickupCount() > 0) pickup += job.getPickupCount();
                if (job.getDeliveryCount() != null && job.getDeliveryCount() > 0) delivery += job.getDeliveryCount();
            }
        }

        String jobCountDetail = delivery + " D " + pickup + " P";
        return jobCountDetail;
    }

    /**
     * Returns true at the first order with any non-null COD value, zero included. The waypoint's
     * job list and each job's order list must be non-null.
     */
    public static boolean hasCod(Waypoint waypoint) {
        for (Job job : waypoint.getJobs()) {
            for (Order order : job.getOrders()) {
                if (order.getCod() != null)
                    return true;
            }
        }
        return false;
    }

    /**
     * Unlike hasCod, the cash pickup amount must be strictly positive to count.
     */
    public static boolean hasCop(Waypoint waypoint) {
        for (Job job : waypoint.getJobs()) {
            for (Order order : job.getOrders()) {
                if (order.getCashPickup() != null && order.getCashPickup() > 0)
                    return true;
            }
        }
        return false;
    }

    /**
     * Compares each job's type case-sensitively with the RESERVATION name, so every job needs a
     * non-null type.
     */
    public static boolean hasReservation(Waypoint waypoint) {
        for (Job job : waypoint.getJobs()) {
            if (job.getType().equals(JobType.RESERVATION.toString()))
                return true;
        }
        return false;
    }

    /**
     * Folds job statuses into one code. An empty job list is pending. Jobs are read in list order,
     * and some cases end the loop early: a reservation, a locked delivery, or an unscanned
     * delivery still pending. Otherwise the final counts decide, as traced at the return.
     */
    public static int getWaypointStatus(Waypoint waypoint, Integer routeId) {
        int successCount = 0;
        int failCount = 0;
        int pendCount = 0;
        int jobSize = waypoint.getJobs().size();
        if (jobSize == 0) {
            return STATUS_PENDING;
        }

        for (Job job : waypoint.getJobs()) {
            // The first reservation job reached decides the result alone; counts gathered from
            // earlier jobs are discarded.
            if (job.getType().equals(JobType.RESERVATION.toString())) {
                if (job.getStatus().equalsIgnoreCase(StatusValue.SUCCESS.toString()))
                    return STATUS_DONE;
                else if (job.getStatus().equalsIgnoreCase(StatusValue.FAIL.toString()))
                    return STATUS_FAILED;
                else
                    return STATUS_PENDING;
            }

            // Delivery mode is matched case-insensitively here; the LockedJob row is read inside a
            // transaction that the finally block ends without marking it successful, and any
            // lookup exception is swallowed so control moves on to the scan check.
            if (job.getMode().equalsIgnoreCase(JobMode.DELIVERY.toString())) {
                final DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
                final DaoSession session = daoMaster.newSession();
                final SQLiteDatabase db = session.getDatabase();
                try {
                    LockedJobDao lockedJobDao = session.getLockedJobDao();
                    db.beginTransaction();
                    // unique() expects at most one LockedJob row per job id.
                    final LockedJob lockedJob = lockedJobDao.queryBuilder().where(
                            LockedJobDao.Properties.JobId.eq(job.getId())).unique();
                    // A locked row returns 6 immediately even if later jobs remain; a missing or
                    // unlocked row falls through.
                    if (lockedJob != null) {
                        if (lockedJob.getIsLocked()) {
                            // locked job
                            return 6;
                        }
                    }
                } catch (Exception e) {
                } finally {
                    try {
                        // Runs on every path, including the early return of 6, so the transaction
                        // opened above is always ended.
                        db.endTransaction();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // This mode check is case-sensitive and reads only the first order's van-inbound flag,
            // so a delivery job needs at least one order. A finished unscanned delivery still
            // counts as success or failure; any other status returns SCAN_NEEDED at once.
            if (job.getMode().equals(JobMode.DELIVERY.toString())
                    && job.getOrders().get(0).getIsVanInbounded() == false) { //unscanned

                if (job.getStatus().equalsIgnoreCase(StatusValue.SUCCESS.toString()))
                     successCount++;
                else if (job.getStatus().equalsIgnoreCase(StatusValue.FAIL.toString())) {
                    failCount++;
                } else
                    return STATUS_SCAN_NEEDED;
            } else {
                if (job.getStatus().equalsIgnoreCase(StatusValue.SUCCESS.toString()))
                    successCount++;
                else if (job.getStatus().equalsIgnoreCase(StatusValue.FAIL.toString()))
                    failCount++;
                else
                    pendCount++;
            }
        }

        // Each count is compared with the full job total: 3 jobs with 2 successes and 1 failure
        // match none, giving PARTIAL_DONE; 3 successes give DONE.
        return (successCount == jobSize)
                ? STATUS_DONE : (failCount == jobSize)
                ? STATUS_FAILED : (pendCount == jobSize)
                ? STATUS_PENDING : STATUS_PARTIAL_DONE;
    }

    /**
     * Counts waypoints whose jobs are all PENDING, case-insensitively. A waypoint with no jobs
     * leaves rCheck true and is counted, so [all pending, one success, no jobs] gives 2.
     */
    public static int getTotalPendingWaypoints(List<Waypoint> waypointList) {
        int rCount = 0;
        for (Waypoint waypoint : waypointList) {
            boolean rCheck = true;
            for (Job job : waypoint.getJobs()) {
                if (!job.getStatus().equalsIgnoreCase(StatusValue.PENDING.toString()))
                    rCheck = false;
            }
            if (rCheck) rCount++;
        }
        return rCount;
    }

    /**
     * Returns metres from the device's last known location to the waypoint, using the first
     * enabled provider that has a cached fix; no fresh location is requested.
     */
    public static float getDistance(Waypoint waypoint, Context context) {
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        final Map<String, Double> map = new HashMap<>();

        Location location = null;
        final List<String> providers = locationManager.getProviders(true);
        for (int i = 0; i < providers.size(); i++) {
            location = locationManager.getLastKnownLocation(providers.get(i));
            if (location != null) {
                break;
            }
        }

        if (location != null) {
            map.put("latitude", location.getLatitude());
            map.put("longitude", location.getLongitude());
        } else {
            // With no cached fix from any provider, the origin becomes latitude -1, longitude -1,
            // and the distance is measured from that point instead of signalling an error.
            map.put("latitude", -1d);
            map.put("longitude", -1d);
        }

        // convert coordinates to location
        Location locationA = new Location("");
        locationA.setLatitude(map.get("latitude"));
        locationA.setLongitude(map.get("longitude"));
        Location locationB = new Location("");
        locationB.setLatitude(waypoint.getLatitude());
        locationB.setLongitude(waypoint.getLongitude());
        return locationA.distanceTo(locationB);
    }

    /**
     * Counts orders not yet van-inbounded, only on jobs whose mode is delivery and type is
     * transaction, both matched case-insensitively; reservation and pickup jobs are ignored.
     */
    public static Integer unscannedCount(List<Waypoint> waypoint, Integer routeId) {
        int unscannedParcel = 0;
        for (Waypoint w : waypoint) {
            for (Job job : w.getJobs()) {
                if (job.getMode().equalsIgnoreCase(JobMode.DELIVERY.toString()) &&
                        job.getType().equalsIgnoreCase(JobType.TRANSACTION.toString())) {
                    for (Order order : job.getOrders()) {
                        if (!order.getIsVanInbounded())
                            unscannedParcel++;
                    }
                }
            }
        }
        return unscannedParcel;
    }

    /**
     * Turns "H am|pm" into today's date at that hour with minutes and seconds zeroed; milliseconds
     * are left at the current value. Input that does not split into exactly two tokens returns 0,
     * and a non-numeric hour throws NumberFormatException.
     */
    public static long dateStringToMillis(String endTimeString) {
        Calendar calendar = Calendar.getInstance();
        String delims = "\\s+";
        String[] arraySentence = endTimeString.split(delims);
        long millis = 0;
        if (arraySentence.length == 2) {
            int hours = Integer.parseInt(arraySentence[0]);
            String am_pm = arraySentence[1];
            // Maps 12 to 0 before the pm shift, so "12 am" is hour 0, "12 pm" is 12 and "6 pm" is
            // 18.
            if (hours == 12) hours = hours - 12;
            if (am_pm.equalsIgnoreCase("pm")) hours += 12;
            calendar.set(Calendar.HOUR_OF_DAY, hours);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            millis = calendar.getTimeInMillis();
        }
        return millis;
    }

    /**
     * Same parsing as dateStringToMillis but returns the 24-hour value: "3 pm" gives 15, "12 am"
     * gives 0, and a one-token "9am" gives 0.
     */
    public static int dateStringToHours(String endTimeString) {
        String delims = "\\s+";
        String[] arraySentence = endTimeString.split(delims);
        int hours = 0;
        if (arraySentence.length == 2) {
            hours = Integer.parseInt(arraySentence[0]);
            String am_pm = arraySentence[1];
            if (hours == 12) hours -= 12;
            if (am_pm.equalsIgnoreCase("pm")) hours += 12;
        }
        return hours;
    }

    /**
     * Sorts the given list in place and returns that same list. The key is 100 * end hour + window
     * length, so end time dominates and, for the same end, the shorter window comes first.
     */
    public static List<Waypoint> sortByTimeslot(List<Waypoint> waypoints) {
        Collections.sort(waypoints, new Comparator<Waypoint>() {
            @Override
            public int compare(final Waypoint lhs, final Waypoint rhs) {

                int lhsInt = 0;
                int rhsInt = 0;

                String lhsStartTimeString = lhs.getTimeWindowStart();
                String lhsEndTimeString = lhs.getTimeWindowEnd();

                String rhsStartTimeString = rhs.getTimeWindowStart();
                String rhsEndTimeString = rhs.getTimeWindowEnd();

                if ((lhsStartTimeString != null) && (lhsEndTimeString != null)) {
                    int lhsStartTimeMillis = WaypointListUtil.dateStringToHours(lhsStartTimeString);
                    int lhsEndTimeMillis = WaypointListUtil.dateStringToHours(lhsEndTimeString);
                    int lhsLambdaDiff = lhsEndTimeMillis - lhsStartTimeMillis;
                    // Example: "3 pm - 6 pm" gives 1800 + 3 = 1803 and "9 am - 6 pm" gives 1800 +
                    // 9 = 1809, so the 3-6 slot sorts first. A waypoint missing either bound keeps
                    // key 0 and sorts ahead of all timed ones.
                    lhsInt = (100 * lhsEndTimeMillis) + lhsLambdaDiff;
                }

                if ((rhsStartTimeString != null) && (rhsEndTimeString != null)) {
                    int rhsStartTimeMillis = WaypointListUtil.dateStringToHours(rhsStartTimeString);
                    int rhsEndTimeMillis = WaypointListUtil.dateStringToHours(rhsEndTimeString);
                    int rhsLambdaDiff = rhsEndTimeMillis - rhsStartTimeMillis;
                    rhsInt = (100 * rhsEndTimeMillis) + rhsLambdaDiff;
                }

                return Integer.valueOf(lhsInt).compareTo(rhsInt);
            }
        });
        return waypoints;
    }

    /**
     * Only the job list is examined: true when it is null or empty.
     */
    public static boolean isWaypointNonReservationAndHasNoTransactions(final Waypoint waypoint) {
        return waypoint.getJobs() == null || waypoint.getJobs().isEmpty();
    }

    /**
     * Bounds are inclusive, so latitude 90 and longitude -180 pass; because each comparison is
     * negated, a NaN coordinate makes every test false and is accepted.
     */
    public static boolean isValidLatLong(final Waypoint waypoint) {
        return !(waypoint.getLatitude() < -90) && !(waypoint.getLatitude() > 90)
                && !(waypoint.getLongitude() < -180) && !(waypoint.getLongitude() > 180);
    }
}
