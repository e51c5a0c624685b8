/*
 * Plain record for one city row in the location picker; a hasChildren of 0 makes the picker load
 * districts next.
 */
package com.lanvotra.bianqu.activity;

class CityItem {
    final LoactionSelectActivity activity;
    int id;
    String name;
    int hasChildren;

    CityItem(LoactionSelectActivity activity) {
        this.activity = activity;
    }
}
