/*
 * Starts and stops services through the stored Context. Each map entry is copied into the intent
 * as a typed extra, and the whole map is also added under "data".
 */
package weldadex.swiftninja.services.managers;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class ServiceManagerImpl implements IServiceManager {

    private Context mContext;

    public ServiceManagerImpl(Context context) {
        mContext = context;
    }

    @Override
    public void initiateService(Class<?> mClass, Map<String, Object> dataMap, String serviceName) {
        Intent intent = new Intent(mContext, mClass);
        if (dataMap != null) {
            for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
                Object value = entry.getValue();
                String key = entry.getKey().toString();
                // Types are matched by exact class, so a value of any other type, such as a Short
                // or an ArrayList subclass, gets no extra of its own and travels only inside the
                // "data" map.
                if (value.getClass().equals(Integer.class)) {
                    intent.putExtra(key, (int) value);
                } else if (value.getClass().equals(String.class)) {
                    intent.putExtra(key, value.toString());
                } else if (value.getClass().equals(Boolean.class)) {
                    intent.putExtra(key, (boolean) value);
                } else if (value.getClass().equals(Double.class)) {
                    intent.putExtra(key, (double) value);
                } else if (value.getClass().equals(Long.class)) {
                    intent.putExtra(key, (long) value);
                } else if (value.getClass().equals(Float.class)) {
                    intent.putExtra(key, (float) value);
                } else if (value.getClass().equals(ArrayList.class)) {
                    intent.putExtra(key, (ArrayList) value);
                }
            }
            // The cast needs dataMap to be Serializable; the HashMap that OrderQuotationService
            // passes is.
            intent.putExtra("data", (Serializable) dataMap);

        }
        // With a null map the intent is sent with no extras.
        mContext.startService(intent);
    }

    @Override
    public void stopService(Class<?> mClass) {
        // Stops the service by its class, whatever extras started it.
        mContext.stopService(new Intent(mContext, mClass));
    }

    private void _onStart(Intent intent, int startId) {
    }
}
