// Stand-in for the JPush SDK (cn.jpush.android.service), which is not rebuilt here: no push ever arrives, so the
// receiver has nothing to hand on.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
