/*
 * Stores metadata for one cover photo as a Realm object: an id, file name, caption, thumbnail and
 * credit text, plus an image Uri. Each getter and setter reads or replaces one field. details and
 * imageUri have no accessors and are reached through the public fields.
 */
package app.model;

import android.net.Uri;

import io.realm.RealmObject;

public class CoverPhoto extends RealmObject {

    public String photoId;
    public String fileName;
    public String caption;
    public String thumbnail;
    public String author;
    public String license;
    public String source;
    public String details;
    /**
     * imageUri is the only field of an Android type rather than plain text.
     */
    public Uri imageUri;

    public String getPhotoId() {
        return photoId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getCaption() {
        return caption;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getAuthor() {
        return author;
    }

    public String getLicense() {
        return license;
    }

    public String getSource() {
        return source;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
