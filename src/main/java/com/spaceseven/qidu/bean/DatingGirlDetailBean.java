/*
 * Holds an int id; getId() returns the same public field.
 */
package com.spaceseven.qidu.bean;

public class DatingGirlDetailBean {
    public int id;

    public int getId() {
        return id;
    }
}
