package com.raltatia.datacollection.measurements.base;

public class SortKeys {

    public enum Column {
        TIME
    }
}
