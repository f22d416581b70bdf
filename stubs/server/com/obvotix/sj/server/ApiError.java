// Stand-in for the app's backend (test code): an error answer of the server stand-in.
package com.obvotix.sj.server;

/** Thrown by an {@link Endpoint}: answered as {code, msg, data:null} (HTTP 200). */
public class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    /** code 1001: the app treats it as "login no longer valid". */
    public static ApiError loginInvalid() {
        return new ApiError(1001, "登录已失效，请重新登录");
    }

    public static ApiError bad(String msg) {
        return new ApiError(500, msg);
    }
}
