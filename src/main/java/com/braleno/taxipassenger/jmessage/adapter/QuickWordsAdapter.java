/*
 * Shows quick-reply entities in a RecyclerView and broadcasts a tapped one over the default
 * EventBus as a QuickWordBusEvent. Each row picks the Chinese or English text of its entity from
 * the device locale check, both for display and for the posted event, so a tapped row sends the
 * text it shows. The list is held by reference, so whoever changes it must notify the adapter.
 */
package com.braleno.taxipassenger.jmessage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.quickword.QuickWordsEntity;
import app.util.DeviceUtils;
import app.passenger.module.event.chat.QuickWordBusEvent;

import com.braleno.taxipassenger.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class QuickWordsAdapter extends RecyclerView.Adapter<QuickWordsAdapter.WordViewHolder> {

    public Context context;
    public ArrayList<QuickWordsEntity> items;

    public QuickWordsAdapter(Context context, ArrayList<QuickWordsEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_words, parent, false);
        return new WordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WordViewHolder holder, final int position) {

        if (DeviceUtils.INSTANCE.isChinese(context)) {
            holder.contentText.setText(items.get(position).getCnContent());
        } else {
            holder.contentText.setText(items.get(position).getEnContent());
        }

        // The listener captures the bound position; if items shift without a rebind, a tap posts
        // the entry now at that index.
        holder.itemLayout.setOnClickListener(v -> {
            if (DeviceUtils.INSTANCE.isChinese(context)) {
                EventBus.getDefault().post(new QuickWordBusEvent(items.get(position).getCnContent()));
            } else {
                EventBus.getDefault().post(new QuickWordBusEvent(items.get(position).getEnContent()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Looks up the text view and clickable layout once per inflated row, so binding does no
     * repeated view searches.
     */
    public static class WordViewHolder extends RecyclerView.ViewHolder {

        public TextView contentText;
        public LinearLayout itemLayout;

        public WordViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.item_quick_words_content);
            itemLayout = itemView.findViewById(R.id.item_quick_words_layout);
        }

    }
}
