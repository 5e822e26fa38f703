/*
 * Listener base whose constructor injects dependencies from the application object graph.
 */
package weldadex.swiftninja.base;

import weldadex.swiftninja.NVDriverApplication;

public class BaseListener implements IBaseListener {
    public BaseListener() {
        NVDriverApplication.getObjectGraph().inject(this);
    }
}
