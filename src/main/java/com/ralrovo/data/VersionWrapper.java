/*
 * Binds DataWrapper's payload type to one Version record and adds nothing.
 */
package com.ralrovo.data;

public class VersionWrapper extends DataWrapper<Version> {
}
