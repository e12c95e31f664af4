/*
 * Wraps each backend call the app makes in one method. The method builds a request entity, posts
 * it through OkHttpProxy, and in the asynchronous callback parses the JSON reply with GsonUtil
 * into a typed response. It stores that response in mModel under key 1 and announces it by handing
 * a message name such as "loginCallBack" to sendMessage. Failures also come out as message names:
 * "timeoutException" for a socket timeout, "serverErr" for other errors, and in later methods
 * "tokenErr", "proErr" and Del-suffixed names for deletes. Exceptions thrown while a request is
 * built or enqueued go to dealWithException from BaseControl. Most calls after login read the
 * token from LoginInfo.user; getHeatMap reads AuthenticationInfo.SIGN, and commitSimulateReport
 * reads the two heat map responses held in FloorPlan.
 */
package com.nordezo.tools.proxy.control;

import com.google.gson.Gson;
import com.nordezo.tools.common.AuthenticationInfo;
import com.nordezo.tools.common.FloorPlan;
import com.nordezo.tools.common.LoginInfo;
import com.nordezo.tools.entity.authentication.AuthenticationRequest;
import com.nordezo.tools.entity.authentication.AuthenticationResponse;
import com.nordezo.tools.entity.device.GetWifiDevResponse;
import com.nordezo.tools.entity.device.SimuTestDevRequest;
import com.nordezo.tools.entity.evaluation.CommitReportRequest;
import com.nordezo.tools.entity.evaluation.CommitReportResponse;
import com.nordezo.tools.entity.evaluation.DeleteEvaReportRequest;
import com.nordezo.tools.entity.evaluation.DeleteEvaReportResponse;
import com.nordezo.tools.entity.evaluation.EvaReportListRequest;
import com.nordezo.tools.entity.evaluation.EvaReportListResponse;
import com.nordezo.tools.entity.evaluation.EvalReportDetaiRequest;
import com.nordezo.tools.entity.evaluation.EvalReportDetailResponse;
import com.nordezo.tools.entity.evaluation.SpeedReportResponse;
import com.nordezo.tools.entity.floorplan.CheckFloorPlanRequest;
import com.nordezo.tools.entity.floorplan.CheckFloorPlanResponse;
import com.nordezo.tools.entity.floorplan.DeleteFloorPlanRequest;
import com.nordezo.tools.entity.floorplan.DeleteFloorPlanResponse;
import com.nordezo.tools.entity.floorplan.FloorPlanInfoRequest;
import com.nordezo.tools.entity.floorplan.FloorPlanInfoResponse;
import com.nordezo.tools.entity.floorplan.FloorPlanListRequest;
import com.nordezo.tools.entity.floorplan.FloorPlanListResponse;
import com.nordezo.tools.entity.floorplan.SelectAndUploadRequest;
import com.nordezo.tools.entity.floorplan.SelectAndUploadResponse;
import com.nordezo.tools.entity.heatmap.HeatMapRequest;
import com.nordezo.tools.entity.heatmap.HeatMapResponse;
import com.nordezo.tools.entity.login.LoginByTokenResponse;
import com.nordezo.tools.entity.login.LoginRequest;
import com.nordezo.tools.entity.login.LoginResponse;
import com.nordezo.tools.entity.login.PhoneCodeRequest;
import com.nordezo.tools.entity.login.PhoneCodeResponse;
import com.nordezo.tools.entity.login.SkipUserInfo;
import com.nordezo.tools.entity.login.SpeedReportRequest;
import com.nordezo.tools.entity.point.TestPoint;
import com.nordezo.tools.entity.region.CityResponse;
import com.nordezo.tools.entity.simulate.CommitSimulateReportResponse;
import com.nordezo.tools.entity.simulate.DeleteSimReportRequest;
import com.nordezo.tools.entity.simulate.DeleteSimReportResponse;
import com.nordezo.tools.entity.simulate.ReportWebRequest;
import com.nordezo.tools.entity.simulate.ReportWebResponse;
import com.nordezo.tools.entity.simulate.SimulateReport;
import com.nordezo.tools.entity.simulate.SimulateReportListRequest;
import com.nordezo.tools.entity.simulate.SimulateReportListResponse;
import com.nordezo.tools.entity.speed.SpeedTestUrlRequest;
import com.nordezo.tools.entity.speed.SpeedTestUrlResponse;
import com.nordezo.tools.entity.version.CheckVersionResponse;
import com.nordezo.tools.entity.version.VersionInfo;
import com.nordezo.tools.manage.net.ActionManage;
import com.nordezo.tools.manage.net.Urls;
import com.nordezo.tools.manage.net.callback.OkCallback;
import com.nordezo.tools.manage.net.proxy.OkHttpProxy;
import com.nordezo.tools.proxy.AsyncMethod;
import com.nordezo.tools.proxy.message.MessageProxy;
import com.nordezo.tools.utils.Constants;
import com.nordezo.tools.utils.FileUtil;
import com.nordezo.tools.utils.GsonUtil;
import com.nordezo.tools.utils.L;
import com.nordezo.tools.utils.MD5Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every public method returns void, and its result reaches callers only through mModel and the
 * message name, so a caller must listen for the named message rather than wait on the method.
 */
public class RequestDataControl extends BaseControl{
	/**
	 * The MessageProxy goes straight to BaseControl; beyond its two constants this class keeps no
	 * state of its own.
	 */
	public RequestDataControl(MessageProxy messageProxy){
		super(messageProxy);
	}
	
	/**
	 * Log tag for the L.i calls that echo each raw server reply.
	 */
	private static final String TAG = "RequestDataControl";//TAG
	/**
	 * Name of the HTTP header that carries the login token; loginByToken fills it from its own
	 * argument, and the other token-checked calls read LoginInfo.user.getToken().
	 */
	private static final String KEY = "Authorization";//token,KEY
	
	//版本检测
	@AsyncMethod
	public void checkUpdata(VersionInfo info){
		// The VersionInfo goes out as the body with no Authorization header. The try covers only
		// building and enqueueing the request, because both callbacks run later outside it.
		try {
			OkHttpProxy
			.post()
			.url("http://api.example:18080/app/checkUpdate")//验证版本
			.tag(this)
			.setCustomRequestBodyEntity(info)//entity
			.enqueue(new OkCallback() {
				
				@Override
				public void onSuccess(int resultCode, String result) {
					// Only result code 0 counts as success in this method; every other code, with
					// no finer split, becomes "serverErr".
					if (resultCode == 0) {//成功
						L.i(TAG, "checkUpdata"+"+result="+result);
						// The parsed reply is stored under key 1, the same key every method in
						// this class writes, so the receiver of "checkUpdataCallBack" shares that
						// single slot with all other replies.
						mModel.put(1, //成功
								GsonUtil.getInstance().fromJson(result, CheckVersionResponse.class));
						sendMessage("checkUpdataCallBack");
					}else{//未知错误
						sendMessage("serverErr");
					}
				}
				
				@Override
				public void onFailure(Exception e) {
					// getClass().toString() yields text like "class
					// java.net.SocketTimeoutException", and the substring test matches that name;
					// any other exception, including other IO errors, falls through to
					// "serverErr".
					if (e.getClass().toString().contains("SocketTimeoutException")) {
						sendMessage("timeoutException");
					}else{//其他网络错误
						sendMessage("serverErr");
					}
				}
			});
		} catch (Exception e) {
			// Reached only if building or enqueueing the request throws; from here on what the
			// message proxy hears depends entirely on dealWithException.
			dealWithException(e);
		}
	}
	
	//验证码
	@AsyncMethod
	public void getPhoneCode(PhoneCodeRequest request){
		// The PhoneCodeRequest is posted without a token; its reply is parsed as PhoneCodeResponse
		// and announced as "getPhoneCodeCallBack".
		try {
			OkHttpProxy
			.post()
			.url("http://api.example:18080/message/sockMessage")//获取验证码
			.tag(this)
			.setCustomRequestBodyEntity(request)//entity
			.enqueue(new OkCallback() {
				
				@Override
				public void onSuccess(int resultCode, String result) {
					if (resultCode == 0) {//成功
						L.i(TAG, "getPhoneCode"+"+result="+result);
						mModel.put(1, //成功
								GsonUtil.getInstance().fromJson(result, PhoneCodeResponse.class));
						sendMessage("getPhoneCodeCallBack");
					}else{//未知错误
						sendMessage("serverErr");
					}
				}
				
				@Override
				public void onFailure(Exception e) {
					if (e.getClass().toString().contains("SocketTimeoutException")) {
						sendMessage("timeoutException");
					}else{//其他网络错误
						sendMessage("serverErr");
					}
				}
			});
		} catch (Exception e) {
			dealWithException(e);
		}
	}
	
	//登录
	@AsyncMethod
	public void login(LoginRequest request){
		// Plain login sends the LoginRequest with no Authorization header and stores a
		// LoginResponse for the receiver of "loginCallBack".
		try {
			OkHttpProxy
			.post()
			.url("http://api.example:18080/auth")//登录
			.tag(this)
			.setCustomRequestBodyEntity(request)//entity
			.enqueue(new OkCallback() {
				
				@Override
				public void onSuccess(int resultCode, String result) {
					if (resultCode == 0) {//成功
						L.i(TAG, "login"+"+result="+result);
						mModel.put(1, //成功
								GsonUtil.getInstance().fromJson(result, LoginResponse.class));
						sendMessage("loginCallBack");
					}else{//未知错误
						sendMessage("serverErr");
					}
				}
				
				@Override
				public void onFailure(Exception e) {
					if (e.getClass().toString().contains("SocketTimeoutException")) {
						sendMessage("timeoutException");
					}else{//其他网络错误
						sendMessage("serverErr");
					}
				}
			});
		} catch (Exception e) {
			dealWithException(e);
		}
	}
	
	//token登录
	@AsyncMethod
	public void loginByToken(String token){
		// These tag001 debug lines show which path ran: 3333 when a reply arrives, 2222 on a
		// network failure, and 1111 when building the request throws.
		L.d("tag001", "----loginByToken----");
		try {
			// No body is set; the token argument, sent as the Authorization header, is the whole
			// credential for this call.
			OkHttpProxy
			.post()
			.url("http://api.example:18080/check")//tokenLogin
			.header(KEY, token)//token
			.tag(this)
			.enqueue(new OkCallback() {
				
				@Override
				public void onSuccess(int resultCode, String result) {
					L.d("tag001", "----3333----code:"+resultCode+",result:"+result);
					if (resultCode == 0) {//成功
						L.i(TAG, "loginByToken"+"+result="+result);
						// The reply is parsed as LoginByTokenResponse, a different type from the
						// one login and skipLogin store, so the receiver of "loginByTokenCallBack"
						// must read key 1 as that type.
						mModel.put(1, //成功
								GsonUtil.getInstance().fromJson(result, LoginByTokenResponse.class));
						sendMessage("loginByTokenCallBack");
					}else{//未知错误
						sendMessage("serverErr");
					}
				}
				
				@Override
				public void onFailure(Exception e) {
					L.d("tag001", "----2222----");
					if (e.getClass().toString().contains("SocketTimeoutException")) {
						sendMessage("timeoutException");
					}else{//其他网络错误
						sendMessage("serverErr");
					}
				}
			});
		} catch (Exception e) {
			L.d("tag001", "----1111----");
			dealWithException(e);
		}		
	}
	
	//免登录
	@AsyncMethod
	public void skipLogin(SkipUserInfo info){
		// The SkipUserInfo is posted without a token, and the reply is handled exactly like
		// login's.
		try {
			OkHttpProxy
			.post()
			.url("http://api.example:18080/message/applogin")//免登录
			.tag(this)
			.setCustomRequestBodyEntity(info)//info
			.enqueue(new OkCallback() {
				
				@Override
				public void onSuccess(int resultCode, String result) {
					if (resultCode == 0) {//成功
						L.i(TAG, "skiplogin"+"+result="+result);
						mModel.put(1, //成功
								GsonUtil.getInstance().fromJson(result, LoginResponse.class));
						// Reuses login's message name and response type, so a receiver cannot tell
						// from the name alone whether the reply came from skipLogin or login.
						sendMessage("loginCallBack");
					}else{//未知错误
						sendMessage("serverErr");
					}
				}
				
				@Override
				public void onFailure(Exception e) {
					if (e.getClass().toString().contains("SocketTimeoutException")) {
						sendMessage("timeoutException");
					}else{//其他网络错误
						sendMessage("serverErr");
					}
				}
			});
		} catch (Exception e) {
			dealWithException(e);
		}
	}
	
	//获取测试url
	@AsyncMethod
	public void getSpeedTestUrl(SpeedTestUrlRequest request){
		// First method that reads LoginInfo.user.getToken() inside the try. If LoginInfo.user is
		// null, the NullPointerException lands in the catch below, no request goes out, and the
		// outcome is left to dealWithException.
		try {
			OkHttpProxy
			.post()
			.url("http://api.example:18080/cesuDownUrl/getUrl")//获取测试url
			.header(KEY, LoginInfo.user.getToken())//token
			.tag(this)
			.setCustomRequestBodyEntity(request)//entity
			.enqueue(new OkCallback() {
				
				@Override
				public void onSuccess(int resultCode, String result) {
					if (resultCode == 0) {//成功
						L.i(TAG, "getSpeedTestUrl"+"+result="+result);
						mModel.put(1, //成功
								GsonUtil.getInstance().fromJson(result, SpeedTestUrlResponse.class));
						sendMessage("getSpeedTestUrlCallBack");
					}else{//未知错误
						sendMessage("serverErr");
					}
				}
				
				@Override
				public void onFailure(Exception e) {
					if (e.getClass().toString().contains("SocketTimeoutException")) {
						sendMessage("timeoutException");
					}else{//其他网络错误
						sendMessage("serverErr");
					}
				}
			});
		} catch (Exception e) {
			dealWithException(e);
		}
	}
	
	/***********************************平板电脑接口start*******************************/
	//认证
	@AsyncMethod
	public void authentication(){
		// The credential request is built before the try, so dealWithException does not cover
		// these steps.
		AuthenticationRequest request = new AuthenticationRequest();
		request.setAction(ActionManage.AUTHENTICATION_ACTION);
		request.setAppid("YOUR_APP_ID");
		// The timestamp is the current epoch time in milliseconds as a decimal string. The next
		// line reads that same string back, so the sign and the timestamp field always agree.
		request.setTimestamp(""+System.currentTimeMillis());
		// The signature input is the app id, the app secret and the timestamp joined with no
		// separator; only the digest of it is placed in the request.
		String sign = "YOUR_APP_ID" + "YOUR_APP_SECRET" +request.getTimestamp();
		// The digest from MD5Util.md5 is uppercased before it is set, so the sign always goes out
		// in capital letters whatever case md5 returns.
		request.setSign(MD5Util.md5(sign).toUpperCase());
		try {
			// Posted to Urls.FLOOR_PLAN_INTERFACE, the same endpoint getHeatMap uses; the two
			// requests differ in their action field, AUTHENTICATION_ACTION here and
			// HEAT_MAP_ACTION there.
			OkHttpProxy
			.post()
			.url(Urls.FLOOR_PLAN_INTERFACE)//认证
			.tag(this)
			.setCustomRequestBodyEntity(request)//entity
			.enqueue(new OkCallback() {
				
				@Override
				public void onSuccess(int resultCode, String result) {
					if (resultCode == 0) {//成功
						L.i(TAG, "authentication"+"+result="+result);
						mModel.put(1, //成功
								GsonUtil.getInstance().fromJson(result, AuthenticationResponse.class));
						sendMessage("authenticationCallBack");
					}else{//未知错误
						sendMessage("serverErr");
					}
				}
				
				@Override
				public void onFailure(Exception e) {
					if (e.getClass().toString().contains("SocketTimeoutException")) {
						sendMessage("timeoutException");
					}else{//其他网络错误
						sendMessage("serverErr");
					}
				}
			});
		} catch (Exception e) {
			dealWithException(e);
		}
	}
	/***********************************平板电脑接口end*******************************/

	/***********************************户型图start*******************************/
	//获取城市
	@AsyncMethod
	public void getFloorPlanCity(){
		// Sends only the token header and no body; the city list comes back as a CityResponse
		// under "getFloorPlanCityCallBack".
		try {
			OkHttpProxy
			.post()
			.url("http://api.example:18080//remote/type/city")//获取城市
			.header(KEY, LoginInfo.user.getToken())//token
			.tag(this)
			.enqueue(new OkCallback() {
				
				@Override
				public void onSuccess(int resultCode, String result) {
					if (resultCode == 0) {//成功
						L.i(TAG, "getFloorPlanCity"+"+result="+result);
						mModel.put(1, //成功
								GsonUtil.getInstance().fromJson(result, CityResponse.class));
						sendMessage("getFloorPlanCityCallBack");
					}else{//未知错误
						sendMessage("serverErr");
					}
				}
				
				@Override
				public void onFailure(Exception e) {
					if (e.getClass().toString().contains("SocketTimeoutException")) {
						sendMessage("timeoutException");
					}else{//其他网络错误
						sendMessage("serverErr");
					}
				}
			});
		} catch (Exception e) {
			dealWithException(e);
		}
	}
	
	//获取户型
	@AsyncMethod
	public void getFloorPlanInfos(String cityid , String query , int currPage){
		// cityid, query and currPage pass through unchanged while the page size is fixed at 20;
		// reading further means calling again with the next currPage.
		FloorPlanInfoRequest request = new FloorPlanInfoRequest();
		request.setCityid(cityid);
		request.setQuery(query);
		request.setCurrPage(currPage);
		request.setPageSize(20);
		L.i(TAG, "REQUEST="+request);
		try {
			OkHttpProxy
			.post()
			.url("http://api.example:18080//remote/type/list")//获取户型列表
			.header(KEY, LoginInfo.user.getToken())//token
			.tag(this)
			.setCustomRequestBodyEntity(request)//entity
			.enqueue(new OkCallback() {
				
				@Override
				public void onSuccess(int resultCode, String result) {
					if (resultCode == 0) {//成功
						L.i(TAG, "getFloorPlanInfos"+"+result="+result);
						// Unlike the other handlers, this one catches a parse failure. It puts
						// null under key 1 and still sends "getFloorPlanInfosCallBack", so the
						// receiver must treat a null response as a failed parse.
						try {
							mModel.put(1, //成功
									GsonUtil.getInstance().fromJson(result, FloorPlanInfoResponse.class));
						} catch (Exception e) {
							e.printStackTrace();
							mModel.put(1, //成功
									null);
						}
						sendMessage("getFloorPlanInfosCallBack");
					}else{//未知错误
						sendMessage("serverErr");
					}
				}
				
				@Override
				public void onFailure(Exception e) {
					if (e.getClass().toString().contains("SocketTimeoutException")) {
						sendMessage("timeoutException");
					}else{//其他网络错误
						sendMessage("serverErr");
					}
				}
			});
		} catch (Exception e) {
			dealWithException(e);
		}
	}
	/***********************************户型图end*******************************/
	
	/***********************************热力图start*******************************/
	//热力图-获取热力图数据
	@AsyncMethod
	public void getHeatMap(String obsPlanId , List<TestPoint> routers){
		// The action and sign identify this call on the shared floor plan endpoint. The sign is
		// read from the static AuthenticationInfo.SIGN at call time, so the request carries
		// whatever value that field holds then.
		HeatMapRequest request = new HeatMapRequest();
		request.setAction(ActionManage.HEAT_MAP_ACTION);//Action
		request.setSign(AuthenticationInfo.SIGN);//sign
		request.setObsPlanId(obsPlanId);//平面图ID
		// Each TestPoint becomes an object with keys x, y and power. This loop runs before the
		// try, so a null routers list throws straight out of the method.
		JSONArray jsonArray = new JSONArray();
		for (TestPoint point : routers) {
			try {
				JSONObject object = new JSONObject();
				object.put("x", point.getxD());
				object.put("y", point.getyD());
				object.put("power", point.getPower());
				jsonArray.put(object);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The array is flattened by deleting every square bracket. Two points become
		// {"x":1,"y":2,"power":3},{"x":4,"y":5,"power":6} with no enclosing list, an empty list
		// becomes the empty string, and brackets inside values would be deleted too.
		request.setRouters(jsonArray.toString().replace("[", "").replace("]", ""));
		try {
			OkHttpProxy
			.post()
			.url(Urls.FLOOR_PLAN_INTERFACE)//热力图
			.tag(this)
			.setCustomRequestBodyEntity(request)//entity
			.enqueue(new OkCallback() {
				
				@Override
				public void onSuccess(int resultCode, String result) {
					if (resultCode == 0) {//成功
						L.i(TAG, "getHeatMap"+"+result="+result);
						// When Constants.FIT_FLOOR_PLAN_INTERFACE is set, JSON that arrives nested
						// as escaped strings is unwrapped into plain nested JSON before parsing;
						// with the flag off, the text is parsed as received.
						if (Constants.FIT_FLOOR_PLAN_INTERFACE) {
							// Removes real carriage-return line-feed pairs.
							result = result.replaceAll("\\r\\n", "");
							// Removes the escape text backslash-r backslash-n. This must run
							// before the next step, which deletes every backslash and would
							// otherwise leave a stray "rn" in the text.
							result = result.replaceAll("\\\\r\\\\n", "");
							// Deletes every backslash, turning escaped quotes into plain ones, so
							// {"a":"{\"b\":1}"} becomes {"a":"{"b":1}"}.
							result = result.replaceAll("\\\\", "");
							// This line and the next three drop the quote around a nested array or
							// object, so the example above ends as {"a":{"b":1}}; any string value
							// that itself begins with a bracket or brace loses its quote as well.
							result = result.replaceAll("\"\\[", "[");
							result = result.replaceAll("\\]\"", "]");
							result = result.replaceAll("\"\\{", "{");
							result = result.replaceAll("\\}\"", "}");
						}
						mModel.put(1, //成功
								GsonUtil.getInstance().fromJson(result, HeatMapResponse.class));
						sendMessage("getHeatMapCallBack");
					}else{//未知错误
						sendMessage("serverErr");
					}
				}
				
				@Override
				public void onFailure(Exception e) {
					if (e.getClass().toString().contains("SocketTimeoutException")) {
						sendMessage("timeoutException");
					}else{//其他网络错误
						sendMessage("serverErr");
					}
				}
			});
		} catch (Exception e) {
			dealWithException(e);
		}
	}
	
	//热力图-提交仿真报告
	@AsyncMethod
	public void commitSimulateReport(SimulateReport simulateReport){
		// The report is serialized with a fresh Gson rather than GsonUtil's instance, so any
		// settings GsonUtil applies do not shape this body.
		Gson gson = new Gson();
		String report = gson.toJson(simulateReport);
		L.i(TAG, "report="+report);//Json
		// Three files and three names are collected in the same order (heat map 1, heat map 2,
		// then the floor plan image), so position i in names belongs to position i in files.
		List<File> files = new ArrayList<File>();//文件list
		// Reads the static FloorPlan.heatMapResponse1 and heatMapResponse2, which must already
		// hold responses with respJson set. Otherwise a NullPointerException is thrown here,
		// before the try.
		files.add(new File(FloorPlan.heatMapResponse1.getRespJson().getImgPath()));//热力图1
		files.add(new File(FloorPlan.heatMapResponse2.getRespJson().getImgPath()));//热力图2
		// The floor plan path and name come from the report itself, not from FloorPlan.
		files.add(new File(simulateReport.getObsPlanPath()));//户型图-obsPlanPath
		List<String> names = new ArrayList<String>();
		names.add(FloorPlan.heatMapResponse1.getRespJson().getImgName());//热力图1
		names.add(FloorPlan.heatMapResponse2.getRespJson().getImgName());//热力图2
		names.add(simulateReport.getObsPlanName());//户型图-obsPlanName
		L.i(TAG, "000");
		try {
			OkHttpProxy
			.post()
			.url("http://api.example:18080/testreport/add")//提交仿真报告
			.header(KEY, LoginInfo.user.getToken())//token
			.tag(this)
			.setCustomRequestBodyEntity(report, names, files)//带图片
			.enqueue(new OkCallback() {
				
				@Override
				public void onSuccess(int resultCode, String result) {
					if (resultCode == 0) {//成功
						L.i(TAG, "commitSimulateReport"+"+result="+result);
						mModel.put(1, //成功
								GsonUtil.getInstance().fromJson(result, CommitSimulateReportResponse.class));
						sendMessage("commitSimulateReportCallBack");
					}else if (resultCode == 10400) {//token错误
						sendMessage("tokenErr");
					}else if (resultCode == 10500) {//服务器处理错误
						sendMessage("proErr");
					}else{//未知错误
						sendMessage("serverErr");
					}
				}
				
				@Override
				public void onFailure(Exception e) {
					if (e.getClass().toString().contains("SocketTimeoutException")) {
						sendMessage("timeoutException");
					}else{//其他网络错误
						sendMessage("serverErr");
					}
				}
			});
		} catch (Exception e) {
			dealWithException(e);
		}
	}
	/***********************************热力图end*******************************/
	
	/***********************************仿真测试start*******************************/
	//仿真测试-获取仿真测试Wi-Fi设备
	public void getSimuDevices(SimuTestDevRequest request){
		// The request is logged through toString() before the try, so a null request throws out of
		// the method instead of reaching dealWithException.
		L.i(TAG, "SimuTestDevRequest="+request.toString());
		try {
			OkHttpProxy
			.post()
			.url("http://api.example:18080/equipmentType/queryRouter")//获取仿真测试Wi-Fi设备
			.header(KEY, LoginInfo.user.getToken())//token
			.tag(this)
			.setCustomRequestBodyEntity(request)//entity
			.enqueue(new OkCallback() {
				
				@Override
				public void onSuccess(int resultCode, String result) {
					if (resultCode == 0) {//成功
						L.i(TAG, "getSimuDevices"+"+result="+result);
						mModel.put(1, //成功
								GsonUtil.getInstance().fromJson(result, GetWifiDevResponse.class));
						sendMessage("getSimuDevicesCallBack");
					}else if (resultCode == 10400) {//token错误
						sendMessage("tokenErr");
					}else if (resultCode == 10500) {//服务器处理错误
						sendMessage("proErr");
					}else{//未知错误
						sendMessage("serverErr");
					}
				}
				
				@Override
				public void onFailure(Exception e) {
					if (e.getClass().toString().contains("SocketTimeoutException")) {
						sendMessage("timeoutException");
					}else{//其他网络错误
						sendMessage("serverErr");
					}
				}
			});
		} catch (Exception e) {
			dealWithException(e);
		}
	}
	/***********************************仿真测试end*******************************/
	
	/***********************************仿真报告start*******************************/
	//仿真测试-获取仿真报告web
	@AsyncMethod
	public void getSimulateReportWeb(ReportWebRequest request){
		// getSimulateReportWeb, getEvalCompReportWeb and getEvalItemReportWeb all send a
		// ReportWebRequest and store a ReportWebResponse. They differ only in endpoint and message
		// name, so the message name is the only way a receiver tells which page came back.
		try {
			OkHttpProxy
			.post()
			.url("http://api.example:18080/testreport/getPage")//获取仿真报告web
			.header(KEY, LoginInfo.user.getToken())//token
			.tag(this)
			.setCustomRequestBodyEntity(request)//entity
			.enqueue(new OkCallback() {
				
				@Override
				public void onSuccess(int resultCode, String result) {
					if (resultCode == 0) {//成功
						L.i(TAG, "getSimulateReportWeb"+"+result="+result);
						mModel.put(1, //成功
								GsonUtil.getInstance().fromJson(result, ReportWebResponse.class));
						sendMessage("getSimulateReportWebCallBack");
					}else if (resultCode == 10400) {//token错误
						sendMessage("tokenErr");
					}else if (resultCode == 10500) {//服务器处理错误
						sendMessage("proErr");
					}else{//未知错误
						sendMessage("serverErr");
					}
				}
				
				@Override
				public void onFailure(Exception e) {
					if (e.getClass().toString().contains("SocketTimeoutException")) {
						sendMessage("timeoutException");
					}else{//其他网络错误
						sendMessage("serverErr");
					}
				}
			});
		} catch (Exception e) {
			dealWithException(e);
		}
	}
	
	//评估报告对比web
	@AsyncMethod
	public void getEvalCompReportWeb(ReportWebRequest request){
		// Of the three web-page methods, only this one logs its request as JSON before sending.
		L.i(TAG, "getEvalCompReportWeb="+GsonUtil.getInstance().toJson(request));
		try {
			OkHttpProxy
			.post()
			.url("http://api.example:18080/report/getReportContrastPage")//获取评估报告对比web
			.header(KEY, LoginInfo.user.getToken())//token
			.tag(this)
			.setCustomRequestBodyEntity(request)//entity
			.enqueue(new OkCallback() {
				
				@Override
				public void onSuccess(int resultCode, String result) {
					if (resultCode == 0) {//成功
						L.i(TAG, "getEvalCompReportWeb"+"+result="+result);
						mModel.put(1, //成功
								GsonUtil.getInstance().fromJson(result, ReportWebResponse.class));
						sendMessage("getEvalCompReportWebCallBack");
					}else if (resultCode == 10400) {//token错误
						sendMessage("tokenErr");
					}else if (resultCode == 10500) {//服务器处理错误
						sendMessage("proErr");
					}else{//未知错误
						sendMessage("serverErr");
					}
				}
				
				@Override
				public void onFailure(Exception e) {
					if (e.getClass().toString().contains("SocketTimeoutException")) {
						sendMessage("timeoutException");
					}else{//其他网络错误
						sendMessage("serverErr");
					}
				}
			});
		} catch (Exception e) {
			dealWithException(e);
		}
	}
	
	//评估报告项web
	@AsyncMethod
	public void getEvalItemReportWeb(ReportWebRequest request){
		try {
			OkHttpProxy
			.post()
			.url("http://api.example:18080/report/getReportInfoPage")//获取评估报告项web
			.header(KEY, LoginInfo.user.getToken())//token
			.tag(this)
			.setCustomRequestBodyEntity(request)//entity
			.enqueue(new OkCallback() {
				
				@Override
				public void onSuccess(int resultCode, String result) {
					if (resultCode == 0) {//成功
						L.i(TAG, "getEvalItemReportWeb"+"+result="+result);
						mModel.put(1, //成功
								GsonUtil.getInstance().fromJson(result, ReportWebResponse.class));
						sendMessage("getEvalItemReportWebCallBack");
					}else if (resultCode == 10400) {//token错误
						sendMessage("tokenErr");
					}else if (resultCode == 10500) {//服务器处理错误
						sendMessage("proErr");
					}else{//未知错误
						sendMessage("serverErr");
					}
				}
				
				@Override
				public void onFailure(Exception e) {
					if (e.getClass().toString().contains("SocketTimeoutException")) {
						sendMessage("timeoutException");
					}else{//其他网络错误
						sendMessage("serverErr");
					}
				}
			});
		} catch (Exception e) {
			dealWithException(e);
		}
	}
	
	//仿真测试-获取仿真报告列表
	@AsyncMethod
	public void getSimulateReportList(SimulateReportListRequest request){
		// The list request is logged before the try; a null request therefore throws out of the
		// method.
		L.i(TAG, "SimulateReportListRequest="+request.toString());
		try {
			OkHttpProxy
			.post()
			.url("http://api.example:18080/testreport/getReportList")//获取仿真报告列表
			.header(KEY, LoginInfo.user.getToken())//token
			.tag(this)
			.setCustomRequestBodyEntity(request)//entity
			.enqueue(new OkCallback() {
				
				@Override
				public void onSuccess(int resultCode, String result) {
					if (resultCode == 0) {//成功
						L.i(TAG, "getSimulateReportList"+"+result="+result);
						mModel.put(1, //成功
								GsonUtil.getInstance().fromJson(result, SimulateReportListResponse.class));
						sendMessage("getSimulateReportListCallBack");
					}else if (resultCode == 10400) {//token错误
						sendMessage("tokenErr");
					}else if (resultCode == 10500) {//服务器处理错误
						sendMessage("proErr");
					}else{//未知错误
						sendMessage("serverErr");
					}
				}
				
				@Override
				public void onFailure(Exception e) {
					if (e.getClass().toString().contains("SocketTimeoutException")) {
						sendMessage("timeoutException");
					}else{//其他网络错误
						sendMessage("serverErr");
					}
				}
			});
		} catch (Exception e) {
			dealWithException(e);
		}
	}
	
	//仿真测试-删除仿真报告
	@AsyncMethod
	public void deleteSimulateReport(DeleteSimReportRequest request){
		try {
			OkHttpProxy
			.post()
			.url("http://api.example:18080/testreport/delReport")//删除仿真报告
			.header(KEY, LoginInfo.user.getToken())//token
			.tag(this)
			.setCustomRequestBodyEntity(request)//entity
			.enqueue(new OkCallback() {
				
				@Override
				public void onSuccess(int resultCode, String result) {
					if (resultCode == 0) {//成功
						L.i(TAG, "deleteSimulateReport"+"+result="+result);
						mModel.put(1, //成功
								GsonUtil.getInstance().fromJson(result, DeleteSimReportResponse.class));
						sendMessage("deleteSimulateReportCallBack");
					}else if (resultCode == 10400) {//token错误
						sendMessage("tokenErr");
					}else if (resultCode == 10500) {//服务器处理错误
						sendMessage("proErr");
					}else{//未知错误
						// Delete calls report failures with Del-suffixed names, "serverErrDel" and
						// "timeoutExceptionDel", so a receiver can handle a failed delete apart
						// from a failed load; token and processing errors keep the shared names.
						sendMessage("serverErrDel");
					}
				}
				
				@Override
				public void onFailure(Exception e) {
					if (e.getClass().toString().contains("SocketTimeoutException")) {
						sendMessage("timeoutExceptionDel");
					}else{//其他网络错误
						sendMessage("serverErrDel");
					}
				}
			});
		} catch (Exception e) {
			dealWithException(e);
		}
	}
	/***********************************仿真报告end*******************************/
	
	/***********************************我的户型图start*******************************/
	//我的户型图-上传户型图
	@AsyncMethod
	public void uploadFloorPlan(SelectAndUploadRequest request , String imgName , String imgPath){
		// The request is turned into a JSON string first, because the three-argument
		// setCustomRequestBodyEntity takes the body as a string alongside the name and file lists.
		String json = GsonUtil.getInstance().toJson(request);
		L.i(TAG, "json="+json);
		L.i(TAG, "imgName="+imgName);
		L.i(TAG, "imgPath="+imgPath);
		// One name and one file, paired by position; imgPath is wrapped in a File without the
		// existence check that commitEvalReport performs.
		List<String> names = new ArrayList<String>();
		names.add(imgName);
		List<File> files = new ArrayList<File>();
		files.add(new File(imgPath));//文件
		try {
			OkHttpProxy
			.post()
			.url("http://api.example:18080/myhousetype/add")//上传户型图
			.header(KEY, LoginInfo.user.getToken())//token
			.tag(this)
			.setCustomRequestBodyEntity(json, names, files)//带图片
			.enqueue(new OkCallback() {
				
				@Override
				public void onSuccess(int resultCode, String result) {
					if (resultCode == 0) {//成功
						L.i(TAG, "uploadFloorPlan"+"-result="+result);
						mModel.put(1, //成功
								GsonUtil.getInstance().fromJson(result, SelectAndUploadResponse.class));
						sendMessage("uploadFloorPlanCallBack");
					}else if (resultCode == 10400) {//token错误
						sendMessage("tokenErr");
					}else if (resultCode == 10500) {//服务器处理错误
						sendMessage("proErr");
					}else{//未知错误
						sendMessage("serverErr");
					}
				}
				
				@Override
				public void onFailure(Exception e) {
					if (e.getClass().toString().contains("SocketTimeoutException")) {
						sendMessage("timeoutException");
					}else{//其他网络错误
						sendMessage("serverErr");
					}
				}
			});
		} catch (Exception e) {
			dealWithException(e);
		}
	}
	
	//我的户型图-获取户型图列表
	@AsyncMethod
	public void getFloorPlanList(FloorPlanListRequest request){
		// Posts the list query with the token and stores a FloorPlanListResponse under
		// "getFloorPlanListCallBack".
		try {
			OkHttpProxy
			.post()
			.url("http://api.example:18080/myhousetype/getMyHouseTypeList")//获取户型图列表
			.header(KEY, LoginInfo.user.getToken())//token
			.tag(this)
			.setCustomRequestBodyEntity(request)//entity
			.enqueue(new OkCallback() {
				
				@Override
				public void onSuccess(int resultCode, String result) {
					if (resultCode == 0) {//成功
						L.i(TAG, "getFloorPlanList"+"+result="+result);
						mModel.put(1, //成功
								GsonUtil.getInstance().fromJson(result, FloorPlanListResponse.class));
						sendMessage("getFloorPlanListCallBack");
					}else if (resultCode == 10400) {//token错误
						sendMessage("tokenErr");
					}else if (resultCode == 10500) {//服务器处理错误
						sendMessage("proErr");
					}else{//未知错误
						sendMessage("serverErr");
					}
				}
				
				@Override
				public void onFailure(Exception e) {
					if (e.getClass().toString().contains("SocketTimeoutException")) {
						sendMessage("timeoutException");
					}else{//其他网络错误
						sendMessage("serverErr");
					}
				}
			});
		} catch (Exception e) {
			dealWithException(e);
		}
	}

	//验证我的户型图SN码
	@AsyncMethod
	public void checkFloorPlan(CheckFloorPlanRequest request){
		// Unlike the delete calls, failures here use the shared "serverErr" and "timeoutException"
		// names, and success stores a CheckFloorPlanResponse.
		try {
			OkHttpProxy
			.post()
			.url("http://api.example:18080/myhousetype/chenkType")//验证户型图
			.header(KEY, LoginInfo.user.getToken())//token
			.tag(this)
			.setCustomRequestBodyEntity(request)//entity
			.enqueue(new OkCallback() {
				
				@Override
				public void onSuccess(int resultCode, String result) {
					if (resultCode == 0) {//成功
						L.i(TAG, "checkFloorPlan"+"+result="+result);
						mModel.put(1, //成功
								GsonUtil.getInstance().fromJson(result, CheckFloorPlanResponse.class));
						sendMessage("checkFloorPlanCallBack");
					}else if (resultCode == 10400) {//token错误
						sendMessage("tokenErr");
					}else if (resultCode == 10500) {//服务器处理错误
						sendMessage("proErr");
					}else{//未知错误
						sendMessage("serverErr");
					}
				}
				
				@Override
				public void onFailure(Exception e) {
					if (e.getClass().toString().contains("SocketTimeoutException")) {
						sendMessage("timeoutException");
					}else{//其他网络错误
						sendMessage("serverErr");
					}
				}
			});
		} catch (Exception e) {
			dealWithException(e);
		}
	}
	
	//我的户型图-删除户型图
	@AsyncMethod
	public void deleteFoorPlan(DeleteFloorPlanRequest request){
		try {
			OkHttpProxy
			.post()
			.url("http://api.example:18080/myhousetype/deleteMyHouseType")//删除户型图
			.header(KEY, LoginInfo.user.getToken())//token
			.tag(this)
			.setCustomRequestBodyEntity(request)//entity
			.enqueue(new OkCallback() {
				
				@Override
				public void onSuccess(int resultCode, String result) {
					if (resultCode == 0) {//成功
						L.i(TAG, "deleteFoorPlan"+"+result="+result);
						mModel.put(1, //成功
								GsonUtil.getInstance().fromJson(result, DeleteFloorPlanResponse.class));
						sendMessage("deleteFoorPlanCallBack");
					}else if (resultCode == 10400) {//token错误
						sendMessage("tokenErr");
					}else if (resultCode == 10500) {//服务器处理错误
						sendMessage("proErr");
					}else{//未知错误
						// Uses the same Del-suffixed failure names as deleteSimulateReport and
						// deleteEvalReport, so one receiver pattern covers all three deletes.
						sendMessage("serverErrDel");
					}
				}
				
				@Override
				public void onFailure(Exception e) {
					if (e.getClass().toString().contains("SocketTimeoutException")) {
						sendMessage("timeoutExceptionDel");
					}else{//其他网络错误
						sendMessage("serverErrDel");
					}
				}
			});
		} catch (Exception e) {
			dealWithException(e);
		}
	}
	/***********************************我的户型图end*******************************/
	

	/***********************************评估报告start*******************************/
	//评估报告-提交评估报告
	@AsyncMethod
	public void commitEvalReport(CommitReportRequest request , String imgName , String imgPath){
		// The report goes out as a JSON string so that it can travel with an optional image.
		String json = GsonUtil.getInstance().toJson(request);
		L.i(TAG, "json="+json);
		L.i(TAG, "imgName="+imgName);
		L.i(TAG, "imgPath="+imgPath);
		List<File> files = new ArrayList<File>();//文件list
		File file = null;
		// The image is attached only when imgPath is non-empty and FileUtil reports that the file
		// exists. An empty path or a path to a missing image sets files to null rather than to an
		// empty list, and setCustomRequestBodyEntity receives that null.
		if (imgPath!=null&&!imgPath.isEmpty()) {
			file = new File(imgPath);//文件
			if (FileUtil.isExistsFile(imgPath)) {
				files.add(file);
			}else{
				files = null;
			}
		}else{//无图片路径时不传文件
			files = null;
		}
		
		// imgName is added even when files is null, and imgName may itself be null, so names can
		// hold one entry while files holds none.
		List<String> names = new ArrayList<String>();
		names.add(imgName);
		try {
			OkHttpProxy
			.post()
			.url("http://api.example:18080/report/reportAdd")//提交评估报告
			.header(KEY, LoginInfo.user.getToken())//token
			.tag(this)
			.setCustomRequestBodyEntity(json, names, files)//带图片
			.enqueue(new OkCallback() {
				
				@Override
				public void onSuccess(int resultCode, String result) {
					if (resultCode == 0) {//成功
						L.i(TAG, "commitEvalReport"+"-result="+result);
						mModel.put(1, //成功
								GsonUtil.getInstance().fromJson(result, CommitReportResponse.class));
						sendMessage("commitEvalReportCallBack");
					}else if (resultCode == 10400) {//token错误
						sendMessage("tokenErr");
					}else if (resultCode == 10500) {//服务器处理错误
						sendMessage("proErr");
					}else{//未知错误
						sendMessage("serverErr");
					}
				}
				
				@Override
				public void onFailure(Exception e) {
					if (e.getClass().toString().contains("SocketTimeoutException")) {
						sendMessage("timeoutException");
					}else{//其他网络错误
						sendMessage("serverErr");
					}
				}
			});
		} catch (Exception e) {
			dealWithException(e);
		}
	}
	
	//评估报告-获取评估报告列表
	@AsyncMethod
	public void getEvalReportList(EvaReportListRequest request){
		// Stores an EvaReportListResponse; non-zero codes split into token, processing and other
		// errors as in the token-checked calls above.
		try {
			OkHttpProxy
			.post()
			.url("http://api.example:18080/report/listReportGroup")//获取评估报告列表
			.header(KEY, LoginInfo.user.getToken())//token
			.tag(this)
			.setCustomRequestBodyEntity(request)//entity
			.enqueue(new OkCallback() {
				
				@Override
				public void onSuccess(int resultCode, String result) {
					if (resultCode == 0) {//成功
						L.i(TAG, "getEvalReportList"+"+result="+result);
						mModel.put(1, //成功
								GsonUtil.getInstance().fromJson(result, EvaReportListResponse.class));
						sendMessage("getEvalReportListCallBack");
					}else if (resultCode == 10400) {//token错误
						sendMessage("tokenErr");
					}else if (resultCode == 10500) {//服务器处理错误
						sendMessage("proErr");
					}else{//未知错误
						sendMessage("serverErr");
					}
				}
				
				@Override
				public void onFailure(Exception e) {
					if (e.getClass().toString().contains("SocketTimeoutException")) {
						sendMessage("timeoutException");
					}else{//其他网络错误
						sendMessage("serverErr");
					}
				}
			});
		} catch (Exception e) {
			dealWithException(e);
		}
	}
	
	//评估报告-删除评估报告
	@AsyncMethod
	public void deleteEvalReport(DeleteEvaReportRequest request){
		// Deletes a report group. Success is announced as "deleteEvalReportCallBack" with a
		// DeleteEvaReportResponse, and failures use the Del-suffixed names.
		try {
			OkHttpProxy
			.post()
			.url("http://api.example:18080/report/deleteGroupMessage")//删除评估报告
			.header(KEY, LoginInfo.user.getToken())//token
			.tag(this)
			.setCustomRequestBodyEntity(request)//entity
			.enqueue(new OkCallback() {
				
				@Override
				public void onSuccess(int resultCode, String result) {
					if (resultCode == 0) {//成功
						L.i(TAG, "deleteEvalReport"+"+result="+result);
						mModel.put(1, //成功
								GsonUtil.getInstance().fromJson(result, DeleteEvaReportResponse.class));
						sendMessage("deleteEvalReportCallBack");
					}else if (resultCode == 10400) {//token错误
						sendMessage("tokenErr");
					}else if (resultCode == 10500) {//服务器处理错误
						sendMessage("proErr");
					}else{//未知错误
						sendMessage("serverErrDel");
					}
				}
				
				@Override
				public void onFailure(Exception e) {
					if (e.getClass().toString().contains("SocketTimeoutException")) {
						sendMessage("timeoutExceptionDel");
					}else{//其他网络错误
						sendMessage("serverErrDel");
					}
				}
			});
		} catch (Exception e) {
			dealWithException(e);
		}
	}
	
	//评估报告-获取评估报告详情
	@AsyncMethod
	public void getEvalReportDetail(EvalReportDetaiRequest request){
		// The request type is EvalReportDetaiRequest and the reply type EvalReportDetailResponse;
		// the two names differ by one letter and must be used as written.
		try {
			OkHttpProxy
			.post()
			.url("http://api.example:18080/report/listReportInfo")//获取评估报告详情
			.header(KEY, LoginInfo.user.getToken())//token
			.tag(this)
			.setCustomRequestBodyEntity(request)//entity
			.enqueue(new OkCallback() {
				
				@Override
				public void onSuccess(int resultCode, String result) {
					if (resultCode == 0) {//成功
						L.i(TAG, "getEvalReportDetail"+"+result="+result);
						mModel.put(1, //成功
								GsonUtil.getInstance().fromJson(result, EvalReportDetailResponse.class));
						sendMessage("getEvalReportDetailCallBack");
					}else if (resultCode == 10400) {//token错误
						sendMessage("tokenErr");
					}else if (resultCode == 10500) {//服务器处理错误
						sendMessage("proErr");
					}else{//未知错误
						sendMessage("serverErr");
					}
				}
				
				@Override
				public void onFailure(Exception e) {
					if (e.getClass().toString().contains("SocketTimeoutException")) {
						sendMessage("timeoutException");
					}else{//其他网络错误
						sendMessage("serverErr");
					}
				}
			});
		} catch (Exception e) {
			dealWithException(e);
		}
	}
	/***********************************评估报告end*******************************/

	/***********************************带宽报告start*******************************/
	@AsyncMethod
	public void speedReport(SpeedReportRequest request){
		// The SpeedReportRequest goes out as the body with the token in the header; the reply is
		// parsed as a SpeedReportResponse.
		try {
			OkHttpProxy
			.post()
			.url("http://api.example:18080/cesuReport/reportAdd")//提交带宽报告
			.header(KEY, LoginInfo.user.getToken())//token
			.tag(this)
			.setCustomRequestBodyEntity(request)//entity
			.enqueue(new OkCallback() {
				
				@Override
				public void onSuccess(int resultCode, String result) {
					if (resultCode == 0) {//成功
						L.i(TAG, "speedReport"+"+result="+result);
						mModel.put(1, //成功
								GsonUtil.getInstance().fromJson(result, SpeedReportResponse.class));
						// On success the receiver of "speedReportCallBack" reads the
						// SpeedReportResponse from key 1. Codes 10400 and 10500 are reported like
						// the other token-checked calls.
						sendMessage("speedReportCallBack");
					}else if (resultCode == 10400) {//token错误
						sendMessage("tokenErr");
					}else if (resultCode == 10500) {//服务器处理错误
						sendMessage("proErr");
					}else{//未知错误
						sendMessage("serverErr");
					}
				}
				
				@Override
				public void onFailure(Exception e) {
					if (e.getClass().toString().contains("SocketTimeoutException")) {
						sendMessage("timeoutException");
					}else{//其他网络错误
						sendMessage("serverErr");
					}
				}
			});
		} catch (Exception e) {
			dealWithException(e);
		}
	}
	/***********************************带宽报告end*******************************/
}
