/*
 * Realm model for one pending upload: photoId names a Photo by its _id and localPath the file to
 * send. Both are plain strings, so nothing ties an entry to its Photo's lifetime.
 */
package com.selnoren.exnote.travel.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * Realm-stored queue entry for a photo whose file still has to be uploaded.
 */
public class UploadPhoto extends RealmObject {

    /**
     * Must be non-null and unique among entries.
     */
    @PrimaryKey
    @Required
    private String _id;

    @Required
    private String _partition;

    private String owner_id;

    /**
     * A Photo's _id as a plain string; Realm does not check that the Photo exists.
     */
    private String photoId;

    private String localPath;

    /**
     * Realm needs a public no-argument constructor to build its proxy objects.
     */
    public UploadPhoto() {}

    public String getLocalPath() {
        return localPath;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public String getPhotoId() {
        return photoId;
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

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_partition(String _partition) {
        this._partition = _partition;
    }

}
