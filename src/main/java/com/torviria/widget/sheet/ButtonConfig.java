/*
 * Memberless marker type; DialogClickListener casts its instances to ButtonConfigImpl.
 */
package com.torviria.widget.sheet;

public interface ButtonConfig {
}
