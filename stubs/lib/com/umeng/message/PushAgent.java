/* Stand-in for the Umeng push SDK's PushAgent (a push service that can't be reached here): one shared
   agent that was never registered, so its registration id is empty. */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent sInstance;

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    /** Empty: no push server gave this device an id. */
    public String getRegistrationId() {
        return "";
    }
}
