/*
 * Plain record for one school, the last pick in the school path.
 */
package com.lanvotra.bianqu.activity;

class SchoolItem {
    final LoactionSelectActivity activity;
    int id;
    String name;

    SchoolItem(LoactionSelectActivity activity) {
        this.activity = activity;
    }
}
