/*
 * Gives each kind of driver request a fixed integer code, one to ten in declaration order;
 * getValue returns that code for callers that need the number.
 */
package weldadex.swiftninja.utils;

public class AccessTokenUtil {

    public enum RequestCode {
        ROUTE_DOWNLOAD(1),
        SUBMIT_SCAN(2),
        RESEND_SMS(3),
        UPDATE_JOB(4),
        START_ROUTE(5),
        UPDATE_APP_VERSION(6),
        GET_DRIVER_CODE(7),
        ORDER_QUOTATION(8),
        HANDOVER_PARCEL(9),
        UPDATE_IMAGE_JOB(10);

        private int _value;

        RequestCode(int Value) {
            this._value = Value;
        }

        public int getValue() {
            return _value;
        }
    }

}
