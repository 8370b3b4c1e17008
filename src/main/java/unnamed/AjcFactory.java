package unnamed;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.SourceLocation;
import org.aspectj.runtime.internal.AroundClosure;

/** Makes the static parts and join points of the woven clicks; proceeding a join point runs its linked closure. */
public final class AjcFactory {
    /**
     * Only the file name is kept. lexicalClass is not stored.
     */
    private final String fileName;

    /** The factory of the join points woven into fileName (of lexicalClass). */
    public AjcFactory(String fileName, Class<?> lexicalClass) {
        this.fileName = fileName;
    }

    /** A method's signature from its woven strings; only the modifiers, name and declaring type name are kept. */
    public Signature makeMethodSig(String modifiers, String name, String declaringType, String paramTypes,
                                   String paramNames, String exceptionTypes, String returnType) {
        // The string must parse as hex or this throws NumberFormatException. For example, "11"
        // gives 0x11 = 17, which is public and final. The parameter, exception and return types
        // are dropped.
        return new MethodSig(Integer.parseInt(modifiers, 16), name, declaringType); // modifiers are woven in hex
    }

    /** Same as makeMethodSig. */
    public Signature makeMethodSignature(String modifiers, String name, String declaringType, String paramTypes,
                                         String paramNames, String exceptionTypes, String returnType) {
        return makeMethodSig(modifiers, name, declaringType, paramTypes, paramNames, exceptionTypes, returnType);
    }

    /** The static part of the join point of this kind at signature, at line of the file. */
    public JoinPoint.StaticPart makeStaticPart(String kind, Signature signature, int line) {
        // place, for example "Main.java:42", is used only when the join point is printed.
        return new StaticPart(kind, signature, fileName + ":" + line);
    }

    /** The join point of one call at staticPart, with its this, target and argument. */
    public static ProceedingJoinPoint makeJoinPoint(JoinPoint.StaticPart staticPart, Object self, Object target,
                                                    Object arg) {
        // Exactly one argument, always wrapped in a one-element array even when it is null.
        return new Call(staticPart, self, target, new Object[]{arg});
    }

    /** A method's signature: its modifiers, name and declaring type's name. */
    private static final class MethodSig implements Signature {
        final int modifiers;
        final String name;
        final String declaringTypeName;

        MethodSig(int modifiers, String name, String declaringTypeName) {
            this.modifiers = modifiers;
            this.name = name;
            this.declaringTypeName = declaringTypeName;
        }

        @Override public String toString() { return declaringTypeName + "." + name; }
        @Override public String toShortString() { return name; }
        @Override public String toLongString() { return toString(); }
        @Override public String getName() { return name; }
        @Override public int getModifiers() { return modifiers; }
        /**
         * No Class is loaded from the name, so the declaring type is always null.
         */
        @Override public Class getDeclaringType() { return null; }
        @Override public String getDeclaringTypeName() { return declaringTypeName; }
    }

    /** Where and what a join point is: its kind, signature and file:line. */
    private static final class StaticPart implements JoinPoint.StaticPart {
        final String kind;
        final Signature signature;
        final String place;

        StaticPart(String kind, Signature signature, String place) {
            this.kind = kind;
            this.signature = signature;
            this.place = place;
        }

        @Override public Signature getSignature() { return signature; }
        /**
         * There is no source location object. The place string carries the file and line instead.
         */
        @Override public SourceLocation getSourceLocation() { return null; }
        @Override public String getKind() { return kind; }
        /**
         * Every static part made here has id 0.
         */
        @Override public int getId() { return 0; }
        @Override public String toString() { return kind + "(" + signature + ") at " + place; }
        @Override public String toShortString() { return kind + "(" + signature.toShortString() + ")"; }
        @Override public String toLongString() { return toString(); }
    }

    /** One call: proceed() runs the closure linked into it on the closure's state. */
    private static final class Call implements ProceedingJoinPoint {
        final JoinPoint.StaticPart staticPart;
        final Object self;
        final Object target;
        final Object[] args;
        /**
         * This is set when a closure links itself in, after construction. proceed() fails until
         * then.
         */
        AroundClosure closure;

        Call(JoinPoint.StaticPart staticPart, Object self, Object target, Object[] args) {
            this.staticPart = staticPart;
            this.self = self;
            this.target = target;
            this.args = args;
        }

        /**
         * A later call replaces the closure that was linked before.
         */
        @Override public void set$AroundClosure(AroundClosure closure) { this.closure = closure; }

        @Override
        public Object proceed() throws Throwable {
            // Without a linked closure there is no click body to run.
            if (closure == null) throw new IllegalStateException("no closure linked into " + this);
            // The closure runs on its own state, not on args.
            return closure.run(closure.getState());
        }

        /** As proceed(): the click bodies take no other arguments. */
        @Override public Object proceed(Object[] args) throws Throwable { return proceed(); }

        @Override public String toString() { return staticPart.toString(); }
        @Override public String toShortString() { return staticPart.toShortString(); }
        @Override public String toLongString() { return staticPart.toLongString(); }
        @Override public Object getThis() { return self; }
        @Override public Object getTarget() { return target; }
        /**
         * A copy of the array, so callers cannot swap the stored argument.
         */
        @Override public Object[] getArgs() { return args.clone(); }
        @Override public Signature getSignature() { return staticPart.getSignature(); }
        @Override public SourceLocation getSourceLocation() { return staticPart.getSourceLocation(); }
        @Override public String getKind() { return staticPart.getKind(); }
        @Override public JoinPoint.StaticPart getStaticPart() { return staticPart; }
    }
}
