package com.telrevia.callrecord.model;

import java.io.Serializable;

/**
 * 通话记录对象CallRecord
 */
public class CallRecord implements Serializable {

    /**
     * Serializable holder for one call's data. Every field is set through its own setter, with no
     * checks, so values are stored exactly as given.
     */
    private int type;
    private String number;
    private String name;
    private int duration; // 通话时长
    /**
     * Nothing here keeps startTime, endTime and duration consistent with each other. Each is set
     * on its own.
     */
    private long startTime; // 开始时间
    private long endTime; // 结束时间
    private String filePath;
    private int status;
    /**
     * size is an int, so a value above Integer.MAX_VALUE cannot be stored.
     */
    private int size; //录音大小
    private String remark;
    /**
     * Every new record starts as not uploaded. Only setUploaded changes this flag.
     */
    private boolean uploaded = false; //此通录音是否已经上传过

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public String getNumber() {
        return number;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isUploaded() {
        return uploaded;
    }
}
