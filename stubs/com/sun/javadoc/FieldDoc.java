/*
 * Stand-in for the JDK 8 doclet API (com.sun.javadoc), which left the JDK in Java 13. It holds only
 * what the project's scanners call; com.sun.tools.javadoc.Main fills it from the JDK's compiler trees.
 */
package com.sun.javadoc;

public class FieldDoc extends Doc {

    private final Type type;

    public FieldDoc(String name, String comment, AnnotationDesc[] annotations, Type type) {
        super(name, comment, annotations);
        this.type = type;
    }

    public Type type() {
        return type;
    }
}
