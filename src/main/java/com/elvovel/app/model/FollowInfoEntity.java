/*
 * Describes one followed worker, with Gson renames for the worker name and vocation keys. The
 * no-argument constructor leaves every field null, and the full constructor builds an entry by
 * hand.
 */
package com.elvovel.app.model;

import com.google.gson.annotations.SerializedName;

/**
 * 关注信息
 *
 */
public class FollowInfoEntity {

    public String id;
    @SerializedName("workerName")
    public String name;
    public String workerId;
    public String type;
    public String ctime;
    public String headPic;
    /**
     * Gson reads the JSON key vocationId into this field, so the key, not the field name, must
     * match the payload.
     */
    @SerializedName("vocationId")
    public String vacationId;
    @SerializedName("vocationName")
    public String vacation;

    public FollowInfoEntity() {
    }

    /**
     * Arguments are positional and all strings, so swapping two of them compiles but fills the
     * wrong fields.
     */
    public FollowInfoEntity(String id, String name, String workerId, String type, String ctime, String headPic,
                            String vacationId, String vacation) {
        this.id = id;
        this.name = name;
        this.workerId = workerId;
        this.type = type;
        this.ctime = ctime;
        this.headPic = headPic;
        this.vacationId = vacationId;
        this.vacation = vacation;
    }
}
