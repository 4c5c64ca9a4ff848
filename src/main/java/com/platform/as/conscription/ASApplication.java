/*
 * Sets up the application's shared services when the process starts and keeps the current user in
 * memory. Other code reaches it through the static instance. The user object is held only in this
 * field, so it is lost whenever the process ends.
 */
package com.platform.as.conscription;

import android.app.Application;

import com.platform.as.conscription.db.DBManager;
import com.platform.as.conscription.entity.LoginEntity;
import com.platform.as.conscription.util.Mobile;
import com.platform.as.conscription.util.PreferenceUtil;

/**
 * The application: readies the preferences, the screen figures and the database, and holds the
 * logged-in user.
 */
public class ASApplication extends Application {
    private static ASApplication instance;
    private LoginEntity loginEntity;

    public static ASApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set before the init calls, so anything they trigger can already reach
        // the application; getInstance returns null until this runs.
        instance = this;
        PreferenceUtil.init(this);
        Mobile.init(this);
        DBManager.init(this);
    }

    public LoginEntity getLoginEntity() {
        return loginEntity;
    }

    /**
     * Logout passes null here, so callers of getLoginEntity must expect null.
     */
    public void setLoginEntity(LoginEntity loginEntity) {
        this.loginEntity = loginEntity;
    }
}
