/*
 * Checked exception for an architecture that is neither 32 nor 64 bit; constructing it prints the
 * os.arch system property to standard output.
 */
package com.lanrevio.GameBuSK.exceptions;

public class UnknownArchitectureException extends Exception {
	public UnknownArchitectureException() {
		super("Could not tell if system architecture is 32 bit or 64 bit, report this please!");
		System.out.println("os type is: "+System.getProperty("os.arch"));
	}
}
