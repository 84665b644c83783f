/*
 * Gson-mapped login result pairing the user's information with a LoginSummary of counts.
 */
package com.vallevel.domain;

import com.vallevel.api.domain.LoginUser;
import com.google.gson.annotations.Expose;

public class LoginResponse {

@Expose
private LoginUser userInfo;

@Expose
private LoginSummary loginSummary;

public LoginUser getUserInfo() {
    return userInfo;
}

public LoginSummary getLoginSummary() {
    return loginSummary;
}

}
