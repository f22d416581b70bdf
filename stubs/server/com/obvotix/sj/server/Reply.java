// Stand-in for the app's backend (test code): a success answer of the server stand-in that carries its own msg.
package com.obvotix.sj.server;

/** Returned by an endpoint whose success message the app shows: answered as {code:0, msg, data}. */
public final class Reply {
    public final String msg;
    public final Object data;

    private Reply(String msg, Object data) {
        this.msg = msg;
        this.data = data;
    }

    public static Reply of(String msg) {
        return new Reply(msg, null);
    }

    public static Reply of(String msg, Object data) {
        return new Reply(msg, data);
    }
}
