package com.nordezo.tools.entity.simulate;

import java.util.List;

/**
 * Asks for a report page: id for one report or item, idArr for a comparison of items.
 */
public class ReportWebRequest {
    private String id;
    private List<Integer> idArr;

    public void setId(String id) {
        this.id = id;
    }

    public void setIdArr(List<Integer> idArr) {
        this.idArr = idArr;
    }
}
