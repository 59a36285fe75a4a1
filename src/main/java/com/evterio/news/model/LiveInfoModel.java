/*
 * Describes one live room as received from the server, with plain accessors for binding. No time
 * is parsed and no type is checked in this class.
 */
package com.evterio.news.model;

/**
 * A live room. startTime and endTime ("yyyy-MM-dd HH:mm:ss") tell upcoming, live and replay
 * apart; type "stream", "H5" (h5url) or "imgText" picks the screen that opens it.
 */
public class LiveInfoModel {
    /**
     * The getter and setter are named get_id and set_id, so the bound property keeps the name _id,
     * the same as the key in the JSON.
     */
    private String _id;
    private String roomName;
    private String listImg;
    /**
     * Both times stay as strings. Deciding upcoming, live or replay means parsing them in the
     * stated pattern and comparing them with the clock.
     */
    private String startTime;
    private String endTime;
    private String type;
    private String h5url;
    /**
     * h5url and desc, like every field here, stay null when the server leaves them out.
     */
    private String desc;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getListImg() {
        return listImg;
    }

    public void setListImg(String listImg) {
        this.listImg = listImg;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getH5url() {
        return h5url;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
