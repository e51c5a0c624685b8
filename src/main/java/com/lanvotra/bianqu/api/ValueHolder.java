/*
 * Plain Serializable record of a school id, its name, and start and end years.
 */
package com.lanvotra.bianqu.api;

import java.io.Serializable;

public class ValueHolder implements Serializable {

    public int schoolId;
    public int startYear;
    public String schoolName;
    public int endYear;

}
