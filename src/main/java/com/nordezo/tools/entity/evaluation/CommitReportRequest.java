/*
 * Adds no members to Report, so it carries exactly the fields and behaviour Report defines.
 */
package com.nordezo.tools.entity.evaluation;

public class CommitReportRequest extends Report {
}
