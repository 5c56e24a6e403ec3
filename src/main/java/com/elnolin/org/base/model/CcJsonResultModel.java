/*
 * Parses a JSON response string into public fields and reports success through checkSuccess, which
 * needs result "OK" and code 200.
 */
package com.elnolin.org.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CcJsonResultModel implements Serializable {
     public String result;
     public int code;
     public String message;
     public String token;
     public String online_url;
     public String offline_url;



    public CcJsonResultModel(String results) {
        // getString and getInt throw on a missing or mistyped key, so parsing stops at the first
        // bad key: fields read before it stay set, later fields keep their defaults, and result
        // becomes "FAIL". For example, a body with result "OK" and code 200 but no token ends with
        // result "FAIL", so checkSuccess returns false.
        try {
            JSONObject jsonObject = new JSONObject(results);
            result = jsonObject.getString("result");
            code = jsonObject.getInt("code");
            message=jsonObject.getString("message");
            token=jsonObject.getString("token");
            online_url=jsonObject.getString("online_url");
            offline_url=jsonObject.getString("offline_url");
        } catch (JSONException e) {
            result="FAIL";
            e.printStackTrace();
        }
    }
    public CcJsonResultModel() {

    }

    public boolean checkSuccess(){
        return result.equals("OK") && code==200;
    }

    @Override
    public String toString() {
        return "CcJsonResultModel{" +
                "result='" + result + '\'' +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", token='" + token + '\'' +
                ", online_url='" + online_url + '\'' +
                ", offline_url='" + offline_url + '\'' +
                '}';
    }
}
