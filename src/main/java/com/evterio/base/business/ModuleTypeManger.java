package com.evterio.base.business;

/**
 * Module type codes the backend filters modules by, looked up by their label.
 */
public class ModuleTypeManger {

    /** Returns the type code of a module label ("音频直播" is "audio_live"), or null if unknown. */
    public static String getWordType(String label) {
        // Exact match only. Any other label, including null, gives null.
        if ("音频直播".equals(label)) {
            return "audio_live";
        }
        return null;
    }
}
