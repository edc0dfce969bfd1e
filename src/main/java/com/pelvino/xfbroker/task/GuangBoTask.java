package com.pelvino.xfbroker.task;

import java.io.File;
import java.util.List;

/** A broadcast (广播) being written: a follow-up task of the broadcast type. */
public class GuangBoTask extends FollowTask {
    public GuangBoTask(String taskId, int type, String content, List<File> photoList) {
        super(taskId, type, content, photoList);
    }
}
