package com.nordezo.tools.common;

import com.nordezo.tools.entity.device.WifiDevice;
import com.nordezo.tools.entity.floorplan.FloorPlanInfo;
import com.nordezo.tools.entity.heatmap.HeatMapResponse;

import java.util.List;

/**
 * 当前选中的户型图及仿真结果
 */
public class FloorPlan {
    public static FloorPlanInfo floorPlanInfo;
    /** 户型图来源 1 户型库，2 收藏，3 上传 */
    public static int floorPlanSource;
    public static boolean isDraw;
    public static HeatMapResponse heatMapResponse1;
    public static HeatMapResponse heatMapResponse2;
    public static List<WifiDevice> wifiDevices1;
    public static List<WifiDevice> wifiDevices2;
}
