/*
 * Orders history items by visit count, highest first, and breaks ties by date, newest first. For
 * example, 5 visits sort before 2, and equal counts put the later date first.
 */
package com.garralia.history;

import java.util.Comparator;

final class VisitComparator implements Comparator {

    VisitComparator(HistoryDatabase historyDatabase) {
    }

    @Override
    public final int compare(Object o1, Object o2) {
        HistoryItem h1 = (HistoryItem) o1;
        HistoryItem h2 = (HistoryItem) o2;
        int v = h2.getVisits() - h1.getVisits();
        if (v == 0) {
            if (h2.getDate() > h1.getDate()) {
                return 1;
            } else if (h2.getDate() < h1.getDate()) {
                return -1;
            }
        }
        return v;
    }

}
