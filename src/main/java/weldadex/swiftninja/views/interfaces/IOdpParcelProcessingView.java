/*
 * Declares the same five callbacks as IHyperlocalParcelCreateView: a progress dialog pair, a
 * quotation error text, a double quotation on success, and failure.
 */
package weldadex.swiftninja.views.interfaces;

public interface IOdpParcelProcessingView {

    void showProgressDialog();

    void dismissProgressDialog();

    void showQuotationErrorMessage(String errorMessage);

    void orderQuotationApiSuccess(double quotation);

    void orderQuotationApiFailed();
}
