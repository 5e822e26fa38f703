/*
 * Lists shipper types, of which NEZ is the only one; toString returns that text.
 */
package weldadex.swiftninja.enums;

public enum ShipperType {
    NEZ("NEZ");

    private String value;

    ShipperType(String value){
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
