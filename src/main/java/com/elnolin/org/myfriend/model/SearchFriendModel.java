package com.elnolin.org.myfriend.model;

/**
 * A member found by the friend search.
 */
public class SearchFriendModel extends MyFriendModel {
}
