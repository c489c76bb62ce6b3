/*
 * Reads and writes the app's private "Settings" preferences. It stores chapter lists as
 * slash-separated numbers under "g" plus an index, one SpanishModel as Gson JSON under "saved",
 * and flags under "inapp" plus an index. The preferences come from App.instance when a Save is
 * built, so the App must exist first.
 */
package com.nortafen.deutschen;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortafen.deutschen.model.SpanishModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Save {

    private static final String SETTINGS = "Settings";

    private SharedPreferences sp  = App.instance.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);

    public static Save newInstance() {
        return new Save();
    }

    /**
     * For "3/7/" the empty trailing part is skipped and the result is [3, 7]. A stored "" gives an
     * empty list, and a non-numeric part throws NumberFormatException.
     */
    public List<Integer> getSavedGlavaList(int i) {
        List<Integer> l = new ArrayList<>();
        String[] ls = getSavedGlava(i).split("/");
        for (String s : ls) {
            if (s.length() > 0) l.add(Integer.valueOf(s));
        }
        return l;
    }
    public String getSavedGlava(int i) {
        return sp.getString("g"+i, "");
    }

    public void save(SpanishModel m) {
        sp.edit().putString("saved",new Gson().toJson(m)).apply();
    }


    public SpanishModel getSaved() {
        String s =  sp.getString("saved",null);
        // When nothing is saved, the default from init1 is returned but not stored.
        if (s == null) return new Utils().init1(); else
        return new Gson().fromJson(s, SpanishModel.class );
    }

    /**
     * Clears flags 1 to 3 with three separate edits, each applied on its own.
     */
    public void setNoBG() {
        sp.edit().putBoolean("inapp1", false).apply();
        sp.edit().putBoolean("inapp2", false).apply();
        sp.edit().putBoolean("inapp3", false).apply();
    }

    public void setBG(int i, boolean b) {
        sp.edit().putBoolean("inapp"+i, b).apply();
    }
    public boolean getBG(int i) {
        return sp.getBoolean("inapp"+i, false);
    }



}
