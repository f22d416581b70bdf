/*
 * Creates a passed job post for tests. A new employer is added to the store with a token, and the
 * post goes through the app's ApiService while Hawk holds that token. The reviewer's pass is then
 * applied through Tables, and the post is returned so callers can read its title.
 */
package com.obvotix.sj.main.homepage;

import static org.junit.Assert.assertEquals;

import com.example.lib_net.BaseResponse;
import com.obvotix.sj.Driver;
import com.obvotix.sj.net.ApiRetrofit;
import com.obvotix.sj.server.Server2Endpoints;
import com.obvotix.sj.server.Store;
import com.obvotix.sj.server.Tables;
import com.obvotix.sj.server.User;
import com.orhanobut.hawk.Hawk;

/**
 * Job posts made on the stand-in the way they come about: a new employer posts through the app's own
 * ApiService (with his token) and the reviewer passes the post. The Hawk "token" of the test's user is
 * put back afterwards.
 */
public final class Posts {

    private Posts() {
    }

    public static Tables tables() {
        return Server2Endpoints.tables(Driver.server());
    }

    /** A public post (正在招) by a new employer; address is "省市区…", workerId one of the seed's. */
    public static Tables.Recruit publish(String title, String workerId, String address) {
        Store store = Driver.store();
        User u;
        String token;
        // The user and its token are made under the store lock.
        synchronized (store) {
            u = store.addUser(Driver.newPhone());
            u.nick = "雇主" + u.id;
            token = store.issueToken(u);
        }
        // The earlier token is kept so that the finally block can restore it, or delete the key
        // when there was none.
        String before = Hawk.get("token");
        Hawk.put("token", token);
        try {
            // blockingFirst waits for the response; a non-zero code fails the call with the
            // server's message.
            BaseResponse<?> r = ApiRetrofit.getInstance().getApiService().postRecruitment(address, null, u.phone, "王先生",
                    title + "，工期三天，日结", null, null, "android", null, null, title, token, u.idString(), "1.0",
                    workerId, null, address, address, 1, "0").blockingFirst();
            assertEquals(r.getMsg(), 0, r.getCode());
        } finally {
            if (before == null) {
                Hawk.delete("token");
            } else {
                Hawk.put("token", before);
            }
        }
        Tables.Recruit post = null;
        synchronized (store) {
            // The loop keeps the last post found for this user's id.
            for (Tables.Recruit r : tables().recruits) if (r.userId == u.id) post = r;
        }
        // Passing review makes the post public (正在招).
        tables().reviewRecruitment(String.valueOf(post.id), true, null);
        return post;
    }
}
