// Stand-in for AMap search SDK's AMapException: the real SDK needs AMap's servers; this keeps the
// result codes the stand-in searches report to their listeners.
package com.amap.api.services.core;

public class AMapException extends Exception {
    private static final long serialVersionUID = 1L;
    /** Search succeeded. */
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** A query argument was missing or invalid. */
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;

    private final int errorCode;

    public AMapException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
