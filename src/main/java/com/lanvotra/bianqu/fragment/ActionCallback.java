/*
 * Empty public interface with no methods, so implementing it adds no behaviour.
 */
package com.lanvotra.bianqu.fragment;

public interface ActionCallback{
}
