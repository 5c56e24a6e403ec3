package com.elnolin.org.base.refresh.interfaceclass;

import java.util.List;

/**
 * A list page (and its adapter) whose rows can be picked in an edit mode and then acted on
 * together, e.g. removed from the collection.
 */
public interface IEditEvent<T> {

    void openEdit(boolean isOpenEdit);

    List<T> getEditList();

    void sendEditList();
}
