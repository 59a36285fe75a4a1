package com.evterio.base.service.log;

/**
 * Action logs sent to the backend.
 */
public interface ILog {

    void addActionLogByShare(StatisticsInfo info);
}
