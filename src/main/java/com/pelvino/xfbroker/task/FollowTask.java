package com.pelvino.xfbroker.task;

import com.pelvino.api.bean.SyCustomerFollow;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * A follow-up being written, as ACTION_WRITE_FOLLOW carries it: status 0 sending, 1 done (with
 * the saved follow-up as result), 2 failed.
 */
public class FollowTask implements Serializable {
    private final String taskId;
    private final int type;
    private final String content;
    private final List<File> photoList;
    private int status;
    private SyCustomerFollow result;

    public FollowTask(String taskId, int type, String content, List<File> photoList) {
        this.taskId = taskId;
        this.type = type;
        this.content = content;
        this.photoList = photoList;
    }

    public Object getTaskId() {
        return taskId;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public List<File> getPhotoList() {
        return photoList;
    }

    public int getStatus() {
        return status;
    }

    public SyCustomerFollow getResult() {
        return result;
    }

    /** Done with the saved follow-up (status 1), or failed (status 2) when it is null. */
    public void finish(SyCustomerFollow saved) {
        result = saved;
        status = saved == null ? 2 : 1;
    }
}
