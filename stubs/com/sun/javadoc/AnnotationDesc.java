/*
 * Stand-in for the JDK 8 doclet API (com.sun.javadoc), which left the JDK in Java 13. It holds only
 * what the project's scanners call; com.sun.tools.javadoc.Main fills it from the JDK's compiler trees.
 */
package com.sun.javadoc;

/**
 * An annotation as written in the source, e.g. @RequestMapping(value = "/list").
 */
public class AnnotationDesc {

    private final String text;
    private final ElementValuePair[] elementValues;

    public AnnotationDesc(String text, ElementValuePair[] elementValues) {
        this.text = text;
        this.elementValues = elementValues;
    }

    /**
     * The name=value pairs in source order; a lone unnamed value is the element value.
     */
    public ElementValuePair[] elementValues() {
        return elementValues;
    }

    @Override
    public String toString() {
        return text;
    }

    /**
     * element() prints as the annotation's name as written + "." + element + "()", e.g.
     * "RequestMapping.value()"; value() is the value's source text, e.g. "/user" with its quotes.
     */
    public static class ElementValuePair {

        private final String element;
        private final String value;

        public ElementValuePair(String element, String value) {
            this.element = element;
            this.value = value;
        }

        public String element() {
            return element;
        }

        public String value() {
            return value;
        }
    }
}
