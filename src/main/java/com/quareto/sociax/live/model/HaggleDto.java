/*
 * An empty type with no fields or methods, so its instances carry no data.
 */
package com.quareto.sociax.live.model;

public class HaggleDto {
}
