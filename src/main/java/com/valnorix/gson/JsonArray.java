package com.valnorix.gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A class representing an array type in json.
 * A JsonArray contains a list of JsonElements, which can be primitives or other JsonElements.
 *
 */
public final class JsonArray extends JsonElement implements Iterable<JsonElement>{
    /**
     * Iteration, equality and hash code all follow this list, so element order counts.
     */
    private final List<JsonElement> elements;

    public JsonArray() {
        elements = new ArrayList<JsonElement>();
    }

    /**
     * Adds the specified element to self.
     * @param element the element that needs to be added to the array.
     */
    public void add(JsonElement element) {
        // A null is stored as JsonNull.INSTANCE, so the list never holds null.
        if (element == null) {
            element = JsonNull.INSTANCE;
        }
        elements.add(element);
    }

    /**
     * Returns an iterator over all the elements in the JsonArray.
     */
    @Override
    public Iterator<JsonElement> iterator() {
        return elements.iterator();
    }

    /**
     * The getAs methods work only on an array with exactly one element and delegate to that
     * element; an empty array or one with two or more elements throws IllegalStateException.
     */
    @Override
    public Number getAsNumber() {
        if (elements.size() == 1) {
            return elements.get(0).getAsNumber();
        }
        throw new IllegalStateException();
    }

    @Override
    public String getAsString() {
        if (elements.size() == 1) {
            return elements.get(0).getAsString();
        }
        throw new IllegalStateException();
    }

    @Override
    public double getAsDouble() {
        if (elements.size() == 1) {
            return elements.get(0).getAsDouble();
        }
        throw new IllegalStateException();
    }

    @Override
    public long getAsLong() {
        if (elements.size() == 1) {
            return elements.get(0).getAsLong();
        }
        throw new IllegalStateException();
    }

    @Override
    public int getAsInt() {
        if (elements.size() == 1) {
            return elements.get(0).getAsInt();
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean getAsBoolean() {
        if (elements.size() == 1) {
            return elements.get(0).getAsBoolean();
        }
        throw new IllegalStateException();
    }

    /**
     * Equal only to another JsonArray whose elements are equal in the same order.
     */
    @Override public boolean equals(Object o) {
        return (o == this) || (o instanceof JsonArray)
                && ((JsonArray) o).elements.equals(elements);
    }

    @Override public int hashCode() {
        return elements.hashCode();
    }
}
