// Stand-in for the app's backend (test code): server2's part of the server stand-in (posts, craftsmen,
// comments and calls, collections, messages, sign-in and beans, wallet, invitations).
package com.obvotix.sj.server;

import java.util.Map;
import java.util.WeakHashMap;

/** Entry point called by {@link StandInServer} (by reflection): registers server2's endpoints. */
public final class Server2Endpoints {
    private static final Map<StandInServer, Tables> TABLES = new WeakHashMap<>();

    private Server2Endpoints() {
    }

    public static void register(StandInServer s) {
        Tables t = new Tables(s);
        synchronized (TABLES) {
            TABLES.put(s, t);
        }
        PostEndpoints.register(s, t);
        CraftsmanEndpoints.register(s, t);
        CommentCallEndpoints.register(s, t);
        CollectEndpoints.register(s, t);
        MessageEndpoints.register(s, t);
        SignBeanEndpoints.register(s, t);
        WalletEndpoints.register(s, t);
        InviteEndpoints.register(s, t);
        s.store().usualPhoneSources.add(u -> {
            java.util.List<String> phones = new java.util.ArrayList<>();
            for (Tables.Recruit r : t.recruits) if (r.userId == u.id && r.employmentPhone != null) phones.add(r.employmentPhone);
            return phones;
        });
    }

    /** Server2's rows and test hooks (markPaid, review...) of a running stand-in. */
    public static Tables tables(StandInServer s) {
        synchronized (TABLES) {
            return TABLES.get(s);
        }
    }
}
