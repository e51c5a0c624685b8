/*
 * Plain record for one province: its id and display name.
 */
package com.lanvotra.bianqu.activity;

class ProvinceItem {
    final LoactionSelectActivity activity;

    int id;
    String name;

    ProvinceItem(LoactionSelectActivity activity) {
        this.activity = activity;
    }
}
