/*
 * Defines a Realm-stored photo record that points to its transaction and its travel through plain
 * string ids rather than Realm links, and keeps both a device path and a URL for the image. Realm
 * keeps fields marked @Ignore only on the Java instance. A tempLocalPath, tempUri or tempUrl set
 * before saving is therefore never written, and it is null again when the photo is read back from
 * Realm.
 */
package com.selnoren.exnote.travel.model;

import android.net.Uri;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class Photo extends RealmObject {

    /**
     * Realm rejects a null or a duplicate value here, so each Photo needs a distinct _id before it
     * is inserted.
     */
    @PrimaryKey
    @Required
    private String _id;

    @Required
    private String _partition;

    private String localPath;

    private String owner_id;

    @Ignore
    private String tempLocalPath;

    @Ignore
    private Uri tempUri;

    @Ignore
    private String tempUrl;

    private String transactionId;

    private String travelId;

    private String url;

    /**
     * Realm needs this public no-argument constructor to create instances when reading records.
     */
    public Photo() {}

    public String getLocalPath() {
        return localPath;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public String getTempLocalPath() {
        return tempLocalPath;
    }

    public Uri getTempUri() {
        return tempUri;
    }

    public String getTempUrl() {
        return tempUrl;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTravelId() {
        return travelId;
    }

    public String getUrl() {
        return url;
    }

    public String get_id() {
        return _id;
    }

    public String get_partition() {
        return _partition;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public void setTempLocalPath(String tempLocalPath) {
        this.tempLocalPath = tempLocalPath;
    }

    public void setTempUri(Uri tempUri) {
        this.tempUri = tempUri;
    }

    public void setTempUrl(String tempUrl) {
        this.tempUrl = tempUrl;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_partition(String _partition) {
        this._partition = _partition;
    }

}
