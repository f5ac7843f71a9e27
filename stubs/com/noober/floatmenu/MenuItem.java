// Stand-in for the FloatMenu library (com.noober.floatmenu, not served here): only the members this app calls.
package com.noober.floatmenu;

/**
 * One row of a {@link FloatMenu}: its text, icon and the caller's action id.
 */
public class MenuItem {

    private String item;
    private int itemResId;
    private int itemActionId;

    public String getItem() {
        return item;
    }

    public MenuItem setItem(String item) {
        this.item = item;
        return this;
    }

    public int getItemResId() {
        return itemResId;
    }

    /** Icon drawable shown before the text; 0 for none. */
    public MenuItem setItemResId(int itemResId) {
        this.itemResId = itemResId;
        return this;
    }

    public int getItemActionId() {
        return itemActionId;
    }

    public MenuItem setItemActionId(int itemActionId) {
        this.itemActionId = itemActionId;
        return this;
    }
}
