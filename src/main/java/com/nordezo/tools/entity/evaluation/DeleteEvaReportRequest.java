/*
 * Request body that names, by id, the evaluation report group to delete.
 */
package com.nordezo.tools.entity.evaluation;

public class DeleteEvaReportRequest {
    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
