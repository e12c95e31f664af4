/*
 * Holds a login identity: phone and worker numbers, plus a random key and token that are filled in
 * separately through setters. Getters return the fields unchanged, so any value never set comes
 * back as null.
 */
package com.nordezo.tools.entity.login;

public class User {
    private String phoneNum;
    private String workerNum;
    private String randomKey;
    private String token;

    public User() { }

    /**
     * Sets only the two identifiers; randomKey and token stay null until their setters run.
     */
    public User(String phoneNum, String workerNum) {
        this.phoneNum = phoneNum;
        this.workerNum = workerNum;
    }

    /**
     * 电话号码
     */
    public String getPhoneNum() {
        return phoneNum;
    }

    /**
     * 电话号码
     */
    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getWorkerNum() {
        return workerNum;
    }

    public void setWorkerNum(String workerNum) {
        this.workerNum = workerNum;
    }

    public String getRandomKey() {
        return randomKey;
    }

    public void setRandomKey(String randomKey) {
        this.randomKey = randomKey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
