/*
 * Callback through which suggestion results arrive as a List.
 */
package com.garralia.suggestion;

import java.util.List;

public interface ListCallback {
    void onSuggestionsReady(List list);
}
