/*
 * Holds an int id, readable through the field or getId().
 */
package com.spaceseven.qidu.bean;

public class ChatGirlDetailBean {
    public int id;

    public int getId() {
        return id;
    }
}
