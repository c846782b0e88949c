/*
 * Declares an empty final class with no members of its own.
 */
package app.map.helper;

public final class LoadStateMap {
}
