/*
 * Declares an empty final class with no members or behavior.
 */
package com.yahoo.search.android.trending;

public final class ResourceIds {
}
