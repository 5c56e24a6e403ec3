/*
 * Callback for a page change: success carries an int, failure carries nothing.
 */
package com.elnolin.org.base.listener;

public interface OnPageChangedListener {
     void setOnPageChangeSuccess(int current);
     void setOnPageChangeFail();
}
