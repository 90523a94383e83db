/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanrevio.GameBuSK.expressions;

public class ExprGetHTML {
}
