// Replaces qqkj_library's JsonUtil (the maker's utility library, not served): parses JSON into a
// new object of the template's class with gson; null when the text does not parse.
package qqkj.qqkj_library.network.parser.json;

import com.google.gson.Gson;

public class JsonUtil {

    private static final JsonUtil _ins = new JsonUtil();

    public static JsonUtil getIns() {
        return _ins;
    }

    private final Gson _gson = new Gson();

    public Object _get_json_to_object(String _json, Object _template) {
        if (_json == null) return null;
        try {
            return _gson.fromJson(_json, _template.getClass());
        } catch (RuntimeException ex) {
            return null;
        }
    }
}
