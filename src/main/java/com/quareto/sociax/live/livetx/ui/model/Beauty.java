/*
 * Declares an empty Beauty interface with no members.
 */
package com.quareto.sociax.live.livetx.ui.model;

public interface Beauty {
}
