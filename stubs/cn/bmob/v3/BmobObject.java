/*
 * Stand-in for the Bmob cloud SDK's row base class (see Bmob): save() stores the row in this
 * process's table of its class and answers with its new object id.
 */
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import java.util.List;
import java.util.UUID;

public class BmobObject {
    private String objectId;

    public String getObjectId() {
        return objectId;
    }

    public void save(final SaveListener<String> listener) {
        final BmobException error = Bmob.notInitialized();
        if (error == null) {
            List<BmobObject> rows = Bmob.table(getClass());
            synchronized (rows) {
                objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
                rows.add(this);
            }
        }
        final String id = error == null ? objectId : null;
        Bmob.deliver(new Runnable() {
            @Override
            public void run() {
                listener.done(id, error);
            }
        });
    }
}
