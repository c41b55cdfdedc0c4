/*
 * A Common subtype that declares no fields or methods of its own.
 */
package com.ralrovo.data;

public class General extends Common {
}
