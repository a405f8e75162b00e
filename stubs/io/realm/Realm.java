// Stand-in for Realm (served, but its native library cannot load on a JVM): a small in-memory
// replacement. Each configuration name is one store that lives as long as the process; objects are
// kept per class and replaced by their @PrimaryKey value. init keeps the application context.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import io.realm.annotations.PrimaryKey;

public class Realm implements Closeable {
    private static Context applicationContext;
    private static final Map<String, Map<Class<?>, Map<Object, RealmModel>>> STORES = new HashMap<>();

    private final Map<Class<?>, Map<Object, RealmModel>> tables;

    private Realm(Map<Class<?>, Map<Object, RealmModel>> tables) {
        this.tables = tables;
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    static Context getApplicationContext() {
        return applicationContext;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (STORES) {
            Map<Class<?>, Map<Object, RealmModel>> tables = STORES.get(configuration.getRealmFileName());
            if (tables == null) {
                tables = new HashMap<>();
                STORES.put(configuration.getRealmFileName(), tables);
            }
            return new Realm(tables);
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * Unlike Realm, this stub has no rollback: changes made before the transaction throws stay in
     * the store.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (tables) {
            transaction.execute(this);
        }
    }

    public void deleteAll() {
        synchronized (tables) {
            tables.clear();
        }
    }

    /**
     * Unlike Realm, this stub does not throw outside a write transaction, and it keeps the object
     * itself rather than a copy, so later changes to the object show in queries.
     */
    public void insertOrUpdate(RealmModel object) {
        synchronized (tables) {
            Map<Object, RealmModel> table = tables.get(object.getClass());
            if (table == null) {
                table = new LinkedHashMap<>();
                tables.put(object.getClass(), table);
            }
            Object key = primaryKey(object);
            table.put(key != null ? key : new Object(), object);
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        synchronized (tables) {
            Map<Object, RealmModel> table = tables.get(clazz);
            ArrayList<E> rows = new ArrayList<>();
            if (table != null) {
                for (RealmModel row : table.values()) {
                    rows.add(clazz.cast(row));
                }
            }
            return new RealmQuery<>(rows);
        }
    }

    /**
     * Empty in this stub, so the instance keeps working after close; Realm makes a closed instance
     * unusable.
     */
    @Override
    public void close() {
    }

    private static Object primaryKey(RealmModel object) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    return fieldValue(object, field.getName());
                }
            }
        }
        return null;
    }

    static Object fieldValue(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "'");
    }
}
