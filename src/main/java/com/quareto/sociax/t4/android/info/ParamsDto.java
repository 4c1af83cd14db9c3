/*
 * Declares an empty class with no fields or methods.
 */
package com.quareto.sociax.t4.android.info;

public class ParamsDto {
}
