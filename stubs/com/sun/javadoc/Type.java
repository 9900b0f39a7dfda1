/*
 * Stand-in for the JDK 8 doclet API (com.sun.javadoc), which left the JDK in Java 13. It holds only
 * what the project's scanners call; com.sun.tools.javadoc.Main fills it from the JDK's compiler trees.
 */
package com.sun.javadoc;

/**
 * A type as written in the source, e.g. "List<UserPo>".
 */
public class Type {

    private final String text;

    public Type(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
