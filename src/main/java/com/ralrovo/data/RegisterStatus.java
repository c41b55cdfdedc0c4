/*
 * A Common subtype that adds no fields or methods.
 */
package com.ralrovo.data;

public class RegisterStatus extends Common {
}
