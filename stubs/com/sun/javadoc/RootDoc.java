/*
 * Stand-in for the JDK 8 doclet API (com.sun.javadoc), which left the JDK in Java 13. It holds only
 * what the project's scanners call; com.sun.tools.javadoc.Main fills it from the JDK's compiler trees.
 */
package com.sun.javadoc;

/**
 * What one run of javadoc hands to the doclet: the package's public top-level classes.
 */
public class RootDoc {

    private final ClassDoc[] classes;

    public RootDoc(ClassDoc[] classes) {
        this.classes = classes;
    }

    public ClassDoc[] classes() {
        return classes;
    }
}
