package com.evterio.jinriyangcheng.service.report;

import com.evterio.base.service.report.IReport;

/**
 * Registered for IReport, which has no members.
 */
public class ReportImpl implements IReport {
}
