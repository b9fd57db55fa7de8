/*
 * Stand-in for the Bmob cloud SDK (not served by any registry): a small working replacement that
 * keeps the "cloud" tables in this process. Bmob.initialize must run before any save or query.
 */
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.exception.BmobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Bmob {
    private static BmobConfig config;
    /** One table per bean class, holding the rows that save() sent. */
    private static final Map<Class<?>, List<BmobObject>> tables = new HashMap<>();

    public static void initialize(BmobConfig bmobConfig) {
        config = bmobConfig;
    }

    /** The error of a call made before initialize, or null. */
    static BmobException notInitialized() {
        boolean ready = config != null && config.applicationId != null && config.applicationId.length() > 0;
        return ready ? null : new BmobException("Bmob is not initialized");
    }

    static synchronized List<BmobObject> table(Class<?> beanClass) {
        List<BmobObject> rows = tables.get(beanClass);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(beanClass, rows);
        }
        return rows;
    }

    /** Results reach the listeners on the main thread, as the cloud's do. */
    static void deliver(Runnable result) {
        new Handler(Looper.getMainLooper()).post(result);
    }
}
