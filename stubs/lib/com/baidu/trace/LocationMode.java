/* Stand-in for the Baidu trace SDK's LocationMode: how the trace client gathers positions. */
package com.baidu.trace;

public enum LocationMode {
    High_Accuracy
}
