/*
 * Holds only the text shown for one row; Serializable, so it can be put into an Intent or Bundle.
 */
package com.elnolin.org.base.circle.view.dialog;

import java.io.Serializable;

/**
 * MessageListDialog 的一行
 */
public class ListItemModel implements Serializable {

    public String itemName;

    public ListItemModel(String itemName) {
        this.itemName = itemName;
    }
}
