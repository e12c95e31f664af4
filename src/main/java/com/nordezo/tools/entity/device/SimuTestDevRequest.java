package com.nordezo.tools.entity.device;

public class SimuTestDevRequest {
    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String toString() {
        return "SimuTestDevRequest{" + "phone='" + phone + '\'' + '}';
    }
}
