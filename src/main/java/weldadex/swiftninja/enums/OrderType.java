package weldadex.swiftninja.enums;

public enum OrderType {

    /**
     * Strings equal the constant names. Callers compare them to an order's type ignoring case.
     */
    NORMAL("NORMAL"),
    C2C("C2C"),
    RETURN("RETURN");

    private String value;

    OrderType(String value){
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
