package com.evterio.jinriyangcheng.service.upload;

import com.evterio.base.service.upload.IUpload;

/**
 * Registered for IUpload, which has no members.
 */
public class UploadImpl implements IUpload {

    /**
     * The only instance; the private constructor keeps any other from being made.
     */
    private static final UploadImpl INSTANCE = new UploadImpl();

    private UploadImpl() {
    }

    public static UploadImpl getInstance() {
        return INSTANCE;
    }
}
