package com.valnorix.gson;

/**
 * Context for deserialization that is passed to custom deserialization routines.
 */
public interface JsonDeserializationContext {
}
