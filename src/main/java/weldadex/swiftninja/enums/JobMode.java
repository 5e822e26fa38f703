/*
 * Lists job modes; PICKUP's toString is "PICK_UP", so valueOf(toString()) fails for that constant.
 */
package weldadex.swiftninja.enums;

public enum JobMode {

    DELIVERY("DELIVERY"),
    PICKUP("PICK_UP");

    private String value;

    JobMode(String value){
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
