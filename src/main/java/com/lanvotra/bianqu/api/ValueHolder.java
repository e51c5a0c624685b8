package com.lanvotra.bianqu.api;

import java.io.Serializable;

public class ValueHolder implements Serializable {

    public int firstInt;
    public int secondInt;
    public String text;
    public int thirdInt;

}
