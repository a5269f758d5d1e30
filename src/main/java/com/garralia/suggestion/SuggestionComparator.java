package com.garralia.suggestion;

import com.garralia.history.HistoryItem;

import java.util.Comparator;

/**
 * Flag-0 items keep the same order among themselves, since Collections.sort is stable and the
 * comparator returns 0 for them.
 */
final class SuggestionComparator implements Comparator {
    SuggestionComparator(SuggestionList suggestionList) {
    }

    // Flag-1 items go after flag-0 items; flag-1 items are ordered by title among themselves.
    @Override
    public final int compare(Object obj, Object obj2) {
        HistoryItem historyItem = (HistoryItem) obj;
        HistoryItem historyItem2 = (HistoryItem) obj2;
        if (!(historyItem.getFlag() != 1 || historyItem2.getFlag() != 0)) {
            return 1;
        }
        if (historyItem.getFlag() == 0 && historyItem2.getFlag() == 1) {
            return -1;
        }
        // A null title on a flag-1 item throws here.
        int compareTo = historyItem.getFlag() == 1 && historyItem2.getFlag() == 1 ? historyItem.getTitle().compareTo(historyItem2.getTitle()) : 0;
        return compareTo;
    }
}
