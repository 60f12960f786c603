/*
 * Holds one chapter id, used in AudioBean's history and cur_chapter.
 */
package com.spaceseven.qidu.bean;

public class AudioChapterBean {
    public int id;
}
