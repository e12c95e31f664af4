/*
 * Request body that names, by id, the report group to fetch in full.
 */
package com.nordezo.tools.entity.evaluation;

public class EvalReportDetaiRequest {
    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
