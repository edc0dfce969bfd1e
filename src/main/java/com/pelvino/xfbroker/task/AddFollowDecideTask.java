package com.pelvino.xfbroker.task;

import java.io.Serializable;

/** A like (赞) of a follow-up, as ACTION_ZAN carries it: the follow-up's id; status 1 once the server took it. */
public class AddFollowDecideTask implements Serializable {
    private final String id;
    private final int status;

    public AddFollowDecideTask(String id, int status) {
        this.id = id;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }
}
