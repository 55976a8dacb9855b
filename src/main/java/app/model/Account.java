/*
 * Holds one account record as a Realm-persisted object: profile text, login credentials and
 * counters, dates, flags, and links to other model objects. Values are kept in public fields.
 * Getters and setters exist for only part of them, so fields such as sessionKey, pinCode,
 * birthday, premium and the linked objects at the end are read and written directly. Nothing here
 * validates or derives a value; each accessor just reads or replaces one field.
 */
package app.model;

import io.realm.RealmObject;

import java.util.Date;

public class Account extends RealmObject {

    public String title;
    public String nickname;
    public String sessionKey;
    public String email;
    public String phone;
    public String handle;
    public String address;
    public String avatarUrl;
    public String timezone;
    public String locale;
    public String country;
    public String themeName;
    public String token;
    public String refreshToken;
    public String notes;
    public Date birthday;
    public Date createdDate;
    public Date lastLogin;
    /**
     * Boxed Double, Integer and Boolean fields can be null to mean unset. A caller that unboxes
     * one, for example in arithmetic or in an if test on getActive(), gets a NullPointerException
     * when nothing was stored.
     */
    public Double rate;
    public Double averageScore;
    public Integer loginCount;
    public Integer level;
    public Integer score;
    public String pinCode;
    public Boolean active;
    public Boolean premium;

    /**
     * balance and customExchangeRate have the same type but are separate links; setBalance and
     * getBalance touch only balance.
     */
    public CustomExchangeRate balance;

    /**
     * These fields hold whole objects of the other model classes, while Transaction refers to its
     * category only through the categoryId string.
     */
    public Category category;
    public Transaction transaction;
    public CoverPhoto coverPhoto;
    public CustomExchangeRate customExchangeRate;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBalance(CustomExchangeRate balance) {
        this.balance = balance;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public void setLastLogin(Date lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTitle() {
        return title;
    }

    public String getNickname() {
        return nickname;
    }

    public Double getRate() {
        return rate;
    }

    public String getAddress() {
        return address;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public CustomExchangeRate getBalance() {
        return balance;
    }

    public String getTimezone() {
        return timezone;
    }

    public Boolean getActive() {
        return active;
    }

    public String getLocale() {
        return locale;
    }

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    public Integer getLevel() {
        return level;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public String getThemeName() {
        return themeName;
    }

    public Date getLastLogin() {
        return lastLogin;
    }

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public Integer getScore() {
        return score;
    }

    public String getPhone() {
        return phone;
    }
}
