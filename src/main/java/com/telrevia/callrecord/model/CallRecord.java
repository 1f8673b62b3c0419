/*
 * A Serializable data object for one recorded call, holding contact, timing, file, upload and
 * playback fields with only plain getters and setters. Every field is set on its own, so nothing
 * here keeps duration in step with startTime and endTime, or filePath with fullPath.
 */
package com.telrevia.callrecord.model;

import java.io.Serializable;

/**
 * 通话记录对象CallRecord
 */
public class CallRecord implements Serializable {

    private int id;
    private String contactName;
    private String contactNum;
    private int duration; // 通话时长
    private long startTime; // 开始时间
    private long endTime; // 结束时间
    private String filePath;
    private int uploadMark; // 1 once backed up
    /**
     * 0 for an incoming call, 1 for an outgoing one.
     */
    private int callMode;
    private String fullPath;
    /**
     * Every record starts as not playing. Only setPlaying changes this flag.
     */
    private boolean playing = false; //此通录音是否正在播放

    /**
     * id stays 0 until setId is called, since nothing else here assigns it.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    /**
     * The flag is not transient, so a serialized record carries its current playing state with it.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public String getContactName() {
        return contactName;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getContactNum() {
        return contactNum;
    }

    public void setContactNum(String contactNum) {
        this.contactNum = contactNum;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getUploadMark() {
        return uploadMark;
    }

    public void setUploadMark(int uploadMark) {
        this.uploadMark = uploadMark;
    }

    public int getCallMode() {
        return callMode;
    }

    public void setCallMode(int callMode) {
        this.callMode = callMode;
    }

    public String getFullPath() {
        return fullPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public boolean isPlaying() {
        return playing;
    }
}
