/*
 * One row of a radio room list. The type decides which field carries the data: moduleModel for the
 * module header (0), and postModel for a post (1).
 */
package com.evterio.frequencyroom.model;

import com.evterio.base.business.model.ModuleModel;
import com.evterio.base.business.model.PostModel;

/**
 * A row of a radio room: type 0 is the module header (moduleModel), 1 a post.
 */
public class FrequencyShowModel {
    /**
     * The adapter should read only the field that matches this value.
     */
    private int type;
    private ModuleModel moduleModel;
    private PostModel postModel;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ModuleModel getModuleModel() {
        return moduleModel;
    }

    public void setModuleModel(ModuleModel moduleModel) {
        this.moduleModel = moduleModel;
    }

    public PostModel getPostModel() {
        return postModel;
    }

    public void setPostModel(PostModel postModel) {
        this.postModel = postModel;
    }
}
