/*
 * Gives PermissionDeniedListener and PermissionGrantedListener one shared cancel hook, which both
 * call from onCancel.
 */
package app.permission.dialog2;

public final class PermissionDialogUtil {
    // 默认的取消操作，不做任何处理
    public static void dispatchCancel(PermissionDialog.Listener listener) {
    }
}
