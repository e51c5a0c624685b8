/*
 * Empty interface with no methods; MessageFragment holds one only to clear it in onDetach.
 */
package com.lanvotra.bianqu.fragment;

public interface FragmentListener {
}
