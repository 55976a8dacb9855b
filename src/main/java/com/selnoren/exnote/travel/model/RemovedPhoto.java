/*
 * Defines a Realm-stored record of a removed photo: the image URL, the user id and when the
 * removal happened, keyed by _id and grouped by the required _partition.
 */
package com.selnoren.exnote.travel.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class RemovedPhoto extends RealmObject {

    /**
     * Realm rejects null and duplicate values here, so each RemovedPhoto needs a distinct _id.
     */
    @PrimaryKey
    @Required
    private String _id;

    @Required
    private String _partition;

    /**
     * Optional, so a record saved without a removal time reads back with null here.
     */
    private Date removedDate;

    private String url;

    private String userId;

    public RemovedPhoto() {}

    public Date getRemovedDate() {
        return removedDate;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public String get_id() {
        return _id;
    }

    public String get_partition() {
        return _partition;
    }

    public void setRemovedDate(Date removedDate) {
        this.removedDate = removedDate;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_partition(String _partition) {
        this._partition = _partition;
    }

}
