/*
 * Gathers unrelated callbacks on one class: message inspection, a one-thread scheduled executor's
 * creation and shutdown, a file-compaction rule, and encoding and byte reading whose branch is
 * chosen by the kind field set at construction. Two static helpers stand apart: one turns query
 * arguments into native pointers, the other builds a retry policy.
 */
package app.protocol;

import encoding.ValueEncoder;
import encoding.ValueWriter;
import io.realm.CompactOnLaunchCallback;
import io.realm.internal.TableQuery;
import io.realm.internal.core.NativeRealmAny;
import io.realm.internal.objectstore.OsKeyPathMapping;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import message.InspectableMessage;
import message.MessageInspector;
import transport.ReadOperation;
import transport.ReadableBuffer;
import transport.RetryPolicy;
import transport.SharedResource;
import transport.ThreadFactories;
import values.RegexValue;

public final class UniversalCodec implements MessageInspector, SharedResource, ReadOperation, CompactOnLaunchCallback, ValueEncoder {

    // selects the behaviour of the switch-based methods
    public int kind;

    public UniversalCodec() {
        // Kind 4 matches no case in writeTo or readBytes, so both take their default branches.
        kind = 4;
    }

    public UniversalCodec(int kind) {
        this.kind = kind;
    }

    public UniversalCodec(Object ignored) {
        this();
    }

    @Override
    public boolean isFinished(Object message) {
        return ((InspectableMessage) message).isFinished();
    }

    @Override
    public int sizeOf(Object message) {
        return ((InspectableMessage) message).getSize();
    }

    @Override
    public void shutdownExecutor(Object executor) {
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) executor;

        scheduledExecutorService.shutdown();
    }

    @Override
    public Object createExecutor() {
        ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(
        1,
        ThreadFactories.create("")
    );

        try {
            // Called by reflection so cancelled tasks leave the work queue at once; if the method
            // is absent, the pool keeps its default behaviour.
            Method removeOnCancelPolicyMethod = scheduledExecutorService.getClass()
            .getMethod("setRemoveOnCancelPolicy", boolean.class);

            removeOnCancelPolicyMethod.invoke(scheduledExecutorService, true);
        } catch (NoSuchMethodException e) {
            // ignore
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            // Checked reflection failures are wrapped, while runtime ones pass through unchanged.
            throw new RuntimeException(e);
        }

        // The wrapper hides the pool's configuration methods but stays a ScheduledExecutorService,
        // which shutdownExecutor casts back to.
        return Executors.unconfigurableScheduledExecutorService(
        scheduledExecutorService
        );
    }

    // compact files over 50 MB that are less than half used
    @Override
    public boolean shouldCompact(long totalSizeBytes, long actualUsedBytes) {
        // Both tests are strict, and the size test runs first, so a zero total never reaches the
        // division; for example, 60 MB total with 20 MB used gives 0.33 and compacts.
        if (totalSizeBytes > 50 * 1024 * 1024 && (double) actualUsedBytes / totalSizeBytes < 0.5) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void writeTo(Object message, ValueWriter writer) {
        switch (kind) {
            case 0:
                // e.g. /foo\/bar/i (has escaped slashes)
                RegexValue regex = (RegexValue) message;
                String pattern = regex.pattern;

                String encodedPattern;
                // An empty pattern would leave nothing between the slashes; (?:) is an empty group
                // that matches the same thing.
                if (pattern.equals("")) {
                    encodedPattern = "(?:)";
                } else {
                    // Slashes are escaped so they cannot end the literal early: pattern a/b with
                    // flags gi is written as /a\/b/gi.
                    encodedPattern = pattern.replace("/", "\\/");
                }

                String flags = regex.flags;
                writer.writeRaw("/" + encodedPattern + "/" + flags);
            break;
            case 1:
                androidx.activity.j_2.z(message);
                throw null;
            // Every kind except 0 and 1, including the default 4, writes the literal undefined.
            default:
                androidx.activity.j_2.z(message);
                writer.writeRaw("undefined");
            break;

        }
    }

    @Override
    public int readBytes(ReadableBuffer source, int length, Object destination, int value) {
        switch (kind) {
            case 8:
                // Kind 8 discards length bytes from the source and leaves the destination
                // untouched.
                source.skipBytes(length);

                return 0;
            default:
                ByteBuffer destBuf = (ByteBuffer) destination;

                int previousLimit = destBuf.limit();
                // read exactly length bytes into the buffer
                destBuf.limit(destBuf.position() + length);
                source.readBytes(destBuf);
                destBuf.limit(previousLimit);

                return 0;

        }
    }

    public static void setQueryArguments(TableQuery query, OsKeyPathMapping mapping, String columnName, io.realm.y_2... args) {
        // With no arguments, an empty array is passed to the query.
        long[] ptrs = new long[args.length];
        try {
            for (int i = 0; i < args.length; i++) {
                io.realm.z_2 holder = args[i].a;
                NativeRealmAny nativeValue;
                // create the native value once and cache it
                synchronized (holder) {
                    if (holder.a == null) {
                        holder.a = holder.a();
                    }
                    nativeValue = holder.a;
                }
                ptrs[i] = nativeValue.getNativePtr();
            }
        } catch (IllegalStateException e) {
            // Any IllegalStateException in the loop ends the call before the query is touched.
            throw new IllegalArgumentException("Unmanaged Realm objects are not valid query arguments", e);
        }
        query.h(mapping, columnName, ptrs);
    }

    public static RetryPolicy createRetryPolicy() {
        RetryPolicy policy = new RetryPolicy();
        policy.random = new Random();
        // Backoff starts at 1 s and is capped at 2 min, both stored in nanoseconds.
        long initialBackoffNanos = TimeUnit.SECONDS.toNanos(1L);
        policy.maxBackoffNanos = TimeUnit.MINUTES.toNanos(2L);
        policy.multiplier = 1.6;
        policy.jitter = 0.2;
        policy.initialBackoffNanos = initialBackoffNanos;
        return policy;
    }
}
