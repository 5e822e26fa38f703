/*
 * Starts and stops Android services by class, passing optional data to a started service.
 */
package weldadex.swiftninja.services.managers;

import java.util.Map;

public interface IServiceManager {
    void initiateService(Class<?> mClass, Map<String, Object> dataMap, String serviceName);
    void stopService(Class<?> mClass);
}
