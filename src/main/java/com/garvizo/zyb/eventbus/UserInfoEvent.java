/*
 * Carries a ZybUser through the event bus; the user is readable only through getUser.
 */
package com.garvizo.zyb.eventbus;

import com.garvizo.orm.ZybUser;

public class UserInfoEvent {
    private ZybUser user;

    public UserInfoEvent(ZybUser user) {
        this.user = user;
    }

    public ZybUser getUser() {
        return user;
    }
}
