/* Stand-in for the Baidu trace SDK's Trace: which service and entity (device) a trace belongs to. */
package com.baidu.trace;

import android.content.Context;

public class Trace {

    final Context context;
    final long serviceId;
    final String entityName;
    final int traceType;

    public Trace(Context context, long serviceId, String entityName, int traceType) {
        this.context = context;
        this.serviceId = serviceId;
        this.entityName = entityName;
        this.traceType = traceType;
    }
}
