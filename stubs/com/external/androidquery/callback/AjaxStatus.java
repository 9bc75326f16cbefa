// Stand-in for the outside AndroidQuery library's AjaxStatus: the HTTP status of one request.
package com.external.androidquery.callback;

public class AjaxStatus {
    /** A reply came but could not be read. */
    public static final int TRANSFORM_ERROR = -103;

    private final int code;
    private final String message;

    public AjaxStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
