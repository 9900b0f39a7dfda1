/*
 * Stand-in for the JDK 8 doclet API (com.sun.javadoc), which left the JDK in Java 13. It holds only
 * what the project's scanners call; com.sun.tools.javadoc.Main fills it from the JDK's compiler trees.
 */
package com.sun.javadoc;

public class MethodDoc extends Doc {

    private final Type returnType;
    private final Parameter[] parameters;

    public MethodDoc(String name, String comment, AnnotationDesc[] annotations, Type returnType, Parameter[] parameters) {
        super(name, comment, annotations);
        this.returnType = returnType;
        this.parameters = parameters;
    }

    public Type returnType() {
        return returnType;
    }

    public Parameter[] parameters() {
        return parameters;
    }
}
