package com.valnorix.gson.stream;

import java.io.IOException;

/**
 * Thrown by {@link JsonReader} when a malformed JSON document is
 * encountered.
 *
 */
@SuppressWarnings("serial")
public final class MalformedJsonException extends IOException {

    /**
     * Carries only a message, with no cause attached.
     */
    public MalformedJsonException(String msg) {
        super(msg);
    }

}
