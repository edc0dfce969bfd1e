package com.pelvino.xfbroker.task;

import java.io.Serializable;

/** A comment (评论) on a follow-up, as ACTION_PINGLUN carries it: the follow-up's id; status 1 once the server took it. */
public class AddFollowReviewTask implements Serializable {
    private final String id;
    private final int status;

    public AddFollowReviewTask(String id, int status) {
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
