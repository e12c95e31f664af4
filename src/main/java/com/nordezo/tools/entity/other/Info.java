package com.nordezo.tools.entity.other;

/**
 * A test source: shown name, the address to load and the host to ping (adress, sic).
 */
public class Info {
    private String name;
    private String url;
    private String adress;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }
}
