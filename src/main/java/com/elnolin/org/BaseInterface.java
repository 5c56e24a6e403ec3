package com.elnolin.org;

import com.elnolin.org.base.circle.app.CcHandler;

/**
 * The older requests: one XML-like parameter string ({@code <opType>...</opType><userId>...</userId>})
 * posted to url. The handler gets the envelope's resCode in msg.what and the result in msg.obj, or
 * hasNoNet when the server could not be reached.
 */
public interface BaseInterface {

    /** msg.obj: a list of template's class, or null when there is none. */
    void getCcObjectList(String url, String param, Object template, CcHandler handler);

    /** msg.obj: one object of template's class, or null when there is none. */
    void getCcObjectInfo(String url, String param, Object template, CcHandler handler);

    /** msg.obj: the data as text, or null. */
    void getCcStringResult(String url, String param, CcHandler handler);
}
