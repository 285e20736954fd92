/*
 * Binder interface with one remote call that sends a Bundle and returns an int. asInterface
 * returns the in-process implementation when the binder has one for the descriptor; otherwise it
 * wraps the binder in a Proxy. The Proxy marshals the descriptor token, a presence marker and the
 * Bundle, transacts, and then reads back a possible remote exception and the int result.
 */
package ppml;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ReceiverService extends IInterface {
  int transactInt(Bundle bundle) throws RemoteException;

  abstract class Stub extends Binder implements ReceiverService {

    public static final int FALLBACK_CODE = 0;

    private static final int TRANSACTION_FIRST = IBinder.FIRST_CALL_TRANSACTION;

    public static ReceiverService asInterface(IBinder binder) {
      // The lookup succeeds only when the binder lives in this process and registered this
      // descriptor.
      IInterface iInterface = binder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
      if (iInterface != null && iInterface instanceof ReceiverService) return (ReceiverService)iInterface;
      return new ReceiverService.Stub.Proxy(binder);
    }

    public static class Proxy implements ReceiverService {

      public IBinder mRemote;

      public Proxy(IBinder iBinder) {
        mRemote = iBinder;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public int transactInt(Bundle bundle) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
          // The 1 marks a present Bundle; bundle must be non-null, or writeToParcel throws.
          parcel1.writeInt(1);
          bundle.writeToParcel(parcel1, 0);
          if (!this.mRemote.transact(Stub.TRANSACTION_FIRST, parcel1, parcel2, 0)) {
            int fallback = Stub.FALLBACK_CODE;
          }
          // Rethrows any exception the service wrote, before the int result is read.
          parcel2.readException();
          return parcel2.readInt();
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        }
      }
    }
  }
}
