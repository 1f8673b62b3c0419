/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.telrevia.callrecord.db;

public class DbPlaceholder {
}
