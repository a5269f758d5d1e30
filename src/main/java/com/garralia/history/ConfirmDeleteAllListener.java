package com.garralia.history;

import com.garralia.ui.dialog.ButtonId;
import com.garralia.ui.dialog.OnDialogButtonListener;

/**
 * Clears all history after the user confirms, then reloads the now empty list.
 */
final class ConfirmDeleteAllListener implements OnDialogButtonListener {

    private HistoryActivity activity;

    ConfirmDeleteAllListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(int button) {
        if (button == ButtonId.POSITIVE) {
            HistoryDatabase database = HistoryDatabase.getInstance(activity);
            // Deletes here rather than through clearAll's thread, so the reload below reads an
            // empty table.
            new ClearHistoryTask(database).run();
            activity.items.clear();
            // Resets paging so the reload starts from the newest row.
            activity.offset = 0;
            activity.loadHistory();
        }
    }

}
