package weldadex.swiftninja.api.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the provisioning call, read from its "data" object.
 */
public class ProvisionResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("currency_symbol")
        private String currencySymbol;

        public String getCurrencySymbol() {
            return currencySymbol;
        }
    }
}
