/*
 * Lists reservation kinds; each toString text equals the constant name, so valueOf accepts it.
 */
package weldadex.swiftninja.enums;

public enum ReservationType {

    HYPERLOCAL("HYPERLOCAL"),
    ON_DEMAND("ON_DEMAND"),
    REGULAR("REGULAR");

    private String value;

    ReservationType(String value){
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

}
