/*
 * Returns true only for a non-null collection that holds at least one element.
 */
package app.concurrent;

import java.util.Collection;

public final class CollectionExtKt {
    public static final <T> boolean isNotEmpty(final Collection<? extends T> collection) {
        return (collection == null || collection.isEmpty()) ? false : true;
    }
}
