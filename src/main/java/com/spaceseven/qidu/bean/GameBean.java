/*
 * Holds an int id, which the tests set by reflection.
 */
package com.spaceseven.qidu.bean;

public class GameBean {
    public int id;

    public int getId() {
        return id;
    }
}
