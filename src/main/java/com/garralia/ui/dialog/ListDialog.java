/*
 * Builds a fixed-width, themed dialog whose list is filled by a DialogListAdapter that is given
 * this dialog and reads the items field from it. setItems swaps the array and notifies the
 * adapter, so the items can be changed while the dialog is open. A tap is reported by its row
 * position, which equals the index into the array last passed to setItems, and the dialog then
 * dismisses. Several listener setters are aliases that all delegate to setItemClickListener.
 */
package com.garralia.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garralia.ui.theme.Theme;
import com.garralia.ui.theme.ThemeManager;
import com.garralia.ui.widget.JTV;

import just.browser.R;

/**
 * Dialog with a title, an optional header line and a list of string items; a tap reports the
 * item's index to the listener, if any, and closes the dialog.
 */
public final class ListDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    /**
     * Read by DialogListAdapter on every call.
     */
    String[] items;
    /**
     * Package-visible and created in the constructor before the adapter is built.
     */
    LayoutInflater inflater;

    private LinearLayout wrapper;
    private LinearLayout titleWrapper;
    private JTV titleView;
    private JTV headerView;
    private ListView listView;
    private DialogListAdapter adapter;
    private OnListItemClickListener listener;

    public ListDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.j_list_dialog);
        setLayout(dp(300f), ViewGroup.LayoutParams.WRAP_CONTENT);
        inflater = LayoutInflater.from(getContext());
        wrapper = (LinearLayout) findViewById(R.id.Wrapper);
        titleWrapper = (LinearLayout) findViewById(R.id.TitleWrapper);
        titleView = (JTV) findViewById(R.id.TitleTextView);
        headerView = (JTV) findViewById(R.id.HeaderTextView);
        listView = (ListView) findViewById(R.id.ListView);
        // The adapter receives the dialog itself rather than the array, so it sees later setItems
        // calls through the shared field.
        adapter = new DialogListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        applyTheme();
    }

    private void applyTheme() {
        Theme theme = ThemeManager.getInstance().getCurrentTheme();
        wrapper.setBackgroundColor(theme.dialogBackgroundColor);
        titleWrapper.setBackgroundColor(theme.dialogTitleBackgroundColor);
        titleView.setTextColor(theme.dialogTitleTextColor);
        // The header takes the hint colour, not the title colour.
        headerView.setTextColor(theme.dialogHintColor);
    }

    @Override
    public final void setTitle(int textId) {
        titleView.setText(textId);
    }

    public final void setTitleText(String text) {
        titleView.setText(text);
    }

    /**
     * Shows a line under the title, such as the link a menu acts on.
     */
    public final void setHeaderText(String text) {
        headerView.setText(text);
        // Made visible here, and nothing in this class hides it again.
        headerView.setVisibility(View.VISIBLE);
    }

    public final void setItems(String[] items) {
        this.items = items;
        // Notifying after the swap makes an open list redraw with the new array; only a reference
        // to the caller's array is stored.
        adapter.notifyDataSetChanged();
    }

    public final void setItemClickListener(OnListItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Same as setItemClickListener.
     */
    public final void setOnItemClickListener(OnListItemClickListener listener) {
        setItemClickListener(listener);
    }

    /**
     * Same as setItemClickListener.
     */
    public final void setOnListItemClickListener(OnListItemClickListener listener) {
        setItemClickListener(listener);
    }

    /**
     * Same as setItemClickListener.
     */
    public final void setListener(OnListItemClickListener listener) {
        setItemClickListener(listener);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // The ListView has no header rows added, so the position is the index into items; a
            // tap on the third row reports 2.
            listener.onItemClick(position);
        }
        // Dismisses whether or not a listener is set.
        dismiss();
    }
}
