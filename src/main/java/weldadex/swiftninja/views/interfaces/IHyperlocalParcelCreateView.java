/*
 * View contract for a quotation request: a progress dialog to show and dismiss, an error text,
 * success with the amount as a double, or failure.
 */
package weldadex.swiftninja.views.interfaces;

public interface IHyperlocalParcelCreateView {
    void showProgressDialog();

    void dismissProgressDialog();

    void showQuotationErrorMessage(String errorMessage);

    void orderQuotationApiSuccess(double s);

    void orderQuotationApiFailed();
}
