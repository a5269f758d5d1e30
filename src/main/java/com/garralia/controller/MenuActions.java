/*
 * Find-in-page operations: showing or hiding the find bar, searching, stepping between matches.
 */
package com.garralia.controller;

public interface MenuActions {

     void showFindBar();

     void hideFindBar();

     void findNext();

     void findPrevious();

     void findInPage(String query);
}
