/*
 * Holds one int id, which getId() returns as it stands.
 */
package com.spaceseven.qidu.bean;

public class PictureBean {
    public int id;

    public int getId() {
        return id;
    }
}
