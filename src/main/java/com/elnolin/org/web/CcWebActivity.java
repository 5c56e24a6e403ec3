package com.elnolin.org.web;

/**
 * The in-app browser opened from banners, events and the member page: the page at "url" under
 * "title".
 */
public class CcWebActivity extends WebActivity {
}
