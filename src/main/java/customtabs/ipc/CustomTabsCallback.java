/*
 * Binder-side receiver for Custom Tabs callback transactions. CallbackStub checks the interface
 * token, reads each call's arguments in wire order and hands them to the l_2 subclass. For most
 * codes it builds a runnable and posts it through l_2's b field when l_2's c field is non-null.
 * Code 7 instead calls c on the binder thread and writes back a Bundle. Parcelable arguments
 * arrive as a presence int followed by the object, which ParcelReader decodes. Any CallbackStub
 * that is not an l_2 fails with ClassCastException on the first call it handles.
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

import n.a_2;
import n.b_2;
import n.c_2;
import n.d_2;
import n.e;
import n.f_2;
import n.g_2;
import n.h_2;
import n.i_2;
import n.j_2;
import n.k_2;
import n.l_2;

public interface CustomTabsCallback extends IInterface {
    /**
     * Built by replacing '$' with '.', so the descriptor that is checked and returned uses dots.
     */
    String DESCRIPTOR = "android$support$customtabs$ICustomTabsCallback".replace('$', '.');

    abstract class CallbackStub extends Binder implements CustomTabsCallback {
        public CallbackStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {

            // This range covers FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION. A caller whose
            // interface token does not match makes enforceInterface throw SecurityException.
            if (i >= 1 && i <= 16777215) {
                parcel.enforceInterface(DESCRIPTOR);
            }
            // This is the value of IBinder.INTERFACE_TRANSACTION. The reply carries only the
            // descriptor.
            if (i == 1598968902) {
                parcel2.writeString(DESCRIPTOR);
                return true;
            }

            // every call is handed to the l_2 subclass
            switch (i) {
                default:
                    // Unknown codes go to Binder's default handling, which returns false for codes
                    // it does not recognise.
                    return super.onTransact(i, parcel, parcel2, i2);
                // Codes 2, 3, 6 and 8 to 12 reply with nothing. Only codes 4, 5 and 7 write a
                // no-exception header.
                case 2: {
                    int value = parcel.readInt();
                    Bundle bundle = (Bundle) ParcelReader.readParcelable(parcel, Bundle.CREATOR);
                    l_2 wrapper = (l_2) this;
                    // When c is null, the arguments are still read from the parcel but dropped,
                    // and the call still reports success.
                    if (wrapper.c != null) {
                        wrapper.b.post(new c_2(wrapper, value, bundle));
                    }
                    return true;
                }
                case 3: {
                    String text = parcel.readString();
                    Bundle bundle = (Bundle) ParcelReader.readParcelable(parcel, Bundle.CREATOR);
                    l_2 wrapper = (l_2) this;
                    if (wrapper.c != null) {
                        wrapper.b.post(new d_2(wrapper, text, bundle));
                    }
                    return true;
                }
                case 4: {
                    Bundle bundle = (Bundle) ParcelReader.readParcelable(parcel, Bundle.CREATOR);
                    l_2 wrapper = (l_2) this;
                    if (wrapper.c != null) {
                        wrapper.b.post(new e(wrapper, bundle));
                    }
                    parcel2.writeNoException();
                    return true;
                }
                case 5: {
                    String text = parcel.readString();
                    Bundle bundle = (Bundle) ParcelReader.readParcelable(parcel, Bundle.CREATOR);
                    l_2 wrapper = (l_2) this;
                    if (wrapper.c != null) {
                        wrapper.b.post(new f_2(wrapper, text, bundle));
                    }
                    parcel2.writeNoException();
                    return true;
                }
                case 6: {
                    int value = parcel.readInt();
                    Uri uri = (Uri) ParcelReader.readParcelable(parcel, Uri.CREATOR);
                    // A boolean travels as an int, and any non-zero value reads as true.
                    boolean flag = parcel.readInt() != 0;
                    Bundle bundle = (Bundle) ParcelReader.readParcelable(parcel, Bundle.CREATOR);
                    l_2 wrapper = (l_2) this;
                    if (wrapper.c != null) {
                        wrapper.b.post(new g_2(wrapper, value, uri, flag, bundle));
                    }
                    return true;
                }
                case 7: {
                    String string2 = parcel.readString();
                    Bundle b7 = (Bundle) ParcelReader.readParcelable(parcel, Bundle.CREATOR);
                    // Runs synchronously on the binder thread rather than through b, because its
                    // result has to go into the reply.
                    a_2 callback = ((l_2) this).c;
                    Bundle onExtraCallbackWithResult;
                    if (callback == null) {
                        onExtraCallbackWithResult = null;
                    } else {
                        onExtraCallbackWithResult = callback.extraCallbackWithResult(string2, b7);
                    }
                    parcel2.writeNoException();
                    // A null result is sent as a single 0. Otherwise a 1 is followed by the
                    // Bundle, matching the layout ParcelReader expects.
                    if (onExtraCallbackWithResult != null) {
                        parcel2.writeInt(1);
                        // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, which marks the object as a
                        // return value.
                        onExtraCallbackWithResult.writeToParcel(parcel2, 1);
                    } else {
                        parcel2.writeInt(0);
                    }
                    return true;
                }
                case 8: {
                    int first = parcel.readInt();
                    int second = parcel.readInt();
                    Bundle bundle = (Bundle) ParcelReader.readParcelable(parcel, Bundle.CREATOR);
                    l_2 wrapper = (l_2) this;
                    if (wrapper.c != null) {
                        wrapper.b.post(new h_2(wrapper, first, second, bundle));
                    }
                    return true;
                }
                case 9: {
                    Bundle bundle = (Bundle) ParcelReader.readParcelable(parcel, Bundle.CREATOR);
                    l_2 wrapper = (l_2) this;
                    if (wrapper.c != null) {
                        wrapper.b.post(new i_2(wrapper, bundle));
                    }
                    return true;
                }
                case 10: {
                    int first = parcel.readInt();
                    int second = parcel.readInt();
                    int third = parcel.readInt();
                    int fourth = parcel.readInt();
                    int fifth = parcel.readInt();
                    Bundle bundle = (Bundle) ParcelReader.readParcelable(parcel, Bundle.CREATOR);
                    l_2 wrapper = (l_2) this;
                    if (wrapper.c != null) {
                        wrapper.b.post(new j_2(wrapper, first, second, third, fourth, fifth, bundle));
                    }
                    return true;
                }
                case 11: {
                    Bundle bundle = (Bundle) ParcelReader.readParcelable(parcel, Bundle.CREATOR);
                    l_2 wrapper = (l_2) this;
                    if (wrapper.c != null) {
                        wrapper.b.post(new k_2(wrapper, bundle));
                    }
                    return true;
                }
                case 12: {
                    Bundle bundle = (Bundle) ParcelReader.readParcelable(parcel, Bundle.CREATOR);
                    l_2 wrapper = (l_2) this;
                    if (wrapper.c != null) {
                        wrapper.b.post(new b_2(wrapper, bundle));
                    }
                    return true;
                }
            }
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }
    }

    final class ParcelReader {
        public static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
            // A 0 flag yields null without reading any further, so the writer must emit the flag
            // and then the object data in this same order.
            return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
        }
    }
}
