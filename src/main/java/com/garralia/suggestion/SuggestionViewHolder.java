/*
 * Caches a suggestion row's title and URL views so reused rows skip findViewById.
 */
package com.garralia.suggestion;

import com.garralia.ui.widget.jlist.JLTV;
import com.garralia.ui.widget.jlist.JLTV2;

final class SuggestionViewHolder {
    public JLTV2 urlView;
    public JLTV titleView;
    SuggestionViewHolder() {
    }
}
