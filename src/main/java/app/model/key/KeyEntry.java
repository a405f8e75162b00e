package app.model.key;

import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.x0;

/**
 * Realm-persisted key record; the x0 accessors a(), b(), c(), d() and f() return suffix, prefix,
 * primaryKey, timestamp and expiry.
 */
public class KeyEntry extends RealmObject implements x0 {
    private String prefix;
    private String suffix;
    private int primaryKey;

    private long timestamp;
    private long expiry;

    public KeyEntry() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).e();
        }
    }

    @Override
    public String a() {
        return suffix;
    }

    @Override
    public String b() {
        return prefix;
    }

    @Override
    public int c() {
        return primaryKey;
    }

    @Override
    public long d() {
        return timestamp;
    }

    @Override
    public long f() {
        return expiry;
    }

    // Derives the key from the hash of prefix + suffix unless one is already set
    public void computePrimaryKey() {
        // Zero counts as unset, so a key already set by setPrimaryKey or assignTimestampAndKey is
        // never overwritten here.
        if (c() != 0) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(b())) {
            builder.append(b());
        }
        // A null or empty prefix is skipped, but a null suffix is appended as the text "null".
        // Example: prefix "a", suffix "b" gives "ab".hashCode() = 3105.
        setPrimaryKey(builder.append(a()).toString().hashCode());
    }

    public String getSuffixCopy() {
        return a();
    }

    public long getPrimaryKeyCopy() {
        return c();
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setPrimaryKey(int primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void assignPrefix(String prefix) {
        setPrefix(prefix);
    }

    public void assignExpiry(long expiry) {
        setExpiry(expiry);
    }

    public void assignTimestampAndKey(long timestamp) {
        if (timestamp != 0) {
            // Only the low 32 bits survive the cast, e.g. 4294967297L becomes key 1; a zero
            // timestamp leaves the key as it was.
            setPrimaryKey((int)timestamp);
        }
        setTimestamp(timestamp);
    }

    public void assignSuffix(String suffix) {
        setSuffix(suffix);
    }
}
