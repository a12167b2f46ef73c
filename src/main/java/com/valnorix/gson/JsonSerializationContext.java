package com.valnorix.gson;

/**
 * Context for serialization that is passed to custom serialization routines.
 */
public interface JsonSerializationContext {
}
