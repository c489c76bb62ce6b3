/*
 * Callback for a string plus an int; AdsAdapter sends the item and its position.
 */
package com.nortafen.deutschen.interfaces;

public interface StringClick {
    void click(String s,int i);
}
