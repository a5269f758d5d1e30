/*
 * A single hook for refreshing an implementer's content.
 */
package com.garralia.controller;

public interface Refreshable {

     void refreshContent();

}
