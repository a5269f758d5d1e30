/*
 * Supplies the two download pages to the ViewPager: position 0 is a running-downloads fragment and
 * position 1 a completed-downloads fragment, with titles taken from the activity's string
 * resources.
 */
package com.garralia.odm.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garralia.odm.ui.downloads.CompletedDownloadsFragment;
import com.garralia.odm.ui.downloads.RunningDownloadsFragment;

import just.browser.R;

public final class DownloadsPagerAdapter extends FragmentPagerAdapter {
    private DownloadsActivity activity;

    public DownloadsPagerAdapter(DownloadsActivity downloadsActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = downloadsActivity;
    }

    @Override
    public final Fragment getItem(int position) {
        // The pager asks only for positions below getCount, which is 2, so the null return is not
        // reached.
        if (position == 0) {
            return new RunningDownloadsFragment();
        }
        if (position == 1) {
            return new CompletedDownloadsFragment();
        }
        return null;
    }

    @Override
    public final int getCount() {
        // Must match the cases in getItem and getPageTitle; raising it without adding a case makes
        // getItem return null for the new page.
        return 2;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        String title;
        switch (position) {
            case 0:
                title = this.activity.getString(R.string.w_running);
                break;
            case 1:
                title = this.activity.getString(R.string.w_completed);
                break;
            default:
                title = null;
                break;
        }
        return title;
    }
}
