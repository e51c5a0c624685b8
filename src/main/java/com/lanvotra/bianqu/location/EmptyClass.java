/*
 * Declares a package-private class with no members or behaviour.
 */
package com.lanvotra.bianqu.location;

class EmptyClass {
	
}
