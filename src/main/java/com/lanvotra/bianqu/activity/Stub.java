/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.lanvotra.bianqu.activity;

class Stub {
}
