package com.nordezo.tools.entity.tool;

/**
 * One entry of the tool grid, read from res/xml/tools.xml; toolN is the shown name.
 */
public class ToolsBean {
    private String toolN;

    public String getToolN() {
        return toolN;
    }

    public void setToolN(String toolN) {
        this.toolN = toolN;
    }
}
