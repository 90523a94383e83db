/*
 * Holds only a message. The tests show Preparer.prepare throwing it for a config.yml whose
 * configVersion is above 6.
 */
package com.lanrevio.GameBuSK.exceptions;

/**
 * Checked exception for a number outside the range the code can handle.
 */
public class NumberOutOfRangeException extends Exception {
	public NumberOutOfRangeException(String message) {
		super(message);
	}
}
