/*
 * Declares an empty public class in the test package, with no members.
 */
package com.lanrevio.GameBuSK.test;

public class Test {
	
}
