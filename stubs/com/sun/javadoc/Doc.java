/*
 * Stand-in for the JDK 8 doclet API (com.sun.javadoc), which left the JDK in Java 13. It holds only
 * what the project's scanners call; com.sun.tools.javadoc.Main fills it from the JDK's compiler trees.
 */
package com.sun.javadoc;

/**
 * What classes, methods and fields share: a simple name, a comment and annotations.
 */
public class Doc {

    private final String name;
    private final String comment;
    private final AnnotationDesc[] annotations;

    public Doc(String name, String comment, AnnotationDesc[] annotations) {
        this.name = name;
        this.comment = comment;
        this.annotations = annotations;
    }

    public String name() {
        return name;
    }

    /**
     * The doc comment without its block tags, or "" when there is none.
     */
    public String commentText() {
        return comment;
    }

    public AnnotationDesc[] annotations() {
        return annotations;
    }
}
