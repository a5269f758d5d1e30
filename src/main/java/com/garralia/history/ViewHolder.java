/*
 * Caches a row's three child views so reused rows skip findViewById.
 */
package com.garralia.history;

import com.garralia.ui.widget.jlist.JLBG;
import com.garralia.ui.widget.jlist.JLTV;
import com.garralia.ui.widget.jlist.JLTV2;

final class ViewHolder {

    public JLBG wrapper;
    public JLTV titleView;
    public JLTV2 urlView;

    ViewHolder() {
    }

}
