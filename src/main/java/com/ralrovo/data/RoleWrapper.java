/*
 * Binds DataWrapper's payload type to a single Role and adds nothing.
 */
package com.ralrovo.data;

public class RoleWrapper extends DataWrapper<Role> {
}
