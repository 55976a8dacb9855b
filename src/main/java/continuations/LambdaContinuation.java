/*
 * Context-carrying continuation for suspend lambdas with a fixed arity of 2. toString renders the
 * lambda itself when there is no completion, and otherwise uses the base text.
 */
package continuations;

import app.shape.NullChecks;

import coroutines.Continuation;

import functions.FunctionWithArity;
import functions.LambdaRenderer;

public abstract class LambdaContinuation extends ContextContinuation implements FunctionWithArity {

    /**
     * Set to 2 for every instance.
     */
    private final int arity;

    public LambdaContinuation(Continuation continuation) {
        super(continuation);
        this.arity = 2;
    }

    @Override
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        String rendered;
        if (getCompletion() == null) {
            rendered = LambdaRenderer.renderLambdaToString(this);
            NullChecks.checkExpressionNotNull(rendered, "renderLambdaToString(this)");
        } else {
            rendered = super.toString();
        }
        return rendered;
    }
}
