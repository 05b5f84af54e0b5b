/*
 * Declares AppSelectMarker as an empty class with no members.
 */
package com.ralbelio.cleanmasternew.screen.listAppSelect;

public class AppSelectMarker {
}
