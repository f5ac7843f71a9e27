// Stand-in for the Groupie library (com.xwray.groupie, not served here): only the members this app calls.
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder of a {@link GroupieAdapter} row; remembers the item bound to it.
 */
public class GroupieViewHolder extends RecyclerView.ViewHolder {

    Item<?> item;

    public GroupieViewHolder(@NonNull View rootView) {
        super(rootView);
    }
}
