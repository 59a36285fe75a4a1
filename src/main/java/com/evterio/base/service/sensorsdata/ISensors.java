package com.evterio.base.service.sensorsdata;

/**
 * Custom analytics events.
 */
public interface ISensors {

    /** A video was watched; duration in ms, pushTime as the server gives it. */
    void watchVideo(String docId, String title, String duration, String extra, String pushTime);

    /** A row of the recommended channel was tapped. */
    void clickRecommendColumn(String name, int position);

    /** An area row was tapped. */
    void clickArea(String name);
}
