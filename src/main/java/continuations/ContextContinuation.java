/*
 * Continuation base that carries a coroutine context and caches an intercepted form of itself.
 * intercepted() looks up the context's interceptor once and wraps this continuation with it, or
 * uses the continuation itself when none is set. releaseIntercepted() waits until the wrapper's
 * reusable slot is not claimed, detaches any cancellable task held there, and marks the cache as
 * released.
 */
package continuations;

import app.shape.NullChecks;

import coroutinecore.CancellableTask;
import coroutinecore.Dispatcher;
import coroutineinternal.CoroutineSymbols;
import coroutineinternal.InterceptedContinuation;
import coroutines.ContextElement;
import coroutines.Continuation;
import coroutines.ContinuationInterceptor;
import coroutines.CoroutineContext;
import coroutines.InterceptorKey;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class ContextContinuation extends BaseContinuation {

    private final CoroutineContext _context;

    /**
     * Null until the first intercepted() call, then the wrapper or this, and after release the
     * released sentinel.
     */
    private transient Continuation intercepted;

    public ContextContinuation(Continuation continuation) {
        // Takes the completion's context; with a null completion the context is null, and
        // getContext() fails its null check.
        this(continuation, continuation != null ? continuation.getContext() : null);
    }

    @Override
    public CoroutineContext getContext() {
        CoroutineContext context = this._context;
        NullChecks.checkNotNull(context);
        return context;
    }

    public final Continuation intercepted() {
        Continuation continuation = this.intercepted;
        if (continuation == null) {
            // The interceptor is cast to Dispatcher, so any interceptor in the context must be a
            // Dispatcher.
            ContinuationInterceptor interceptor = (ContinuationInterceptor) getContext().get(InterceptorKey.INSTANCE);
            if (interceptor != null) {
                continuation = new InterceptedContinuation((Dispatcher) interceptor, this);
            } else {
                continuation = this;
            }
            this.intercepted = continuation;
        }
        return continuation;
    }

    @Override
    public void releaseIntercepted() {
        Continuation continuation = this.intercepted;
        // Nothing needs releasing if the continuation was never intercepted or no interceptor
        // wrapped it.
        if (continuation != null && continuation != this) {
            ContextElement element = getContext().get(InterceptorKey.INSTANCE);
            NullChecks.checkNotNull(element);
            ContinuationInterceptor interceptor = (ContinuationInterceptor) element;
            InterceptedContinuation interceptedContinuation = (InterceptedContinuation) continuation;
            AtomicReferenceFieldUpdater updater;
            // Wait until no other party holds the reusable continuation slot
            do {
                updater = InterceptedContinuation.REUSABLE_UPDATER;
            } while (updater.get(interceptedContinuation) == CoroutineSymbols.CLAIMED);
            Object slot = updater.get(interceptedContinuation);
            CancellableTask task = slot instanceof CancellableTask ? (CancellableTask) slot : null;
            if (task != null) {
                task.detachChild();
            }
        }
        // Set even when nothing was wrapped, so a later intercepted() returns the released
        // sentinel instead of wrapping again.
        this.intercepted = ReleasedContinuation.INSTANCE;
    }

    public ContextContinuation(Continuation continuation, CoroutineContext context) {
        super(continuation);
        this._context = context;
    }
}
