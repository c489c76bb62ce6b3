/*
 * Callback that reports only the position of a clicked item.
 */
package com.nortafen.deutschen.interfaces;

public interface Click {
     void click(int position);
}
