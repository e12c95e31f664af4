package com.nordezo.tools.entity.point;

/**
 * A router placed on the floor plan: view position (x, y), the position sent to the heat-map
 * server (xD, yD) and the router power.
 */
public class TestPoint {
    private float x;
    private float y;
    private double xD;
    private double yD;
    private float power;

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public double getxD() {
        return xD;
    }

    public void setxD(double xD) {
        this.xD = xD;
    }

    public double getyD() {
        return yD;
    }

    public void setyD(double yD) {
        this.yD = yD;
    }

    public float getPower() {
        return power;
    }

    public void setPower(float power) {
        this.power = power;
    }

    @Override
    public String toString() {
        return "TestPoint{" +
                "x=" + x +
                ", y=" + y +
                ", xD=" + xD +
                ", yD=" + yD +
                ", power=" + power +
                '}';
    }
}
