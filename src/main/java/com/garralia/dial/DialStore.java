/*
 * Keeps the speed dials in memory in the order they were added and mirrors the whole list as one
 * JSON array string in a private preferences file. The constructor loads that array once; each add
 * or remove rewrites the full array and then runs the listener, which is how the dial row redraws
 * itself.
 */
package com.garralia.dial;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Speed dials, kept in insertion order and persisted as JSON in the "dials" preferences.
 */
public final class DialStore {

    private SharedPreferences prefs;
    /**
     * Insertion order is kept, so the row shows dials oldest first; duplicates of the same URL are
     * not checked.
     */
    private ArrayList<Dial> dials = new ArrayList<>();
    /**
     * Told after every change; the dial row refreshes through it.
     */
    Runnable listener;

    public static final class Dial {
        public final String url;
        public final String title;
        public final Bitmap icon;

        Dial(String url, String title, Bitmap icon) {
            this.url = url;
            this.title = title;
            this.icon = icon;
        }
    }

    public DialStore(Context context) {
        prefs = context.getSharedPreferences("dials", Context.MODE_PRIVATE);
        try {
            // With nothing saved yet the default "[]" gives an empty list.
            JSONArray array = new JSONArray(prefs.getString("dials", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                Bitmap icon = null;
                if (o.has("icon")) {
                    byte[] png = Base64.decode(o.getString("icon"), Base64.DEFAULT);
                    icon = BitmapFactory.decodeByteArray(png, 0, png.length);
                }
                dials.add(new Dial(o.getString("url"), o.getString("title"), icon));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The icon may be null, and the row then shows the default dial image.
     */
    public final void add(String url, String title, Bitmap icon) {
        dials.add(new Dial(url, title, icon));
        save();
    }

    public final void remove(Dial dial) {
        // Dial does not override equals, so only this very instance is removed; an unknown dial
        // leaves the list as it was, yet the list is still saved and the listener told.
        dials.remove(dial);
        save();
    }

    /**
     * Returns the live list, not a copy, so callers see later additions and removals.
     */
    public final ArrayList<Dial> getAll() {
        return dials;
    }

    private void save() {
        JSONArray array = new JSONArray();
        try {
            for (Dial dial : dials) {
                JSONObject o = new JSONObject();
                o.put("url", dial.url);
                o.put("title", dial.title);
                if (dial.icon != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 100 has no effect on the bytes
                    // written.
                    dial.icon.compress(Bitmap.CompressFormat.PNG, 100, out);
                    o.put("icon", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
                }
                array.put(o);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        prefs.edit().putString("dials", array.toString()).apply();
        // Null until a DialController registers itself, so changes made before that only persist.
        if (listener != null) {
            listener.run();
        }
    }
}
