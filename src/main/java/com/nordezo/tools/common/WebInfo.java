package com.nordezo.tools.common;

/**
 * ReportWebActivity的"REPORT"类型
 */
public class WebInfo {
    public static final int SIMULATE_REPORT = 1;
    public static final int EVAL_REPORT = 2;
    public static final int EVAL_ITEM_REPORT = 3;
}
