/*
 * Serving-side Binder contract for one call that takes a string argument and returns a string.
 * Stub attaches itself under the descriptor. Its onTransact checks the interface token, reads the
 * argument, passes it to the subclass's request, and writes the no-exception marker followed by
 * the result.
 */
package com.vallevel.standard.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHttpService extends IInterface {

    public abstract String request(String jsonParameter) throws RemoteException;

    public static abstract class Stub extends Binder implements IHttpService {

        private static final String DESCRIPTOR = "com.vallevel.standard.service.IHttpService";
        /**
         * FIRST_CALL_TRANSACTION is the lowest code for user calls, so request uses that value
         * plus 0, and a caller must send the same code.
         */
        static final int TRANSACTION_request = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_request:
                    data.enforceInterface(DESCRIPTOR);
                    // The argument is read after enforceInterface has consumed the token, which
                    // matches a caller that writes the token first and the string second.
                    String parameter = data.readString();
                    String result = request(parameter);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                default:
                    break;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
