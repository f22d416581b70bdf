/*
 * Builds server-side fixtures for craftsman tests: each helper calls the app's own ApiService as a
 * given user, then approves the result through the tables' review methods. Every request goes
 * through as. It issues that user a token, swaps it into Hawk's "token" key for one blocking
 * request, asserts a zero code, and restores the key. Reads and writes of table data are made
 * while holding the Store's monitor.
 */
package com.obvotix.sj.main.craft;

import static org.junit.Assert.assertEquals;

import com.example.lib_net.BaseResponse;
import com.obvotix.sj.Driver;
import com.obvotix.sj.net.ApiRetrofit;
import com.obvotix.sj.net.ApiService;
import com.obvotix.sj.server.Server2Endpoints;
import com.obvotix.sj.server.Store;
import com.obvotix.sj.server.Tables;
import com.obvotix.sj.server.User;
import com.orhanobut.hawk.Hawk;

import java.util.function.Function;

import io.reactivex.Observable;

/**
 * Craftsmen made on the stand-in the way they come about: a user settles in through the app's own ApiService
 * (with his token) and the reviewer passes the card; projects, certificates and comments likewise. Call these
 * before the test's own user logs in or a screen is open: they lend the "token" Hawk key to the acting user.
 */
public final class Craftsmen {

    private Craftsmen() {
    }

    public static Tables tables() {
        return Server2Endpoints.tables(Driver.server());
    }

    /** A passed craftsman card; location "lat,lng" is where he last logged in (null: unknown). */
    public static User settleIn(String nick, String workerId, String area, String labels, String location, String... photos) {
        User u = newUser();
        // The photos are joined with commas into one string. The introduction is the nick followed
        // by 的服务介绍, which the card test expects back.
        as(u, api -> api.applySettleIn(area, "", nick + "的服务介绍", String.join(",", photos), "0", nick,
                u.idString(), u.phone, null, workerId, labels, 0, null));
        // The review is keyed by the user's id, so it passes the card just applied for.
        tables().reviewSettleIn(u.idString(), true, null);
        if (location != null) {
            // The recorded login position is what the recommendation test measures distances from.
            Driver.store().addLogin(u, "android", "1.0", "test", location);
        }
        return u;
    }

    /** A project of the craftsman, passed by the reviewer. */
    public static void project(User craftsman, String name, String area, String... photos) {
        as(craftsman, api -> api.addProject(name, "2023-01-01", "2023-03-01", name + "的详情", String.join(",", photos), area));
        Tables t = tables();
        String id = null;
        synchronized (Driver.store()) {
            // The loop keeps the last project in table order that matches the user and name. With
            // no match, id stays null.
            for (Tables.Project p : t.projects) if (p.userId == craftsman.id && name.equals(p.name)) id = String.valueOf(p.id);
        }
        t.reviewProject(id, true, null);
    }

    /** A vocational certificate of the craftsman, passed by the reviewer. */
    public static void certify(User craftsman) {
        as(craftsman, api -> api.insertCertificateVocational(Store.fileUrl("poster_1.png"), craftsman.idString()));
        // Reviewed by the craftsman's user id, not by a record id.
        tables().reviewCertificate(craftsman.idString(), 2, true, null);
    }

    /** A new user who calls the craftsman (paying a bean) and then comments on him; returns the commenter. */
    public static User comment(User craftsman, String content) {
        User from = newUser();
        synchronized (Driver.store()) {
            // Exactly one bean, set under the lock before the call is made.
            from.beans = 1;
        }
        as(from, api -> api.addCallCf(craftsman.idString()));
        Tables t = tables();
        long call = 0;
        synchronized (Driver.store()) {
            // The last call record of this caller gives the id the comment is tied to. The caller
            // is new, so that record is the call just made.
            for (Tables.CallRecord k : t.calls) if (k.callerId == from.id) call = k.id;
        }
        String callId = String.valueOf(call);
        as(from, api -> api.addEvaluate(craftsman.idString(), callId, 0, content));
        return from;
    }

    private static User newUser() {
        Store store = Driver.store();
        synchronized (store) {
            return store.addUser(Driver.newPhone());
        }
    }

    private static void as(User u, Function<ApiService, Observable<? extends BaseResponse>> call) {
        String token;
        synchronized (Driver.store()) {
            token = Driver.store().issueToken(u);
        }
        // The earlier value is saved so a test user's token outlives the loan. If it was null, the
        // key is deleted afterwards.
        String before = Hawk.get("token");
        Hawk.put("token", token);
        try {
            BaseResponse<?> r = call.apply(ApiRetrofit.getInstance().getApiService()).blockingFirst();
            // The server's message becomes the failure text, and any non-zero code fails the
            // fixture.
            assertEquals(r.getMsg(), 0, r.getCode());
        } finally {
            if (before == null) {
                Hawk.delete("token");
            } else {
                Hawk.put("token", before);
            }
        }
    }
}
