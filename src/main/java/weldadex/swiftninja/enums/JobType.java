/*
 * Lists job kinds; toString gives the same text as each constant's name.
 */
package weldadex.swiftninja.enums;

public enum JobType {

    RESERVATION("RESERVATION"),
    TRANSACTION("TRANSACTION");

    private String value;

    JobType(String value){
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
