/*
 * Holds the outcome of an order quotation request: an estimated amount, an error message and a
 * success flag. Each value is set on its own through its setter, and nothing checks them against
 * each other.
 */
package weldadex.swiftninja.events;

/**
 * This event class will process the events
 * for getting the quotation of an order.
 */
public class GetOrderQuotationEvent {
    private double estimatedAmount;
    private String errorMessage;
    /**
     * Starts false, so an event that is never marked successful reads as failed.
     */
    private boolean isSuccess = false;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public double getEstimatedAmount() {
        return estimatedAmount;
    }

    public void setEstimatedAmount(double estimatedAmount) {
        this.estimatedAmount = estimatedAmount;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
