/*
 * Starts with an empty list; getItems returns that list itself, not a copy.
 */
package models;

import java.util.ArrayList;

/** A page of the server's wallpaper list, as Gson reads it: {"items":[...]}. */
public class ItemPage {
    public ArrayList<Wallpaper> items = new ArrayList<>();

    public ArrayList<Wallpaper> getItems() {
        return items;
    }
}
