// Stand-in for the Groupie library (com.xwray.groupie, not served here): only the members this app calls.
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of {@link Item}s; each item brings its own layout and binding.
 */
public class GroupieAdapter extends RecyclerView.Adapter<GroupieViewHolder> {

    private final List<Item<?>> items = new ArrayList<>();

    /** Replaces the rows with the given items. */
    public void update(@NonNull Collection<? extends Item<?>> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayout();
    }

    @NonNull
    @Override
    public GroupieViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        for (Item<?> item : items) {
            if (item.getLayout() == viewType) {
                return item.createViewHolder(itemView);
            }
        }
        return new GroupieViewHolder(itemView);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onBindViewHolder(@NonNull GroupieViewHolder holder, int position) {
        Item item = items.get(position);
        holder.item = item;
        item.bind(holder, position);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onViewRecycled(@NonNull GroupieViewHolder holder) {
        if (holder.item != null) {
            ((Item) holder.item).unbind(holder);
            holder.item = null;
        }
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
