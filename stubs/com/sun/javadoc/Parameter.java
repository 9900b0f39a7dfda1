/*
 * Stand-in for the JDK 8 doclet API (com.sun.javadoc), which left the JDK in Java 13. It holds only
 * what the project's scanners call; com.sun.tools.javadoc.Main fills it from the JDK's compiler trees.
 */
package com.sun.javadoc;

public class Parameter {

    private final String name;
    private final String typeName;
    private final AnnotationDesc[] annotations;

    public Parameter(String name, String typeName, AnnotationDesc[] annotations) {
        this.name = name;
        this.typeName = typeName;
        this.annotations = annotations;
    }

    public String name() {
        return name;
    }

    /**
     * The type as written in the source.
     */
    public String typeName() {
        return typeName;
    }

    public AnnotationDesc[] annotations() {
        return annotations;
    }
}
