/*
 * Stand-in for the Bmob cloud SDK's query (see Bmob): findObjects returns the stored rows of the
 * listener's bean class whose fields equal every addWhereEqualTo value.
 */
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BmobQuery<T> {
    private final Map<String, Object> whereEqual = new LinkedHashMap<>();

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        whereEqual.put(key, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public void findObjects(final FindListener<T> listener) {
        final BmobException error = Bmob.notInitialized();
        final List<T> found = new ArrayList<>();
        // In this stub every matching row is returned, unlike the Bmob cloud, whose queries return
        // at most 10 rows unless setLimit raises that limit.
        if (error == null) {
            // The bean class is the type argument of the listener's anonymous class.
            Class<?> beanClass = (Class<?>) ((ParameterizedType) listener.getClass().getGenericSuperclass())
                    .getActualTypeArguments()[0];
            List<BmobObject> rows = Bmob.table(beanClass);
            synchronized (rows) {
                for (BmobObject row : rows) {
                    if (matches(row)) {
                        found.add((T) row);
                    }
                }
            }
        }
        Bmob.deliver(new Runnable() {
            @Override
            public void run() {
                listener.done(error == null ? found : null, error);
            }
        });
    }

    private boolean matches(Object row) {
        for (Map.Entry<String, Object> where : whereEqual.entrySet()) {
            Object value = fieldValue(row, where.getKey());
            if (value == null ? where.getValue() != null : !value.equals(where.getValue())) {
                return false;
            }
        }
        return true;
    }

    private static Object fieldValue(Object row, String name) {
        for (Class<?> c = row.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(row);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
