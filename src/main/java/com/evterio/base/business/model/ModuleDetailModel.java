package com.evterio.base.business.model;

import java.util.List;

/**
 * One page of a radio room: the module itself (moduleMap) and its posts.
 */
public class ModuleDetailModel {
    /**
     * The name matches the JSON key "moduleMap". Renaming the field or its accessors stops
     * fastjson from filling it.
     */
    private ModuleModel moduleMap;
    /**
     * May be null or empty when the room has no posts.
     */
    private List<PostModel> postList;

    public ModuleModel getModuleMap() {
        return moduleMap;
    }

    public void setModuleMap(ModuleModel moduleMap) {
        this.moduleMap = moduleMap;
    }

    public List<PostModel> getPostList() {
        return postList;
    }

    public void setPostList(List<PostModel> postList) {
        this.postList = postList;
    }
}
