package com.nordezo.tools.entity.evaluation;

import com.nordezo.imp.analyze.bean.TestNode;

/**
 * A measured point of a Wi-Fi evaluation: the TestNode values plus where the point sits on the
 * floor plan. Stored with Gson in the "item" preference and sent as ReportItem.reportspot.
 */
public class EvaluationPoint extends TestNode {
    private float x;
    private float y;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
