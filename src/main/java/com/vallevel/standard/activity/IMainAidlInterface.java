/*
 * Defines a Binder IPC contract with four no-argument calls, each returning one string, together
 * with both ends of the call. The serving side extends Stub, which registers itself under the
 * descriptor; its onTransact maps each incoming code to the matching abstract method and writes
 * the string back. Callers turn an IBinder into the interface through asInterface. For a binder in
 * the same process that returns the local Stub; otherwise it wraps the binder in Proxy, whose
 * methods write the interface token, send the code and read the reply. The codes 0x01 to 0x04 must
 * match on both sides, because they are the only link between a Proxy method and the Stub method
 * it runs.
 */
package com.vallevel.standard.activity;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMainAidlInterface extends IInterface {

    public abstract String getUserInfo() throws RemoteException;

    public abstract String getSystemSettingPath() throws RemoteException;

    public abstract String getCookieStore() throws RemoteException;

    public abstract String getLiveSession() throws RemoteException;

    public static abstract class Stub extends Binder implements IMainAidlInterface {
        /**
         * The descriptor is written as the interface token by Proxy, checked by enforceInterface
         * in onTransact, and used as the key for the local lookup in asInterface, so changing it
         * on one side only breaks every call.
         */
        private static final String DESCRIPTOR = "com.vallevel.standard.activity.IMainAidlInterface";

        public Stub() {
            // Registering this object with attachInterface is what lets queryLocalInterface in
            // asInterface hand it back directly to same-process callers.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, and a binder whose local interface is this type is returned as
         * is, with no marshalling; any other binder is wrapped in a new Proxy on each call.
         */
        public static IMainAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface!=null && (iInterface instanceof IMainAidlInterface)) {
                return (IMainAidlInterface) iInterface;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION is the framework's descriptor query, and answering with
                // the descriptor lets a caller check which interface this binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 0x01:
                    // enforceInterface reads the token the Proxy wrote first and throws if it
                    // doesn't match the descriptor, so a mismatched request is rejected before
                    // getUserInfo runs.
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getUserInfo();
                    // writeNoException must come before the payload because Proxy calls
                    // readException before readString, and the reads must mirror the writes in
                    // order.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                case 0x02:
                    data.enforceInterface(DESCRIPTOR);
                    String _result2 = getSystemSettingPath();
                    reply.writeNoException();
                    reply.writeString(_result2);
                    return true;
                case 0x03:
                    data.enforceInterface(DESCRIPTOR);
                    String _result3 = getCookieStore();
                    reply.writeNoException();
                    reply.writeString(_result3);
                    return true;
                case 0x04:
                    data.enforceInterface(DESCRIPTOR);
                    String _result4 = getLiveSession();
                    reply.writeNoException();
                    reply.writeString(_result4);
                    return true;
                default:
                    break;
            }
            // Codes not handled above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IMainAidlInterface {
            /**
             * Binder of the serving side, through which every call on this Proxy is sent; asBinder
             * returns it.
             */
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote=remote;
            }

            @Override
            public IBinder asBinder(){
                return remote;
            }

            @Override
            public String getUserInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a blocking two-way call, so the reply parcel is filled by
                    // the time transact returns.
                    remote.transact(0x01, _data, _reply, 0);
                    // readException rethrows an exception that the serving side wrote, so _result
                    // is read only from a normal reply.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getSystemSettingPath() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(0x02, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getCookieStore() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(0x03, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getLiveSession() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(0x04, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
