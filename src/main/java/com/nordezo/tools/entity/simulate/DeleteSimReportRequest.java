package com.nordezo.tools.entity.simulate;

/**
 * Named only by RequestDataControl, which no screen calls for this; nothing reads or sets a field.
 */
public class DeleteSimReportRequest {
}
