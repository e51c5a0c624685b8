/*
 * An empty interface that declares no methods for implementers.
 */
package com.lanvotra.bianqu.view;

public interface PhotoDialogCallback {
}
