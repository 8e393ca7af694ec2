/*
 * Collection of option values that both answers lookups and feeds a disk cache key. Hashing walks
 * the stored options, lazily caching each option's key bytes, and hands the bytes and stored value
 * to that option's own updater.
 */
package app.imageload;

import java.security.MessageDigest;

public final class Options implements Key {
    public final w4.b_2 values = new w4.b_2<>();

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Order of entries fixes the order of digest updates, so equal contents in a different
        // order could hash differently.
        for (int i = 0; i < values.d; ++i) {
            Option<?> option = (Option<?>) values.h(i);
            Object value = values.l(i);
            Option.CacheKeyUpdater rawUpdater = option.encoder;
            // Encodes the key once per option and reuses it on later calls.
            if (option.cacheKeyBytes == null) {
                option.cacheKeyBytes = option.key.getBytes(Key.CHARSET);
            }
            rawUpdater.update(option.cacheKeyBytes, value, messageDigest);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Option<T> option) {
        // Falls back to the option's default only when the option is absent; a stored null comes
        // back as null, not the default.
        return values.containsKey(option) ? (T) values.getOrDefault(option, null) : option.value;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            // Equality and hash delegate to the stored values, so two sets holding the same
            // options and values match.
            return values.equals(other.values);
        }

        return false;
    }

    @Override
    public String toString() {
        return androidx.activity.result.a_2.f("Options{values=").append(values).append('}').toString();
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
