/*
 * Runnable that completes a service connection. It clears the connector's connecting flag and, if
 * the client is not yet connected, installs the given MeasurementService on the client, marks the
 * client active and runs its pending tasks. Both type values do the same steps and differ only in
 * the log message and its level.
 */
package app.analytics2;

public final class ServiceConnectionTask implements Runnable {

    public final int type;

    public final ServiceConnector connector;

    public final MeasurementService connection;

    public ServiceConnectionTask(ServiceConnector connector, MeasurementService service, int type) {
        this.type = type;
        this.connector = connector;
        this.connection = service;
    }

    private final void onServiceConnected() {
        // Holding the connector's monitor makes the flag reset and the connection check a single
        // step with respect to other code locked on the connector.
        synchronized (this.connector) {
            this.connector.connecting = false;
            // A client that is already connected keeps its current service, and the new one is
            // ignored.
            if (!this.connector.client.isConnected()) {
                this.connector.client.logger().verbose.write("Connected to service");
                ServiceClient client = this.connector.client;
                MeasurementService service = this.connection;
                client.checkThread();
                com.bumptech.glide.c_2.m(service);
                client.service = service;
                client.markActive();
                // Pending tasks run only after service is assigned, so queued tasks such as
                // ServiceTask find a bound service instead of discarding their data.
                client.runPendingTasks();
            }
        }
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                onServiceConnected();
                break;
            // Any type other than 0 takes this path, which logs at info instead of verbose.
            default:
                synchronized (this.connector) {
                    this.connector.connecting = false;
                    if (!this.connector.client.isConnected()) {
                        this.connector.client.logger().info.write("Connected to remote service");
                        ServiceClient client = this.connector.client;
                        MeasurementService service = this.connection;
                        client.checkThread();
                        com.bumptech.glide.c_2.m(service);
                        client.service = service;
                        client.markActive();
                        client.runPendingTasks();
                    }
                }
                break;
        }
    }
}
