/*
 * Declares a final class with no members of its own.
 */
package com.melnovio.app;

public final class EmptyHolder {
}
