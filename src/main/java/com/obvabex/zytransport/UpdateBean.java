/*
 * Response type that reuses VersionWrapper with no added fields.
 */
package com.obvabex.zytransport;

import com.ralrovo.data.VersionWrapper;

public class UpdateBean extends VersionWrapper {
}
