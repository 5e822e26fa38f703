/*
 * Says which party pays the fee; each toString text equals the constant's name.
 */
package weldadex.swiftninja.enums;

public enum FeePayer {
    SENDER("SENDER"),
    RECIPIENT("RECIPIENT");

    private String value;

    FeePayer(String value){
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
