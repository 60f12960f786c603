/*
 * Holds one int id, reachable through the field or getId().
 */
package com.spaceseven.qidu.bean;

public class SeedBean {
    public int id;

    public int getId() {
        return id;
    }
}
