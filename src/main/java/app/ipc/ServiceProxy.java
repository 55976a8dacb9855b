/*
 * Passes a remote binder and its interface descriptor to the superclass, typing the proxy as
 * ServiceInterface.
 */
package app.ipc;

import android.os.IBinder;

import com.google.android.gms.internal.common.zza;

public final class ServiceProxy extends zza implements ServiceInterface {

    public ServiceProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }

}
