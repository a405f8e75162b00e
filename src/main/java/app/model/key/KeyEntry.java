/*
 * Realm record for a key built from an optional prefix and a suffix, with a timestamp, an expiry
 * and an int primary key. The realmGet$ accessors read the fields, the set* methods write them,
 * and the assign* methods forward to the setters. The key is set directly, by computePrimaryKey
 * only while it is still 0, or by assignTimestampAndKey, which overwrites it whenever the
 * timestamp is nonzero.
 */
package app.model.key;

import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.app_model_key_KeyEntryRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

/**
 * Realm-persisted key record; the generated proxy interface's accessors return suffix, prefix,
 * primaryKey, timestamp and expiry.
 */
public class KeyEntry extends RealmObject implements app_model_key_KeyEntryRealmProxyInterface {
    private String prefix;
    private String suffix;
    /**
     * The value 0 counts as not yet assigned in computePrimaryKey.
     */
    @PrimaryKey
    private int primaryKey;

    private long timestamp;
    private long expiry;

    public KeyEntry() {
        // A generated proxy subclass takes its Realm object context at construction; a plain
        // instance skips this.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$suffix() {
        return suffix;
    }

    @Override
    public String realmGet$prefix() {
        return prefix;
    }

    @Override
    public int realmGet$primaryKey() {
        return primaryKey;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public long realmGet$expiry() {
        return expiry;
    }

    // Derives the key from the hash of prefix + suffix unless one is already set
    public void computePrimaryKey() {
        if (realmGet$primaryKey() != 0) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // A null or empty prefix adds nothing, so the key is then the suffix's hash alone.
        if (!TextUtils.isEmpty(realmGet$prefix())) {
            builder.append(realmGet$prefix());
        }
        // Example: prefix "ab" and suffix "c" hash "abc" to 96354; a null prefix with suffix "c"
        // gives 99. A null suffix is appended as the text "null".
        setPrimaryKey(builder.append(realmGet$suffix()).toString().hashCode());
    }

    public String getSuffixCopy() {
        return realmGet$suffix();
    }

    public long getPrimaryKeyCopy() {
        return realmGet$primaryKey();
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
        // A zero timestamp leaves the key unchanged; otherwise the cast keeps the low 32 bits, so
        // 4294967297 becomes key 1.
        if (timestamp != 0) {
            setPrimaryKey((int)timestamp);
        }
        // The timestamp is stored even when it is 0.
        setTimestamp(timestamp);
    }

    public void assignSuffix(String suffix) {
        setSuffix(suffix);
    }
}
