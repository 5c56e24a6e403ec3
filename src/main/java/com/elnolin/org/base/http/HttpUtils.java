package com.elnolin.org.base.http;

import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import qqkj.qqkj_data_library.base.network.http.HttpRequestJsonDesKt;

/**
 * One POST request to the backend, built by chaining:
 * {@code new HttpUtils().setUrl(url).setParams("k1", v1, "k2", v2).setMode(Mode.List).setClass(M.class).post(handler)}.
 * The request runs on a background thread through the data library's _post_form (form-encoded,
 * honouring the mall.backend setting). The answer {"resCode","resMsg","data"} is read by mode and
 * handed to the handler on the main thread: resCode other than 0 is an error (or "no data" when
 * it is the handler's no-data code); otherwise
 * <ul>
 * <li>Flag: success, msg.obj = data as a plain value (Boolean, text, or JSON text);</li>
 * <li>Object: data parsed into the class, no data when null;</li>
 * <li>List: data parsed into a list of the class, no data when null or empty;</li>
 * <li>SingleParams: the field named by setResultCode, looked up at the top level and then in data,
 * as text; no data when absent.</li>
 * </ul>
 */
public class HttpUtils {

    public enum Mode {
        Flag, List, Object, SingleParams
    }

    private static final Gson gson = new Gson();

    private String url;
    private Object[] params = new Object[]{};
    private Mode mode = Mode.Flag;
    private Class clz;
    private String resultCode;
    private String successMsg;
    private int connectTimeout;
    private int timeOut;

    public HttpUtils setUrl(String url) {
        this.url = url;
        return this;
    }

    /** Alternating names and values. */
    public HttpUtils setParams(Object... params) {
        this.params = params == null ? new Object[]{} : params;
        return this;
    }

    public HttpUtils setMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    public HttpUtils setClass(Class clz) {
        this.clz = clz;
        return this;
    }

    /** The field read in SingleParams mode. */
    public HttpUtils setResultCode(String resultCode) {
        this.resultCode = resultCode;
        return this;
    }

    /** A toast shown when the request succeeds. */
    public HttpUtils setSuccessMsg(String successMsg) {
        this.successMsg = successMsg;
        return this;
    }

    public HttpUtils setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public HttpUtils setTimeOut(int timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public void post(final HttpHandler handler) {
        handler.setSuccessMsg(successMsg);
        final Map<String, Object> form = new LinkedHashMap<>();
        for (int i = 0; i + 1 < params.length; i += 2) {
            form.put(String.valueOf(params[i]), formValue(params[i + 1]));
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                String text;
                try {
                    text = HttpRequestJsonDesKt._post_form(url, form);
                } catch (Exception e) {
                    msg.what = HttpHandler.NO_NET;
                    handler.sendMessage(msg);
                    return;
                }
                try {
                    read(text, handler.getNoDataCode(), msg);
                } catch (RuntimeException e) {
                    msg.what = HttpHandler.ERROR;
                    msg.obj = "数据解析失败";
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    private static Object formValue(Object value) {
        if (value == null || value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                || value instanceof JSONArray || value instanceof JSONObject) {
            return value;
        }
        return gson.toJson(value);
    }

    private void read(String text, int noDataCode, Message msg) {
        JsonObject envelope = JsonParser.parseString(text).getAsJsonObject();
        int code = envelope.has("resCode") ? envelope.get("resCode").getAsInt() : 0;
        JsonElement data = envelope.get("data");
        if (data != null && data.isJsonNull()) data = null;
        if (code != 0) {
            msg.what = code == noDataCode ? HttpHandler.NO_DATA : HttpHandler.ERROR;
            JsonElement resMsg = envelope.get("resMsg");
            msg.obj = resMsg == null || resMsg.isJsonNull() ? "" : resMsg.getAsString();
            return;
        }
        msg.what = HttpHandler.DATA;
        switch (mode) {
            case Flag:
                msg.obj = plain(data);
                break;
            case Object:
                if (data == null) {
                    msg.what = HttpHandler.NO_DATA;
                } else {
                    msg.obj = clz == null ? plain(data) : gson.fromJson(data, clz);
                }
                break;
            case List:
                if (data == null || !data.isJsonArray() || data.getAsJsonArray().size() == 0) {
                    msg.what = HttpHandler.NO_DATA;
                } else {
                    List<Object> list = new ArrayList<>();
                    for (JsonElement item : (JsonArray) data) {
                        list.add(clz == null ? plain(item) : gson.fromJson(item, clz));
                    }
                    msg.obj = list;
                }
                break;
            case SingleParams:
                JsonElement value = envelope.get(resultCode);
                if ((value == null || value.isJsonNull()) && data != null && data.isJsonObject()) {
                    value = data.getAsJsonObject().get(resultCode);
                }
                if (value == null || value.isJsonNull()) {
                    msg.what = HttpHandler.NO_DATA;
                } else {
                    msg.obj = value.isJsonPrimitive() ? value.getAsString() : value.toString();
                }
                break;
        }
    }

    private static Object plain(JsonElement value) {
        if (value == null) return null;
        if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean()) return value.getAsBoolean();
        if (value.isJsonPrimitive()) return value.getAsString();
        return value.toString();
    }
}
