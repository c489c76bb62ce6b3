/*
 * Builds a vertical list of three web addresses and opens the tapped one in WebActivity.
 * onCreateView hands the list to AdsAdapter with open as its callback, so each tap arrives with
 * the address and its position. open always lets the first entry through, and the rest only when a
 * saved check passes.
 */
package com.nortafen.deutschen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortafen.deutschen.R;
import com.nortafen.deutschen.Save;
import com.nortafen.deutschen.WebActivity;
import com.nortafen.deutschen.adapter.AdsAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdditionFragment extends Fragment {


    void open(String url, int position) {
        // The check uses position + 1, so tapping position 2 asks getBG(3). When it returns false
        // the tap does nothing.
        if (position == 0 || Save.newInstance().getBG(position + 1)) {
            Intent menuIntent = new Intent(getContext(), WebActivity.class);
            menuIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The address travels as a string extra keyed by WebActivity.URL.
            menuIntent.putExtra(WebActivity.URL, url);
            startActivity(menuIntent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_blank, container, false);
        RecyclerView recyclerView = v.findViewById(R.id.rec);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(mLayoutManager);

        // Entry order sets row order, so the first address added is the one open lets through
        // without the check.
        List<String> list = new ArrayList<>();

        list.add("http://lessons.example/public_html/1_d_l.htm");
        list.add("http://lessons.example/public_html/2_d_l.htm");
        list.add("http://lessons.example/public_html/3_d_l.htm");

        recyclerView.setAdapter(new AdsAdapter(list, this::open));
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
