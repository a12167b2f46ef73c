// Stand-in for the hidden platform interface com.android.internal.util.Predicate, which Fresco
// 1.5.0's ImagePipelineFactory names and android-all 15 (Robolectric's Android) no longer holds.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
