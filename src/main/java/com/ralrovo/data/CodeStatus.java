package com.ralrovo.data;

/**
 * Response type carrying only the common code and info fields.
 */
public class CodeStatus extends Common {
}
