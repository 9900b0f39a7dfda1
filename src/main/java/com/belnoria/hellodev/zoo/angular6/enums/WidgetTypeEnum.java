/*
 * Lists five widget kinds: input, file, drop-down, radio and date.
 */
package com.belnoria.hellodev.zoo.angular6.enums;

public enum WidgetTypeEnum {
	INPUT, FILE, DROP_DOWN, RADIO, DATE
}
