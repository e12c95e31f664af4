/*
 * Holds string names of server actions, such as authentication, city list and floor plan requests,
 * as shared constants.
 */
package com.nordezo.tools.manage.net;

public class ActionManage {
    // 鉴权
    public static final String AUTHENTICATION_ACTION = "auth";
    // 获取行政区划 城市列表
    public static final String GET_CITY_ACTION = "getCitys";
    // 获取户型图片网络请求接口
    public static final String GET_FLOORPLAN_ACTION = "getFloorPlan";

    public static final String GET_FLOORPLAN_BIG_ACTION = "ActionFloorPlan";

    public static final String HEAT_MAP_ACTION = "ActionWificover";

}
