/*
 * Decodes a Retrofit response body to a String; the body must be a TypedByteArray.
 */
package weldadex.swiftninja.utils;

import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class RetroFitUtil {
    public static String bodyToString(final Response response) {

        return new String(((TypedByteArray)response.getBody()).getBytes());

    }
}
