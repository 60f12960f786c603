package com.spaceseven.qidu.bean;

import java.util.List;

/**
 * Kept in a stored audio history that holds one entry per id.
 */
public class AudioBean {
    public int id;
    /**
     * Chapters already listened to, the latest last.
     */
    public List<AudioChapterBean> history;
    public AudioChapterBean cur_chapter;
}
