/*
 * Holds an int id; getId() returns the public field unchanged.
 */
package com.spaceseven.qidu.bean;

public class VideoBean {
    public int id;

    public int getId() {
        return id;
    }
}
