/*
 * Wraps one server answer. The String constructor parses the JSON text into code, message and the
 * data object, and isSuccess tests the code. The remaining object fields are free slots that
 * callers fill with results they parse themselves.
 */
package com.fennedor.guild.api;

import org.json.JSONObject;

/**
 * One answer of the server, whose JSON text is {"code": 0, "message": "...", "data": {...}}.
 * Code 0 is success; json is the "data" object (empty when absent). GuildApi puts what it parsed
 * from json into data, extra and legion; HeaderListFragment keeps its page in pageData.
 */
public class ApiResult {
    /**
     * Fallback JSON texts: passed to the String constructor, they give codes -1 and -11 with an
     * empty json.
     */
    public static final String DEFAULT_RESULT = "{\"code\":-1}";
    public static final String ERROR_RESULT = "{\"code\":-11}";
    /**
     * Code -12 shows the bad-network picture in the lists.
     */
    public static final String NO_NETWORK_RESULT = "{\"code\":-12}";

    /**
     * The server's code: 0 success, -4 too few coins, -1101 the legion is gone.
     */
    public int code;
    public String message;
    public JSONObject json = new JSONObject();
    public Object data;
    public Object extra;
    public Object legion;
    public Object pageData;

    public ApiResult(int code) {
        this.code = code;
    }

    /**
     * Any parse failure leaves code -1, message null and json empty. A missing "code" also gives
     * -1, and a "data" that is not an object keeps the empty json, so {"code":0} is a success with
     * json {}.
     */
    public ApiResult(String text) {
        this(-1);
        try {
            JSONObject root = new JSONObject(text);
            code = root.optInt("code", -1);
            message = root.optString("message");
            JSONObject data = root.optJSONObject("data");
            if (data != null) {
                json = data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ApiResult error(String message) {
        ApiResult result = new ApiResult(-1);
        result.message = message;
        return result;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
