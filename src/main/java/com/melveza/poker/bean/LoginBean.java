/*
 * Plain holder for the token, uid and usersig passed by the login page; each getter returns null
 * until its setter has run.
 */
package com.melveza.poker.bean;

/**
 * 登录页传来的登录信息
 */
public class LoginBean {

    private String token;
    private String uid;
    private String usersig;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsersig(String usersig) {
        this.usersig = usersig;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getUsersig() {
        return usersig;
    }
}
