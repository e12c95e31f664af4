package com.nordezo.tools.common;

import com.nordezo.tools.entity.evaluation.Report;

/**
 * 评估流程状态
 */
public class EvaluationInfo {
    /** 0 抽屉进入，1 仿真测试，2 评估 */
    public static int testTag;
    /** 1 新评估，0 重新评估 */
    public static int evalType;
    public static Report evalReport;
}
