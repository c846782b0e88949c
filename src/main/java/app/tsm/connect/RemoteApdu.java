/*
 * Defines a four-method binder interface for sending a string command with an int slot, setting a
 * channel, closing, and registering an InitCallback. Its abstract Stub supplies only the client
 * side: asInterface turns an IBinder into a RemoteApdu, and the nested proxy writes each call's
 * arguments into a Parcel, performs a synchronous transact, rethrows any remote exception and
 * reads the reply.
 */
package app.tsm.connect;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteApdu extends IInterface {

    String transmit(String command, final int slot) throws RemoteException;

    void setChannel(final int value) throws RemoteException;

    void close() throws RemoteException;

    void registerCallback(final InitCallback callback) throws RemoteException;

    abstract class RemoteApduStub extends Binder implements RemoteApdu {
        public static RemoteApdu asInterface(IBinder binder) {
            // A null binder yields null; a binder from this process that already implements
            // RemoteApdu is used directly, and any other is wrapped in a proxy.
            if (binder == null) return null;
            IInterface target = binder.queryLocalInterface(descriptor);
            if (target != null && target instanceof RemoteApdu) {
                return (RemoteApdu) target;
            }
            return new RemoteApduProxy(binder);
        }

        // Client-side proxy that marshals each call over the remote binder
        public static class RemoteApduProxy implements RemoteApdu {
            public IBinder remote;

            public RemoteApduProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String transmit(String command, final int slot) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    // Token first, then the arguments in this order; the receiving side must read
                    // them in the same order.
                    data.writeInterfaceToken(descriptor);
                    data.writeString(command);
                    data.writeInt(slot);
                    // Flags 0 makes the call synchronous, so the reply parcel is filled before
                    // transact returns.
                    remote.transact(TRANSACTION_transmit, data, reply, 0);
                    // readException rethrows an exception written by the remote side before any
                    // result is read.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;

            }

            @Override
            public void setChannel(final int value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeInt(value);
                    // setChannel is sent with the setslot transaction code.
                    remote.transact(TRANSACTION_setslot, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void close() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    remote.transact(TRANSACTION_close, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerCallback(final InitCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    // A null callback is sent as a null binder; otherwise the callback's binder
                    // travels so the remote side can call back into it.
                    data.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    remote.transact(TRANSACTION_registerCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        private final static String descriptor = "com.unionpay.mobile.tsm.connect.IRemoteApdu";

        /**
         * Codes are numbered from FIRST_CALL_TRANSACTION in method order and must match the
         * serving side.
         */
        private static final int TRANSACTION_transmit = FIRST_CALL_TRANSACTION + 0;
        private static final int TRANSACTION_setslot = FIRST_CALL_TRANSACTION + 1;
        private static final int TRANSACTION_close = FIRST_CALL_TRANSACTION + 2;
        private static final int TRANSACTION_registerCallback = FIRST_CALL_TRANSACTION + 3;
    }
}
