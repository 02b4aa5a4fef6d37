/* Stand-in for the AIR runtime's FREWrongThreadException, which FREObject.getAsString declares. */
package com.adobe.fre;

public class FREWrongThreadException extends Exception {
}
