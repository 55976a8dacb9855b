/*
 * A Runnable whose work is picked by type, which is fixed by the constructor used. Type 0 sends a
 * user property to the client's bound MeasurementService. Type 1 reads frames for a
 * FramedTransport until input ends, then closes it. Type 2 passes a file and, optionally, a
 * certificate asset name to io.realm.h0_2.a. The generic fields target, payload and resource hold
 * different objects in each mode, so every cast in run relies on type matching the constructor.
 */
package app.analytics2;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import framing.FrameError;
import framing.FrameSource;
import logging.FrameLogger;
import rpc.CallStatus;
import transport.FramedTransport;

public final class DispatchTask implements Runnable {
    /**
     * 0, 1 or 2; it selects the branch in run and how target, payload and resource are cast.
     */
    public final int type;

    public boolean enabled;

    public final Object target;

    public final Object payload;

    public final Object resource;

    /**
     * Type 2: payload is the file, resource is the configuration, and target is the certificate
     * path string.
     */
    public DispatchTask(File file, io.realm.k0_2 configuration, boolean enabled, String certificatePath) {
        this.type = 2;
        this.payload = file;
        this.resource = configuration;
        this.enabled = enabled;
        this.target = certificatePath;
    }

    /**
     * Type 0: target is the client, payload is the AppInfo, and resource is the property to send.
     */
    public DispatchTask(ServiceClient client, AppInfo appInfo, boolean enabled, UserPropertyParcel property) {
        this.type = 0;
        this.target = client;
        this.payload = appInfo;
        this.enabled = enabled;
        this.resource = property;
    }

    /**
     * Type 1: payload gets a FINE-level FrameLogger, enabled is always true, and resource is the
     * frame source read in run.
     */
    public DispatchTask(FramedTransport transport, FrameSource frameSource) {
        this.type = 1;
        this.target = transport;
        this.payload = new FrameLogger(Level.FINE);
        this.enabled = true;
        this.resource = frameSource;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ServiceClient client = (ServiceClient) this.target;
                MeasurementService service = client.service;
                // With no bound service the property is dropped after an error log; nothing is
                // queued or retried here.
                if (service == null) {
                    client.logger().error.write("Discarding data. Failed to set user property");
                    break;
                } else {
                    AppInfo appInfo = (AppInfo) this.payload;
                    com.bumptech.glide.c_2.m(appInfo);
                    // When enabled is true, null is sent in place of the property; the AppInfo is
                    // always sent.
                    client.send(service, this.enabled ? null : (UserPropertyParcel) this.resource, appInfo);
                    client.markActive();
                    break;
                }
            case 1:
                // The old thread name is saved so the finally block can restore it for later work
                // on this thread.
                String name = Thread.currentThread().getName();
                Thread.currentThread().setName("OkHttpClientTransport");
                // A normal end of input closes with INTERNAL_ERROR, while any Throwable from the
                // loop or that close closes with PROTOCOL_ERROR and the throwable as cause.
                try {
                    try {
                        // Keeps reading while readFrame returns true, with this task as the
                        // handler; each frame notifies keepAlive when one is set.
                        while (((FrameSource) this.resource).readFrame(this)) {
                            if (((FramedTransport) this.target).keepAlive != null) {
                                ((FramedTransport) this.target).keepAlive.onFrameReceived();
                            }
                        }
                        CallStatus status;
                        // closeStatus is read under the transport's lock, so the read is
                        // consistent with code that sets it under the same lock.
                        synchronized (((FramedTransport) this.target).lock) {
                            status = ((FramedTransport) this.target).closeStatus;
                        }
                        // A null status means no close reason was recorded, so a generic
                        // end-of-stream status is used instead.
                        if (status == null) {
                            status = CallStatus.END_OF_STREAM.withDescription("End of stream or IOException");
                        }
                        ((FramedTransport) this.target).closeWithError(0, FrameError.INTERNAL_ERROR, status);
                    } catch (Throwable th) {
                        ((FramedTransport) this.target).closeWithError(0, FrameError.PROTOCOL_ERROR, CallStatus.FRAME_ERROR.withDescription("error in frame handler").withCause(th));
                    }
                } finally {
                    // This runs on every path: the source is closed, a close failure is only
                    // logged at INFO, the listener is told of termination, and then the thread
                    // name is restored.
                    try {
                        ((FrameSource) this.resource).close();
                    } catch (IOException e) {
                        FramedTransport.LOGGER.log(Level.INFO, "Exception closing frame reader", e);
                    }
                    ((FramedTransport) this.target).listener.onTerminated();
                    Thread.currentThread().setName(name);
                }
                break;
            // Default covers type 2, the only other value any constructor sets.
            default:
                File file = (File) this.payload;
                // A null file skips this call, but the certificate step below can still run.
                if (file != null) {
                    io.realm.h0_2.a(file, ((io.realm.k0_2) this.resource).d);
                }
                // Only when enabled, the asset name is fetched from a facade chosen by whether the
                // configuration is an io.realm.mongodb.sync.n_2, then passed with a File built
                // from target.
                if (this.enabled) {
                    io.realm.k0_2 configuration = (io.realm.k0_2) this.resource;
                    String syncServerCertificateAssetName = io.realm.internal.m_2.getFacade(configuration instanceof io.realm.mongodb.sync.n_2).getSyncServerCertificateAssetName((io.realm.k0_2) this.resource);
                    io.realm.h0_2.a(new File((String) this.target), syncServerCertificateAssetName);
                    break;
                }
                break;
        }
    }
}
