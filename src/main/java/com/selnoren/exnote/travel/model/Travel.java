/*
 * Realm model for a travel or, with isFolder set, a folder of travels. Stored fields hold the
 * profile shown and edited by TravelProfileActivity: title, note, dates, country and cover. The
 * picker compares folderTravelId with a folder's _id, and the profile resolves customCoverPhotoId
 * to a Photo by its _id; both are plain strings, not Realm links. The @Ignore temp fields are
 * filled per Java object by the screens and start empty or 0 on each fresh query.
 */
package com.selnoren.exnote.travel.model;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.ArrayList;
import java.util.Date;

/**
 * Realm-stored travel. A folder is a Travel with isFolder set; a travel in a folder refers to it
 * through folderTravelId, and to its custom cover through customCoverPhotoId.
 */
public class Travel extends RealmObject {

    /**
     * Must be non-null and unique; the screens look a travel up by it.
     */
    @PrimaryKey
    @Required
    private String _id;

    /**
     * Every travel needs a non-null value here.
     */
    @Required
    private String _partition;

    private String owner_id;

    private String homeCountryCode;

    private String homeCurrencyCode;

    /**
     * Nullable: the picker's equalTo FALSE query leaves out travels where it is null.
     */
    private Boolean isFolder;

    private Boolean belongToFolder;

    private String countryCode;

    /**
     * A Photo's _id; if no Photo has it, loadCoverPhoto finds null and the default cover is drawn.
     */
    private String customCoverPhotoId;

    /**
     * The fallback handed to showCoverPhoto when there is no custom cover.
     */
    private String defaultCoverName;

    /**
     * Nullable; the profile shows an empty date and opens its picker on today when null.
     */
    private Date endDate;

    /**
     * The containing folder's _id, or null for a travel in no folder.
     */
    private String folderTravelId;

    private String note;

    /**
     * Nullable Integer; unboxing a null into int throws.
     */
    private Integer orderNo;

    /**
     * The picker sorts by this, newest first; the profile reads it as a UTC day.
     */
    private Date startDate;

    private String title;

    /**
     * The list screens fill these in memory: a folder's travels and their date range, the total in
     * the home currency, and the custom cover. Realm never saves them.
     */
    @Ignore
    private ArrayList<Travel> tempTravels;

    /**
     * Set by the list screens only; never stored.
     */
    @Ignore
    private Date tempStartDate;

    @Ignore
    private Date tempEndDate;

    /**
     * Starts at 0 on each fresh query.
     */
    @Ignore
    private double tempTotal;

    /**
     * Set by loadCoverPhoto and read by updateViews to enable the delete-cover button.
     */
    @Ignore
    private Photo tempCoverPhoto;

    /**
     * Realm needs a public no-argument constructor to build its proxy objects.
     */
    public Travel() {}

    /**
     * May return null; unboxing it into boolean throws.
     */
    public Boolean getBelongToFolder() {
        return belongToFolder;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCustomCoverPhotoId() {
        return customCoverPhotoId;
    }

    public String getDefaultCoverName() {
        return defaultCoverName;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getFolderTravelId() {
        return folderTravelId;
    }

    public String getHomeCountryCode() {
        return homeCountryCode;
    }

    public String getHomeCurrencyCode() {
        return homeCurrencyCode;
    }

    public Boolean getIsFolder() {
        return isFolder;
    }

    public String getNote() {
        return note;
    }

    public Integer getOrderNo() {
        return orderNo;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<Travel> getTempTravels() {
        return tempTravels;
    }

    public Date getTempStartDate() {
        return tempStartDate;
    }

    public Date getTempEndDate() {
        return tempEndDate;
    }

    public double getTempTotal() {
        return tempTotal;
    }

    public Photo getTempCoverPhoto() {
        return tempCoverPhoto;
    }

    public String get_id() {
        return _id;
    }

    public String get_partition() {
        return _partition;
    }

    public void setBelongToFolder(Boolean belongToFolder) {
        this.belongToFolder = belongToFolder;
    }

    /**
     * On a managed travel, setters for stored fields throw unless called inside a write
     * transaction, as onActivityResult does.
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCustomCoverPhotoId(String customCoverPhotoId) {
        this.customCoverPhotoId = customCoverPhotoId;
    }

    public void setDefaultCoverName(String defaultCoverName) {
        this.defaultCoverName = defaultCoverName;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setFolderTravelId(String folderTravelId) {
        this.folderTravelId = folderTravelId;
    }

    public void setHomeCountryCode(String homeCountryCode) {
        this.homeCountryCode = homeCountryCode;
    }

    public void setHomeCurrencyCode(String homeCurrencyCode) {
        this.homeCurrencyCode = homeCurrencyCode;
    }

    public void setIsFolder(Boolean isFolder) {
        this.isFolder = isFolder;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOrderNo(Integer orderNo) {
        this.orderNo = orderNo;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTempTravels(ArrayList<Travel> tempTravels) {
        this.tempTravels = tempTravels;
    }

    public void setTempStartDate(Date tempStartDate) {
        this.tempStartDate = tempStartDate;
    }

    public void setTempEndDate(Date tempEndDate) {
        this.tempEndDate = tempEndDate;
    }

    public void setTempTotal(double tempTotal) {
        this.tempTotal = tempTotal;
    }

    /**
     * Needs no transaction, since Realm ignores this field.
     */
    public void setTempCoverPhoto(Photo tempCoverPhoto) {
        this.tempCoverPhoto = tempCoverPhoto;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_partition(String _partition) {
        this._partition = _partition;
    }

}
