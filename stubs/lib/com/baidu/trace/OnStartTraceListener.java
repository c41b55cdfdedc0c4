/* Stand-in for the Baidu trace SDK's OnStartTraceListener: the answer to LBSTraceClient.startTrace. */
package com.baidu.trace;

public interface OnStartTraceListener {

    /** status 0: the trace is started */
    void onTraceCallback(int status, String message);

    void onTracePushCallback(byte type, String message);
}
