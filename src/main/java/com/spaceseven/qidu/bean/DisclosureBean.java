/*
 * Holds one int id, given back unchanged by getId().
 */
package com.spaceseven.qidu.bean;

public class DisclosureBean {
    public int id;

    public int getId() {
        return id;
    }
}
