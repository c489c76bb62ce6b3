/*
 * Shows a list of strings as numbered rows in a RecyclerView and reports taps to a StringClick
 * callback. onCreateViewHolder inflates each row and LessonsHolder caches its views.
 * onBindViewHolder fills the label and wires the tap. The list size sets the row count, and a
 * row's label shows only its number, not the string.
 */
package com.nortafen.deutschen.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortafen.deutschen.R;
import com.nortafen.deutschen.interfaces.StringClick;

import java.util.List;

public class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.LessonsHolder> {
    private List<String> lessonList;
    private StringClick lessonsClick;

    public AdsAdapter(List<String> lessonList, StringClick lessonsClick) {
        this.lessonList = lessonList;
        this.lessonsClick = lessonsClick;
    }

    @NonNull
    @Override
    public LessonsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list, parent, false);
        return new LessonsHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull LessonsHolder holder, int position) {

        // Labels are 1-based, so position 0 shows 1.
        holder.textView.setText(String.format("Дополнение %d", position + 1));
        // The lambda captures the position at bind time and sends the string at that index along
        // with it.
        holder.all.setOnClickListener(v ->
                lessonsClick.click(lessonList.get(position), position)
        );
        // The image view is hidden on every row.
        holder.imageView.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return lessonList.size();
    }

    class LessonsHolder extends RecyclerView.ViewHolder {
        View all;
        TextView textView;
        ImageView imageView;

        public LessonsHolder(View itemView) {
            super(itemView);
            all = itemView;
            textView = itemView.findViewById(R.id.name);
            imageView = itemView.findViewById(R.id.image);
        }
    }
}
