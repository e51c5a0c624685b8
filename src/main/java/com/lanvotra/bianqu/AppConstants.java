/*
 * Declares an empty final class with no members.
 */
package com.lanvotra.bianqu;

public final class AppConstants {
}
