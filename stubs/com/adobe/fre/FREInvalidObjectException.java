/* Stand-in for the AIR runtime's FREInvalidObjectException, which FREObject.getAsString declares. */
package com.adobe.fre;

public class FREInvalidObjectException extends Exception {
}
