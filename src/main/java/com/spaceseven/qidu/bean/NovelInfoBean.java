/*
 * Holds an int id; getId() reads the public field directly.
 */
package com.spaceseven.qidu.bean;

public class NovelInfoBean {
    public int id;

    public int getId() {
        return id;
    }
}
