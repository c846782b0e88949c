/*
 * Declares a two-method binder callback for initialization success or failure, with an abstract
 * Stub that receives the calls in the implementing process and dispatches them to onInitSuccess or
 * onInitFailure.
 */
package app.tsm.connect;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InitCallback extends IInterface {

    void onInitSuccess() throws RemoteException;

    void onInitFailure() throws RemoteException;

    public abstract class InitCallbackStub extends Binder implements InitCallback {
        public InitCallbackStub() {
            // Attaching the descriptor lets queryLocalInterface return this object directly to
            // callers in the same process.
            attachInterface(this, "com.unionpay.mobile.tsm.connect.IInitCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static final String interfaceDescriptor = "com.unionpay.mobile.tsm.connect.IInitCallback";

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(interfaceDescriptor);
                    return true;
                }
                case TRANSACTION_onInitSuccess: {
                    // enforceInterface rejects a parcel whose interface token differs from the
                    // descriptor before the callback runs.
                    data.enforceInterface(interfaceDescriptor);
                    onInitSuccess();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onInitFailure: {
                    data.enforceInterface(interfaceDescriptor);
                    onInitFailure();
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Codes must match the order the calling side uses: +0 is success, +1 is failure.
         */
        static final int TRANSACTION_onInitSuccess = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onInitFailure = (IBinder.FIRST_CALL_TRANSACTION + 1);
    }
}
