// Stand-in for the JPush SDK (cn.jpush.android.service), which is not rebuilt here: the service JPush would bind
// to; nothing binds to it.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
