/*
 * Unchecked Selenium exception for a window name that is already open; constructing it also prints
 * a notice to standard output.
 */
package com.lanrevio.GameBuSK.exceptions;

import org.openqa.selenium.WebDriverException;

public class AlreadyExistsException extends WebDriverException {

	public AlreadyExistsException(String name) {
		super(name+" is already open");
		System.out.println(name+" is already open, cannot open two windows under same name");
	}

}
