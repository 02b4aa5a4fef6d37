/* Stand-in for the AIR runtime's FRETypeMismatchException, which FREObject.getAsString declares. */
package com.adobe.fre;

public class FRETypeMismatchException extends Exception {
}
