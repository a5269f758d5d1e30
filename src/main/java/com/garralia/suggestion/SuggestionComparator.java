/*
 * Orders suggestions so that flag-0 items come before flag-1 items.
 */
package com.garralia.suggestion;

import com.garralia.history.HistoryItem;

import java.util.Comparator;

final class SuggestionComparator implements Comparator {
    SuggestionComparator(SuggestionList suggestionList) {
    }

    // Flag-1 items go after flag-0 items; flag-1 items are ordered by title among themselves.
    @Override
    public final int compare(Object first, Object second) {
        HistoryItem firstItem = (HistoryItem) first;
        HistoryItem secondItem = (HistoryItem) second;
        // True only when the first item has flag 1 and the second has flag 0, so (1, 0) returns 1
        // here and (0, 1) returns -1 below. Collections.sort is stable, so flag-0 items keep their
        // arrival order.
        if (!(firstItem.getFlag() != 1 || secondItem.getFlag() != 0)) {
            return 1;
        }
        if (firstItem.getFlag() == 0 && secondItem.getFlag() == 1) {
            return -1;
        }
        return firstItem.getFlag() == 1 && secondItem.getFlag() == 1 ? firstItem.getTitle().compareTo(secondItem.getTitle()) : 0;
    }
}
