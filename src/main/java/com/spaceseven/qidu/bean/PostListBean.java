/*
 * Holds an int id; tests read it back with getId().
 */
package com.spaceseven.qidu.bean;

public class PostListBean {
    public int id;

    public int getId() {
        return id;
    }
}
