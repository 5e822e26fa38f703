/*
 * Holds a title and icon resource id for one list row.
 */
package weldadex.swiftninja.recyclers;

public class Information {
    public String title;
    public int iconId;
}
