package ui;

/**
 * Stand-in for an unidentified library list item (not served): used by app.model.ItemSource only as a type.
 */
public class ListItem {
}
