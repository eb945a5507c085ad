/*
 * Contract for objects that return a String label and accept a ListItem through setItem.
 */
package app.model;

import ui.ListItem;

public interface ItemSource {

    public String getLabel();

    public void setItem(ListItem item);
}
