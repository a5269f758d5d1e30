/*
 * Shows a themed list of the subfolders of one current folder and lets the user move through
 * folders by tapping entries. open replaces the title, the list contents and current together, so
 * all three describe the same folder. setInitialPath must be called to fill the list; until then
 * current is null and the yes button reports nothing. Item taps move to the parent or a child
 * folder through open, while the yes and no buttons share one handler that reports the current
 * path on yes and dismisses the dialog on either button.
 */
package com.garralia.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garralia.ui.theme.Theme;
import com.garralia.ui.theme.ThemeManager;
import com.garralia.ui.widget.JTV;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import just.browser.R;

/**
 * Lets the user walk the folders from the initial path: a tap on a folder enters it, ".." goes up,
 * and yes reports the folder shown in the title to the listener.
 */
public final class FolderPickerDialog extends BaseDialog implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * List entry that stands for the parent folder; open places it first and onItemClick
     * recognises it.
     */
    private static final String PARENT = "..";

    private LinearLayout wrapper;
    private LinearLayout titleWrapper;
    private JTV titleView;
    private JDialogButton yesButton;
    private JDialogButton noButton;
    /**
     * The adapter reads this list directly, so it must be changed in place and then followed by
     * notifyDataSetChanged, never replaced with a new list.
     */
    private ArrayList<String> folders = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private File current;
    private OnPathSelectedListener listener;

    public FolderPickerDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.j_folder_picker_dialog);
        setLayout(dp(300f), ViewGroup.LayoutParams.WRAP_CONTENT);
        wrapper = (LinearLayout) findViewById(R.id.Wrapper);
        titleWrapper = (LinearLayout) findViewById(R.id.TitleWrapper);
        titleView = (JTV) findViewById(R.id.TitleTextView);
        yesButton = (JDialogButton) findViewById(R.id.YesButton);
        noButton = (JDialogButton) findViewById(R.id.NoButton);
        ListView listView = (ListView) findViewById(R.id.ListView);
        adapter = new ArrayAdapter<>(getContext(), R.layout.j_list_dialog_item, R.id.TextView,
                folders);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        Theme theme = ThemeManager.getInstance().getCurrentTheme();
        wrapper.setBackgroundColor(theme.dialogBackgroundColor);
        titleWrapper.setBackgroundColor(theme.dialogTitleBackgroundColor);
        titleView.setTextColor(theme.dialogTitleTextColor);
    }

    public final void setInitialPath(String path) {
        open(new File(path));
    }

    public final void setPathSelectedListener(OnPathSelectedListener listener) {
        this.listener = listener;
    }

    private void open(File folder) {
        current = folder;
        titleView.setText(folder.getAbsolutePath());
        folders.clear();
        // listFiles returns null when the path is not a directory or cannot be read, and the list
        // is then left empty apart from the parent entry.
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    folders.add(child.getName());
                }
            }
        }
        // Sorted before the parent entry is inserted, so that entry stays at index 0; String order
        // is case-sensitive, so "Zed" sorts before "apple".
        Collections.sort(folders);
        // A path with no parent, such as the root, gets no entry for going up.
        if (folder.getParentFile() != null) {
            folders.add(0, PARENT);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String name = folders.get(position);
        // The position indexes the same list the adapter shows, so when ".." sits at 0 the
        // subfolders start at 1; for example, tapping "Music" while in /sdcard opens
        // /sdcard/Music.
        open(PARENT.equals(name) ? current.getParentFile() : new File(current, name));
    }

    @Override
    public final void onClick(View v) {
        // Cancel, or yes before any path has been set, only dismisses the dialog.
        if (v == yesButton && listener != null && current != null) {
            listener.onPathSelected(current.getAbsolutePath());
        }
        dismiss();
    }
}
