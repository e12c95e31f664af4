/*
 * Collects server endpoint addresses as string constants, most formed by appending a path to HOST.
 * These are compile-time constant expressions, so javac inlines their values into every class that
 * reads them. A change here therefore takes effect only in classes recompiled against it.
 */
package com.nordezo.tools.manage.net;

public class Urls {
    /** 服务器域名 */
    public static final String HOST = "http://app.example:18080/";

    public static final String loginCode = HOST + "message/sockMessage";

    public static final String login = HOST + "message/logMessage";

    /**
     * 获取版本升级信息
     */
    public static final String checkUpgrade = HOST + "app/checkUpdate";

    public static final String check = HOST + "check";

    public static final String selectAndUploadList = HOST + "myhousetype/getMyHouseTypeList";

    /**
     * 户型上传接口地址
     */
    public static final String selectAndUpload = HOST + "myhousetype/add";

    /**
     * 测速接口
     */
    public static final String speedTest = HOST + "cesuDownUrl/getUrl";

    /**
     * 测速上报接口
     */
    public static final String speeddReport = HOST + "cesuReport/reportAdd";

    public static final String ReportWeb = HOST + "testreport/getPage";
    /**
     * 查询待测设备
     */
    public static final String getDevList = HOST + "equipmentType/queryRouter";
    /**
     * 获取户型图行政区划接口
     */
    public static final String getFloorPlanCity = HOST + "/remote/type/city";

    /**
     * 获取户型图列表接口
     */
    public static final String getFloorPlanList = HOST + "/remote/type/list";


    /**
     * 查询测评
     */
    public static final String evalReportList = HOST + "report/listReportGroup";
    /**
     * 提交测评
     */
    public static final String commitEvalReport = HOST + "report/reportAdd";
    /**
     * 查询测评详情
     */
    public static final String evalReportInfo = HOST + "report/listReportInfo";
    /**
     * 删除测评
     */
    public static final String deleteEvalReport = HOST + "report/deleteGroupMessage";
    /**
     * 删除模拟
     */
    public static final String deleteSimuReport = HOST + "testreport/delReport";
    /**
     * 删除户型图
     */
    public static final String deleteFloorPlan = HOST + "myhousetype/deleteMyHouseType";

    /**
     * Not built from HOST, so changing HOST leaves this endpoint as it is.
     */
    public static final String FLOOR_PLAN_INTERFACE = "http://203.0.113.10:5902/WebService/open/api/house.aspx";


    /**
     * 模拟测评列表
     */
    public static final String simulateReportList = HOST + "testreport/getReportList";


    /**
     * 提交模拟
     */
    public static final String SimilateReportCommit = HOST + "testreport/add";


    /**
     * 测评对比页面
     */
    public static final String EvalReportWeb = HOST + "report/getReportContrastPage";

    /**
     * 测评结果
     */
    public static final String EvalReportItemWeb = HOST + "report/getReportInfoPage";

    /**
     * 功能介绍页面
     */
    public static final String FunctionSpecUrl = HOST + "pages/pages/systemInfo/cat/catMenu.html";

    /**
     * APP下载页面
     */
    public static final String appDownUrl = HOST + "pages/pages/appclient/nativeclient1.html";

    /**
     * 跳过登录接口地址
     */
    public static final String Skip_login = HOST + "message/applogin";
    /**
     * Uses the same path segment as ActionManage.AUTHENTICATION_ACTION, though neither constant
     * refers to the other.
     */
    public static final String login_new = HOST + "auth";

    public static final String checkSelected = HOST + "myhousetype/chenkType";
    /**
     * 获取公网IP
     */
    public static final String getPubIp = HOST + "";

}
