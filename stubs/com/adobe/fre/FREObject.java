/*
 * Stand-in for the AIR runtime's FREObject (Adobe's runtime is no registry's package): it wraps a string.
 */
package com.adobe.fre;

public class FREObject {
	private final String value;

	private FREObject(String value) {
		this.value = value;
	}

	public static FREObject newObject(String value) {
		return new FREObject(value);
	}

	public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		// This always returns the wrapped string. AIR throws FRETypeMismatchException for an
		// object that is not a String, and no object here can be one.
		return value;
	}
}
