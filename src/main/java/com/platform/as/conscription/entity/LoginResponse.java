/*
 * Login reply whose data is a list of LoginEntity, not a single object.
 */
package com.platform.as.conscription.entity;

public class LoginResponse extends ListResponse<LoginEntity> {
}
