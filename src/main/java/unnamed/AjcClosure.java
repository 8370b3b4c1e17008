package unnamed;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** A click body packed with its state (target, view, join point last), run when its join point proceeds. */
public abstract class AjcClosure extends AroundClosure {

    public AjcClosure(Object[] state) {
        super(state);
    }

    /** Runs the click body on the state. */
    @Override
    public abstract Object run(Object[] args);

    /** Links this closure into the join point at the end of the state and returns that join point. */
    public ProceedingJoinPoint linkJoinPoint(int flags) {
        // flags is passed as it is to AroundClosure's linking. The state must end with the join
        // point.
        return linkClosureAndJoinPoint(flags);
    }
}
