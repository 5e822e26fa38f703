package weldadex.swiftninja.api.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the provisioning call: the app and the device it runs on. The fields are set directly.
 */
public class ProvisionRequest {

    public String application;
    public String imei;
    public String os;
    @SerializedName("os_version")
    public String osVersion;
    public String brand;
    public String manufacturer;
    public String model;
    public String product;
    public boolean rooted;
    @SerializedName("current_app_version_name")
    public String currentAppVersionName;
    @SerializedName("current_app_version_code")
    public int currentAppVersionCode;
}
