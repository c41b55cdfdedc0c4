/* Stand-in for the Baidu trace SDK's LBSTraceClient (a tracking server that can't be reached here):
   keeps its settings, records which trace is started and answers the listeners at once. */
package com.baidu.trace;

import android.content.Context;

public class LBSTraceClient {

    final Context context;
    int gatherInterval;
    int packInterval;
    LocationMode locationMode;
    int protocolType;
    /** the started trace, or null */
    Trace started;

    public LBSTraceClient(Context context) {
        this.context = context;
    }

    /** Seconds between gathered positions and between packs sent. */
    public void setInterval(int gatherInterval, int packInterval) {
        this.gatherInterval = gatherInterval;
        this.packInterval = packInterval;
    }

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public void startTrace(Trace trace, OnStartTraceListener listener) {
        started = trace;
        listener.onTraceCallback(0, "trace started: " + trace.entityName);
    }

    public void stopTrace(Trace trace, OnStopTraceListener listener) {
        if (started != trace) {
            listener.onStopTraceFailed(1, "trace not started: " + trace.entityName);
            return;
        }
        started = null;
        listener.onStopTraceSuccess();
    }
}
