/*
 * Runs each legacy request on a new background thread. post sends the parameter string as the form
 * field "param", parses the reply as a JSON object, and fills one Message from the handler:
 * resCode goes in what, and the data, converted by a per-method Reader, goes in obj. The three
 * public methods differ only in their Reader, which builds a list of template's class, one object
 * of that class, or text. Any exception during the request or the parsing becomes what =
 * CcHandler.NO_NET with a null obj, and the message is then sent to the handler, which runs on the
 * main looper.
 */
package com.elnolin.org;

import android.os.Message;

import com.elnolin.org.base.circle.app.CcHandler;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import qqkj.qqkj_data_library.base.network.http.HttpRequestJsonDesKt;

/**
 * BaseInterface over the data library's _post_form: the parameter string is sent as the form
 * field "param" on a background thread, and the envelope {"resCode","resMsg","data"} is handed to
 * the handler on the main thread. A caller that gives no url (they pass "") is sent to URL, the XML
 * interface's own address (on the server that mall.backend names, if set).
 */
public class BaseInterfaceImpl implements BaseInterface {

    /**
     * Used when a caller passes a null or empty url.
     */
    private static final String URL = "http://api.example/xmlapi";

    private static final Gson gson = new Gson();

    /**
     * Turns the envelope's data into msg.obj; it receives null when data is missing or JSON null.
     */
    private interface Reader {
        Object read(JsonElement data);
    }

    @Override
    public void getCcObjectList(String url, String param, final Object template, CcHandler handler) {
        post(url, param, handler, new Reader() {
            @Override
            public Object read(JsonElement data) {
                // Data that is not an array, such as an object, gives null rather than a one-item
                // list, while an empty array gives an empty list.
                if (data == null || !data.isJsonArray()) return null;
                List<Object> list = new ArrayList<>();
                for (JsonElement item : data.getAsJsonArray()) {
                    // Only template's runtime class is read, so template must not be null.
                    list.add(gson.fromJson(item, template.getClass()));
                }
                return list;
            }
        });
    }

    @Override
    public void getCcObjectInfo(String url, String param, final Object template, CcHandler handler) {
        post(url, param, handler, new Reader() {
            @Override
            public Object read(JsonElement data) {
                return data == null ? null : gson.fromJson(data, template.getClass());
            }
        });
    }

    @Override
    public void getCcStringResult(String url, String param, CcHandler handler) {
        post(url, param, handler, new Reader() {
            @Override
            public Object read(JsonElement data) {
                if (data == null) return null;
                // A string primitive comes back without quotes, so "abc" gives abc; an object or
                // array comes back as its JSON text.
                return data.isJsonPrimitive() ? data.getAsString() : data.toString();
            }
        });
    }

    private void post(final String url, final String param, final CcHandler handler, final Reader reader) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The message is taken before the request so that the success and the failure
                // paths fill the same object.
                Message msg = handler.obtainMessage();
                try {
                    String text = HttpRequestJsonDesKt._post_form(url == null || url.isEmpty() ? URL : url, Collections.<String, Object>singletonMap("param", param));
                    JsonObject envelope = JsonParser.parseString(text).getAsJsonObject();
                    JsonElement data = envelope.get("data");
                    // A missing resCode gives what 0; a resCode of -1 equals NO_NET and would
                    // reach hasNoNet in the handler.
                    msg.what = envelope.has("resCode") ? envelope.get("resCode").getAsInt() : 0;
                    msg.obj = reader.read(data == null || data.isJsonNull() ? null : data);
                } catch (Exception e) {
                    msg.what = CcHandler.NO_NET;
                    msg.obj = null;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }
}
