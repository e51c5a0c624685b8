/*
 * Empty interface with no methods; none of these classes implement it.
 */
package com.lanvotra.bianqu.fragment;

public interface ActivityCallback {
}
