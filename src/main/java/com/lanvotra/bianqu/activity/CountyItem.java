/*
 * Plain record for one county, filled from countyId and name by CountyResponseHandler.
 */
package com.lanvotra.bianqu.activity;

class CountyItem {
    final LoactionSelectActivity activity;
    int id;
    String name;

    CountyItem(LoactionSelectActivity activity) {
        this.activity = activity;
    }
}
