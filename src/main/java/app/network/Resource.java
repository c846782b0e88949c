/*
 * Result wrapper carrying a response code, a message, a payload, a load Status and optional paging
 * state. Equality and hashing cover all five fields, and getMessage, getState and getLoadState are
 * aliases that return msg and paging.
 */
package app.network;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Resource<T> {
    public int code;
    public String msg;
    public T data;
    /**
     * The one field the masked constructor never defaults, so it is taken as passed, null
     * included.
     */
    public Status status;
    public LoadState paging;

    public Resource(int code, String msg, T data, Status status, LoadState paging) {
        this.code = code;
        this.msg = msg;
        this.data = data;
        this.status = status;
        this.paging = paging;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Resource) {
                Resource resource = (Resource) obj;
                // data is compared through its own equals, so payload types without one fall back
                // to identity.
                return this.code == resource.code && Intrinsics.areEqual(this.msg, resource.msg) && Intrinsics.areEqual(this.data, resource.data) && Intrinsics.areEqual(this.status, resource.status) && Intrinsics.areEqual(this.paging, resource.paging);
            }
            return false;
        }
        return true;
    }

    public final T getData() {
        return this.data;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final LoadState getPaging() {
        return this.paging;
    }

    public final Status getStatus() {
        return this.status;
    }

    // The names the observers use: message = msg, state and loadState = paging.
    public final String getMessage() {
        return this.msg;
    }

    public final LoadState getState() {
        return this.paging;
    }

    public final LoadState getLoadState() {
        return this.paging;
    }

    @Override
    public int hashCode() {
        // With code 200 and every other field null: 200*31 = 6200, and each null adds 0 before the
        // next multiply, so 6200*31*31*31 = 184704200.
        int codeHash = this.code * 31;
        String msg = this.msg;
        int msgHash = (codeHash + (msg != null ? msg.hashCode() : 0)) * 31;
        T data = this.data;
        int dataHash = (msgHash + (data != null ? data.hashCode() : 0)) * 31;
        Status status = this.status;
        int statusHash = (dataHash + (status != null ? status.hashCode() : 0)) * 31;
        LoadState paging = this.paging;
        return statusHash + (paging != null ? paging.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Resource(code=" + this.code + ", msg=" + this.msg + ", data=" + this.data + ", status=" + this.status + ", paging=" + this.paging + ")";
    }

    // Bits in mask mark the arguments that take their default value
    @SuppressWarnings("unchecked")
    public Resource(int code, String msg, Object data, Status status, LoadState paging, int mask, DefaultConstructorMarker marker) {
        // Mask bits follow parameter order: 1 sets code to 0, 2 msg to null, 4 data to null, 16
        // paging to null; bit 8 for status has no default.
        this((mask & 1) != 0 ? 0 : code, (mask & 2) != 0 ? null : msg, (T) ((mask & 4) != 0 ? null : data), status,
                (mask & 16) != 0 ? null : paging);
    }
}
