/*
 * Has no fields or methods, so only its type carries meaning.
 */
package weldadex.swiftninja.events;

public class FcmRouteSyncEvent {
}
