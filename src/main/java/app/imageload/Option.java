/*
 * Typed, named setting that carries a default value and an updater, which writes the setting into
 * a cache-key digest. Identity rests on the key string alone, so two options with the same key but
 * different defaults or updaters are equal and hash alike. The UTF-style key bytes are computed
 * lazily by Options and kept in this object.
 */
package app.imageload;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Option<T> {
    /**
     * Writes nothing to the digest, so options built with of() leave the disk cache key unchanged.
     */
    public static final CacheKeyUpdater<Object> EMPTY_UPDATER = new CacheKeyUpdater<Object>() {
        @Override
        public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        }
    };


    public final String key;

    public final T value;

    public final CacheKeyUpdater<T> encoder;
    /**
     * Filled on first use by Options.updateDiskCacheKey; volatile makes the write visible across
     * threads, and a race only recomputes identical bytes.
     */
    public volatile byte[] cacheKeyBytes;

    public Option(String key, T value, CacheKeyUpdater<T> encoder) {
        // A null or empty key is rejected, since equality and hashing depend on it.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.encoder = encoder;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public String toString() {
        return androidx.activity.result.a_2.f("Option{key='").append(key).append('\'').append('}').toString();
    }

    /**
     * Note the argument order: value first, then key.
     */
    public static Option of(Object value, String key) {
        return new Option<>(key, value, EMPTY_UPDATER);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    public interface CacheKeyUpdater<T> {
        void update(byte[] keyBytes, T value, MessageDigest messageDigest);
    }
}
