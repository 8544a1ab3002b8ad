package com.cj.frame.mylibrary.bean;

/**
 * The login answer's data: the session token later requests send.
 */
public class LoginBean {
    private String token;

    public String getToken() {
        return token;
    }
}
