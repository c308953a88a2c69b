/*
 * Part of the stand-in for the app's API server (and for the email-check and messaging-platform
 * endpoints) used by the tests; it keeps its state in memory. Resp is one HTTP answer; Resp.Fail
 * is thrown by handlers to answer with an error status and a JSON body.
 */
package apistub;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

final class Resp {
    final int status;
    final byte[] body; // null: no body (304, 204)
    final String type;

    private Resp(int status, byte[] body, String type) {
        this.status = status;
        this.body = body;
        this.type = type;
    }

    static Resp json(int status, Object value) {
        // the stand-in's own '_' keys never leave the server
        String text = value instanceof JSONObject || value instanceof JSONArray ? Content.out(value).toString() : String.valueOf(value);
        return new Resp(status, text.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    static Resp ok(Object value) {
        return json(200, value);
    }

    static Resp none(int status) {
        return new Resp(status, null, null);
    }

    static Resp bytes(byte[] data, String type) {
        return new Resp(200, data, type);
    }

    /** {"detail": message} for field "detail", otherwise {field: [message]} as form errors. */
    static Fail fail(int status, String field, String message) {
        JSONObject body = new JSONObject();
        try {
            if ("detail".equals(field)) body.put("detail", message);
            else body.put(field, new JSONArray().put(message));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return new Fail(status, body);
    }

    static Fail fail(int status, JSONObject body) {
        return new Fail(status, body);
    }

    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final JSONObject body;

        Fail(int status, JSONObject body) {
            super(status + " " + body);
            this.status = status;
            this.body = body;
        }
    }
}
