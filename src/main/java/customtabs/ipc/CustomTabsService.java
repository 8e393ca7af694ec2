/*
 * Client side of the Custom Tabs service interface. ServiceProxy wraps a remote IBinder and turns
 * each method into one synchronous transact call. Each call writes the interface token and then
 * the arguments in a fixed order, reads any remote exception, then decodes an int result. The
 * transaction codes are warmup 2, newSession 3, mayLaunchUrls 4, prefetch 7, extraCommand 8,
 * validateRelationship 9 and mayLaunchUrl 11. Nullable Parcelables are written by ParcelWriter as
 * a presence flag, which is the same layout CustomTabsCallback.ParcelReader reads.
 */
package customtabs.ipc;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.ArrayList;

import n.l_2;

public interface CustomTabsService extends IInterface {
    String DESCRIPTOR = "android$support$customtabs$ICustomTabsService".replace('$', '.');

    /**
     * The callback is sent as a binder object, so the service calls back into it over IPC.
     */
    boolean newSession(l_2 callback) throws RemoteException;

    boolean mayLaunchUrl(CustomTabsCallback cb, Uri uri, Bundle extras) throws RemoteException;

    int extraCommand(CustomTabsCallback cb, String commandName, Bundle args) throws RemoteException;

    boolean warmup() throws RemoteException;

    boolean prefetch(CustomTabsCallback cb, Uri uri) throws RemoteException;

    boolean mayLaunchUrls(CustomTabsCallback cb, Uri any, Bundle bundle, ArrayList list) throws RemoteException;

    boolean validateRelationship(CustomTabsCallback cb, int i, Uri any, Bundle bundle) throws RemoteException;

    abstract class ServiceStub extends Binder implements CustomTabsService {
        public static final int NO_TRANSACTION;

        static {
            NO_TRANSACTION = 0;
        }

        public static final class ServiceProxy implements CustomTabsService {
            /**
             * The binder that every transaction goes to, and also the object asBinder returns.
             */
            public IBinder remote;

            public ServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final boolean newSession(l_2 callback) throws RemoteException {
                // Both parcels come from the shared pool. The finally block returns them even when
                // transact or readException throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeStrongInterface(callback);
                    // Flags 0 makes this a two-way call that blocks until the reply arrives.
                    remote.transact(3, obtain, obtain2, 0);
                    // Rethrows an exception written by the remote side before the result is read.
                    obtain2.readException();
                    return obtain2.readInt() != 0;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final boolean mayLaunchUrl(CustomTabsCallback callback, Uri uri, Bundle bundle) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeStrongInterface(callback);
                    ParcelWriter.writeParcelable(obtain, uri);
                    ParcelWriter.writeParcelable(obtain, bundle);
                    remote.transact(11, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt() != 0;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final int extraCommand(CustomTabsCallback callback, String commandName, Bundle args) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeStrongInterface(callback);
                    obtain.writeString(commandName);
                    ParcelWriter.writeParcelable(obtain, args);
                    remote.transact(8, obtain, obtain2, 0);
                    obtain2.readException();
                    // The remote int is returned as it is, with no conversion to boolean.
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final boolean warmup() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    // The single argument is the long value 0.
                    obtain.writeLong(0L);
                    remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();

                    boolean ret = obtain2.readInt() != 0;
                    return ret;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final boolean prefetch(CustomTabsCallback callback, Uri uri) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeStrongInterface(callback);
                    ParcelWriter.writeParcelable(obtain, uri);
                    remote.transact(7, obtain, obtain2, 0);
                    obtain2.readException();

                    return obtain2.readInt() != 0;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final boolean mayLaunchUrls(CustomTabsCallback callback, Uri uri, Bundle bundle, ArrayList list) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeStrongInterface(callback);
                    ParcelWriter.writeParcelable(obtain, uri);
                    ParcelWriter.writeParcelable(obtain, bundle);
                    // The list is written as a count followed by each element with its presence
                    // flag. For example, [uriA, null] is written as 2, 1, uriA's data, 0. A null
                    // list throws NullPointerException before transact, and the finally block
                    // still recycles both parcels.
                    int size = list.size();
                    obtain.writeInt(size);
                    for (int i = 0; i < size; i++) {
                        ParcelWriter.writeParcelable(obtain, (Parcelable) list.get(i));
                    }
                    remote.transact(4, obtain, obtain2, 0);
                    obtain2.readException();

                    return obtain2.readInt() != 0;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final boolean validateRelationship(CustomTabsCallback callback, int i, Uri uri, Bundle bundle) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeStrongInterface(callback);
                    // The int goes before the URI and the Bundle. The receiver must read the
                    // fields in this same order.
                    obtain.writeInt(i);
                    ParcelWriter.writeParcelable(obtain, uri);
                    ParcelWriter.writeParcelable(obtain, bundle);
                    remote.transact(9, obtain, obtain2, 0);
                    obtain2.readException();

                    return obtain2.readInt() != 0;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }
        }

    }

    final class ParcelWriter {
        public static void writeParcelable(Parcel parcel, Parcelable parcelable) {
            if (parcelable != null) {
                // Flag 0 writes the object as a plain argument rather than as a return value.
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, 0);
            } else {
                // Null is sent as a single 0 with no object data, so the reader sees null without
                // consuming any more of the parcel.
                parcel.writeInt(0);
            }
        }
    }
}
