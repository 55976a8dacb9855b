/*
 * Stores a folder as a Realm object with display text and colour, dates, visibility and archive
 * flags, sync and ownership strings, a cover photo link, and collections of tags and entries. The
 * accessors cover only part of the fields and do nothing but read or replace one field. startDate,
 * endDate, photo, tags, entries and weight are reached only through the public fields.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;

public class Folder extends RealmObject {

    public String name;
    public String description;
    public String emoji;
    public String symbol;
    public String colorHex;
    public String iconName;
    public Date startDate;
    public Date endDate;
    public Date dueAt;
    public Date createdAt;
    /**
     * getVisible and getArchived return Boolean, so an if test on either one throws
     * NullPointerException when the flag was never set.
     */
    public Boolean visible;
    public Boolean archived;
    public String note;
    public String syncToken;
    public String sourceId;
    public String ownerName;
    /**
     * parentId and sourceId are plain strings, not links, so the objects they name are not loaded
     * together with this folder.
     */
    public String parentId;
    public CoverPhoto photo;
    /**
     * tags and entries use raw types, so their elements come out as Object and need a cast.
     * entries is a RealmResults, which is a query result rather than a list the folder owns.
     */
    public ArrayList tags;
    public RealmResults entries;
    /**
     * weight is a primitive double and reads 0.0 when never set, while priority and the Boolean
     * flags are boxed and read null.
     */
    public double weight;
    public Integer priority;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getVisible() {
        return visible;
    }

    public String getParentId() {
        return parentId;
    }

    public String getEmoji() {
        return emoji;
    }

    public String getSourceId() {
        return sourceId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getSyncToken() {
        return syncToken;
    }

    public String getColorHex() {
        return colorHex;
    }

    public String getSymbol() {
        return symbol;
    }

    public Boolean getArchived() {
        return archived;
    }

    public String getNote() {
        return note;
    }

    public Integer getPriority() {
        return priority;
    }

    public String getIconName() {
        return iconName;
    }

    public Date getDueAt() {
        return dueAt;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setEmoji(String emoji) {
        this.emoji = emoji;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setSyncToken(String syncToken) {
        this.syncToken = syncToken;
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setArchived(Boolean archived) {
        this.archived = archived;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setDueAt(Date dueAt) {
        this.dueAt = dueAt;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }
}
