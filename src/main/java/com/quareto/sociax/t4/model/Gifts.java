/*
 * An empty model class with no fields or methods, so its instances carry no data.
 */
package com.quareto.sociax.t4.model;

public class Gifts {
}
