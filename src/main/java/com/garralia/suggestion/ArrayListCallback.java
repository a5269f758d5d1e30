/*
 * Callback through which suggestion results arrive as an ArrayList.
 */
package com.garralia.suggestion;

import java.util.ArrayList;

public interface ArrayListCallback {
    void onSuggestionsReady(ArrayList list);
}
