/*
 * Stores a reminder as a Realm object with a title, body, due date, tag and kind, each read or
 * replaced by a plain getter and setter.
 */
package app.model;

import io.realm.RealmObject;

import java.util.Date;

public class Reminder extends RealmObject {

    public String title;
    public String body;
    public Date dueDate;
    public String tag;
    /**
     * kind is free text. Nothing here checks it against a fixed set or checks that dueDate is set.
     */
    public String kind;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public String getTag() {
        return tag;
    }

    public String getKind() {
        return kind;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }
}
