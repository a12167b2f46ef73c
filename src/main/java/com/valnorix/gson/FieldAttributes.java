package com.valnorix.gson;

import com.valnorix.gson.internal.$Gson$Preconditions;

import java.lang.reflect.Field;

/**
 * Metadata for a field.
 */
public final class FieldAttributes {
    private final Field field;

    /**
     * Constructor that takes the {@link Field} to wrap.
     *
     * @param f the field to wrap
     */
    public FieldAttributes(Field f) {
      // A null field is rejected here, so field is never null afterwards.
      $Gson$Preconditions.checkNotNull(f);
      this.field = f;
    }
}
