/*
 * Continuation for restricted suspension that accepts only a null completion or one whose context
 * is the empty context, and throws IllegalArgumentException otherwise. It always reports the empty
 * context as its own.
 */
package continuations;

import coroutines.Continuation;
import coroutines.CoroutineContext;
import coroutines.EmptyContext;

public abstract class RestrictedContinuation extends BaseContinuation {
    public RestrictedContinuation(Continuation continuation) {
        super(continuation);
        if (continuation == null || continuation.getContext() == EmptyContext.INSTANCE) {
            return;
        }
        throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
    }

    @Override
    public final CoroutineContext getContext() {
        return EmptyContext.INSTANCE;
    }
}
