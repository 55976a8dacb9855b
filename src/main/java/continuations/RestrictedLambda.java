/*
 * Restricted-suspension counterpart of LambdaContinuation, with a fixed arity of 2.
 */
package continuations;

import app.shape.NullChecks;

import coroutines.Continuation;

import functions.FunctionWithArity;
import functions.LambdaRenderer;

public abstract class RestrictedLambda extends RestrictedContinuation implements FunctionWithArity {
    public final int arity;

    public RestrictedLambda(Continuation continuation) {
        super(continuation);
        this.arity = 2;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        String rendered;
        // A lambda with no completion is shown in its rendered lambda form, and otherwise by the
        // base continuation's text.
        if (getCompletion() == null) {
            rendered = LambdaRenderer.renderLambdaToString(this);
            NullChecks.checkExpressionNotNull(rendered, "renderLambdaToString(this)");
        } else {
            rendered = super.toString();
        }
        return rendered;
    }
}
