/*
 * A non-cancelable dialog that asks about a permission with a later button and a now button. The
 * constructor inflates the layout and binds the views, so the chained setters can fill the texts
 * before show; onCreate only installs that view. A click on either button dismisses the dialog
 * first, then calls onCancel or onConfirm on the listener if one is set.
 */
package app.permission.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.braleno.taxipassenger.R;

public class PermissionDialog extends Dialog implements View.OnClickListener {

    public View contentView;
    public TextView permissionText;
    public TextView titleText;
    public TextView cancelButton;
    public TextView confirmButton;
    public Listener listener;

    public PermissionDialog(@NonNull Context context) {
        super(context, R.style.SystemShareMenuDialog);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.rationale_dialog_layout, null);
        bindViews(this.contentView);
    }

    public PermissionDialog setTitleText(String title) {
        this.titleText.setText(title);
        return this;
    }

    public PermissionDialog setPermissionName(String permissionName) {
        // Puts the name into a fixed sentence. Example: 定位 gives 允许获取定位权限, and several names
        // joined by the requester appear together in one sentence.
        this.permissionText.setText(String.format("允许获取%s权限", permissionName));
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_request_permission_later:
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                break;

            case R.id.btn_request_permission_now:
                dismiss();
                if (listener != null) {
                    listener.onConfirm(this);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.contentView);
        // Back presses and outside touches do not dismiss it, so only the two buttons close it.
        setCancelable(false);

    }

    public PermissionDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public final void bindViews(View root) {
        permissionText = root.findViewById(R.id.request_permission_name);
        titleText = root.findViewById(R.id.request_permission_title);
        cancelButton = root.findViewById(R.id.btn_request_permission_later);
        confirmButton = root.findViewById(R.id.btn_request_permission_now);

        // Both buttons share this dialog's onClick, which tells them apart by view id.
        this.cancelButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
    }

    public interface Listener {
        void onConfirm(Dialog dialog);

        void onCancel();
    }
}
