/*
 * Runnable that sends one parcel to the client's bound MeasurementService: an event for type 0, or
 * a conditional user property for type 1. The constructor used fixes the type. If no service is
 * bound when run executes, the data is dropped with an error log. Otherwise the payload, or null
 * when skipPayload is set, is sent together with the AppInfo, and the client is marked active.
 */
package app.analytics2;

import parcel.ParcelableBase;

public final class ServiceTask implements Runnable {

    public Object tag;

    public final int type;

    public final ParcelableBase payload;

    public final ServiceClient client;

    public final AppInfo appInfo;

    /**
     * When true, null goes out in place of payload, but the AppInfo is still sent.
     */
    public final boolean skipPayload;

    /**
     * Type 0 constructor: payload is the event to send.
     */
    public ServiceTask(ServiceClient client, AppInfo appInfo, boolean skipPayload, EventParcel event, String origin) {
        this.type = 0;
        this.client = client;
        this.appInfo = appInfo;
        this.skipPayload = skipPayload;
        this.payload = event;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // The service is read when the task runs, not when it is built, so a task queued
                // before connecting sees a service installed later.
                MeasurementService service = this.client.service;
                if (service == null) {
                    this.client.logger().error.write("Discarding data. Failed to send event to service");
                    break;
                } else {
                    com.bumptech.glide.c_2.m(this.appInfo);
                    // The cast matches the type-0 constructor, which stores an EventParcel.
                    ParcelableBase event = !this.skipPayload ? (EventParcel) this.payload : null;
                    this.client.send(service, event, this.appInfo);
                    this.client.markActive();
                    break;
                }
            // Default is reached only with type 1, the value the other constructor sets.
            default:
                MeasurementService boundService = this.client.service;
                if (boundService == null) {
                    this.client.logger().error.write("Discarding data. Failed to send conditional user property to service");
                    break;
                } else {
                    com.bumptech.glide.c_2.m(this.appInfo);
                    ParcelableBase property = !this.skipPayload ? (ConditionalPropertyParcel) this.payload : null;
                    this.client.send(boundService, property, this.appInfo);
                    this.client.markActive();
                    break;
                }
        }
    }

    /**
     * Type 1 constructor: payload is the conditional property to send.
     */
    public ServiceTask(ServiceClient client, AppInfo appInfo, boolean skipPayload, ConditionalPropertyParcel property, ConditionalPropertyParcel previous) {
        this.type = 1;
        this.client = client;
        this.appInfo = appInfo;
        this.skipPayload = skipPayload;
        this.payload = property;
    }
}
