/*
 * Declares an empty public class with no fields or methods.
 */
package com.belnoria.hellodev.zoo.scanner;

public class Jdk9PoScanner {

}
