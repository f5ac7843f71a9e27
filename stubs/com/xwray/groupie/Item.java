// Stand-in for the Groupie library (com.xwray.groupie, not served here): only the members this app calls.
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * One row of a {@link GroupieAdapter}: names its layout and fills the inflated view.
 */
public abstract class Item<VH extends GroupieViewHolder> {

    /** Layout resource of the row; rows with the same layout share view holders. */
    public abstract int getLayout();

    /** Fills the row's views. */
    public abstract void bind(@NonNull VH viewHolder, int position);

    /** Wraps the inflated layout. */
    @SuppressWarnings("unchecked")
    @NonNull
    public VH createViewHolder(@NonNull View itemView) {
        return (VH) new GroupieViewHolder(itemView);
    }

    /** Called when the row's view is recycled, to let go of what bind set up. */
    public void unbind(@NonNull VH viewHolder) {
    }
}
