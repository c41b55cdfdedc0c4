/*
 * Response type carrying only the common code and info fields.
 */
package com.obvabex.zytransport;

import com.ralrovo.data.Common;

public class PublicBean extends Common {
}
