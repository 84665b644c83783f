/*
 * Subclass of UserProfile that adds no fields or methods.
 */
package com.vallevel.api.domain;

import com.vallevel.domain.UserProfile;

public class LoginUser extends UserProfile {

}
