/*
 * Shows each custom dialog on a plain Activity and checks what it displays and what it reports to
 * its listener. Every listener is got::add, so one list records callbacks in order and each test
 * compares the whole list at once. The dialogs covered are the confirm, list, two-field and
 * folder-picker dialogs.
 */
package com.garralia.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import just.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * JUnit creates a new test instance for each method, so each test gets its own activity and an
     * empty list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> got = new ArrayList<>();

    private String text(android.app.Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmDialogReportsYesAndNo() {
        ConfirmDialog d = new ConfirmDialog(activity);
        d.setTitle(R.string.delete_all);
        d.setMessageText("sure?");
        d.setPositiveButton(R.string.a_delete);
        d.setListener(got::add);
        d.show();
        assertEquals(activity.getString(R.string.delete_all), text(d, R.id.TitleTextView));
        assertEquals("sure?", text(d, R.id.MessageTextView));
        assertEquals(activity.getString(R.string.a_delete), text(d, R.id.YesButton));
        // Yes reports POSITIVE and dismisses the dialog; the same dialog is shown again so No can
        // add NEGATIVE after it.
        d.findViewById(R.id.YesButton).performClick();
        assertFalse(d.isShowing());
        d.show();
        d.findViewById(R.id.NoButton).performClick();
        assertEquals(List.of(ButtonId.POSITIVE, ButtonId.NEGATIVE), got);
    }

    @Test
    public void listDialogShowsHeaderItemsAndReportsTappedIndex() {
        ListDialog d = new ListDialog(activity);
        d.setTitle(R.string.menu);
        d.setHeaderText("http://a/");
        d.setItems(new String[]{"x", "y", "z"});
        d.setOnListItemClickListener(got::add);
        d.show();
        ListView list = (ListView) d.findViewById(R.id.ListView);
        assertEquals("http://a/", text(d, R.id.HeaderTextView));
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("y", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.TextView)).getText().toString());
        // The tapped position is reported as the index, so position 2 reports 2, and the tap also
        // dismisses the dialog.
        list.performItemClick(null, 2, 0);
        assertEquals(List.of(2), got);
        assertFalse(d.isShowing());
    }

    @Test
    public void twoEditTextDialogOpens300dpWide() {
        TwoEditTextDialog d = new TwoEditTextDialog(activity);
        d.setResultListener(got::add);
        d.show();
        float density = activity.getResources().getDisplayMetrics().density;
        // The width is 300 dp converted to pixels and truncated: at density 1.5 that is 450.
        assertEquals((int) (300 * density), d.getWindow().getAttributes().width);
        assertEquals(View.VISIBLE, d.editTextOne.getVisibility());
        assertEquals(View.VISIBLE, d.editTextTwo.getVisibility());
        d.findViewById(R.id.YesButton).performClick();
        assertEquals(List.of(DialogResult.POSITIVE), got);
    }

    @Test
    public void folderPickerWalksFoldersAndReportsChoice() throws Exception {
        File root = new File(activity.getCacheDir(), "pick");
        // "b" is created before "a", yet the list shows "a" first, so the order does not depend on
        // creation order.
        assertTrue(new File(root, "b").mkdirs() && new File(root, "a").mkdirs());
        FolderPickerDialog d = new FolderPickerDialog(activity);
        d.setInitialPath(root.getPath());
        d.setPathSelectedListener(got::add);
        d.show();
        ListView list = (ListView) d.findViewById(R.id.ListView);
        assertEquals("..", list.getAdapter().getItem(0));
        assertEquals("a", list.getAdapter().getItem(1));
        // Position 2 enters "b", then 0 ("..") goes back to root, then 1 enters "a"; Yes reports
        // the folder the dialog is in, a's absolute path.
        list.performItemClick(null, 2, 0);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 0);
        d.findViewById(R.id.YesButton).performClick();
        assertEquals(List.of(new File(root, "a").getAbsolutePath()), got);
    }
}
