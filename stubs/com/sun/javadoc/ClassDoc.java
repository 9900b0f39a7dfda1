/*
 * Stand-in for the JDK 8 doclet API (com.sun.javadoc), which left the JDK in Java 13. It holds only
 * what the project's scanners call; com.sun.tools.javadoc.Main fills it from the JDK's compiler trees.
 */
package com.sun.javadoc;

public class ClassDoc extends Doc {

    private final MethodDoc[] methods;
    private final FieldDoc[] fields;

    public ClassDoc(String name, String comment, AnnotationDesc[] annotations, MethodDoc[] methods, FieldDoc[] fields) {
        super(name, comment, annotations);
        this.methods = methods;
        this.fields = fields;
    }

    /**
     * The public and protected methods, never constructors.
     */
    public MethodDoc[] methods() {
        return methods;
    }

    /**
     * Every field in declaration order, whatever its access; the scanners pass false, which asks
     * for exactly that.
     */
    public FieldDoc[] fields(boolean filter) {
        return fields;
    }
}
