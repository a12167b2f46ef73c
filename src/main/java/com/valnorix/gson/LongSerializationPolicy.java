package com.valnorix.gson;

/**
 * This enumeration defines the two standard ways by which a field of type {@code long}
 * can be serialized.
 *
 */
public enum LongSerializationPolicy {
    /**
     * This is the "default" serialization policy that will output a {@code Long} object as a JSON
     * number. For example, assume an object has a long field named "f" then the serialized output
     * would be {@code {"f":123}}.
     *
     */
    DEFAULT {},

    /**
     * Serializes a {@code long} field as a JSON string. For example, a long field whose
     * value is {@code 123} will be serialized as {@code {"f":"123"}}.
     *
     */
    STRING {};
}
