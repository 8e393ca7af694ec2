/*
 * Decoder that can also create an encoder for a given Options set.
 */
package app.imageload;

import c4.v_2;

public interface ResourceDecoderFactory<T> extends ResourceDecoder<v_2<T>> {
    ResourceEncoder createEncoder(Options options);
}
