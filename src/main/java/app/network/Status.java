/*
 * The three phases a Resource can report: loading, success or failure.
 */
package app.network;

public enum Status {
    LOADING,
    SUCCESS,
    FAILED
}
