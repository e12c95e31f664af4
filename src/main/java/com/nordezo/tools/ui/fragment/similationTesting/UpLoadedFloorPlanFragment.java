/*
 * Shows a two-column grid of floor plans fetched page by page from the server, with
 * pull-to-refresh and load-more, and with long-press deletion when FloorPlan.isDraw is set. The
 * constructor turns fragemntTag into the list type sent with every request. onRefresh and
 * onListLoad set isRefresh and currPage, then call requestData. The reply comes back through
 * getFloorPlanListCallBack, serverErr or timeoutException, which stop the matching spinner through
 * ok(). Deletion has the same shape: deleteFloorPlan shows loading, and deleteFoorPlanCallBack or
 * one of the Del error methods hides it.
 */
package com.nordezo.tools.ui.fragment.similationTesting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nordezo.tools.R;
import com.nordezo.tools.common.FloorPlan;
import com.nordezo.tools.common.LoginInfo;
import com.nordezo.tools.entity.floorplan.DeleteFloorPlanRequest;
import com.nordezo.tools.entity.floorplan.DeleteFloorPlanResponse;
import com.nordezo.tools.entity.floorplan.FloorPlanInfo;
import com.nordezo.tools.entity.floorplan.FloorPlanListRequest;
import com.nordezo.tools.entity.floorplan.FloorPlanListResponse;
import com.nordezo.tools.proxy.control.RequestDataControl;
import com.nordezo.tools.ui.activity.simulationTesting.FloorPlanDetailActivity;
import com.nordezo.tools.ui.adapter.FloorPlanRecyAdapter;
import com.nordezo.tools.ui.component.swipeRefresh.SwipeRefreshAdapterView;
import com.nordezo.tools.ui.component.swipeRefresh.SwipeRefreshRecyclerView;
import com.nordezo.tools.ui.fragment.BaseFragment;
import com.nordezo.tools.utils.ActivityUtil;
import com.nordezo.tools.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我上传的户型
 */
public class UpLoadedFloorPlanFragment extends
        BaseFragment<RequestDataControl> implements SwipeRefreshLayout.OnRefreshListener,
        SwipeRefreshAdapterView.OnListLoadListener{

    /**
     * Filled in by ButterKnife.bind in onCreateView and set back to null by unbind in
     * onDestroyView.
     */
    @BindView(R.id.floorPlanRefreshRecyDraw)
    SwipeRefreshRecyclerView floorPlanRefreshRecyDraw;
    Unbinder unbinder;
    private FloorPlanRecyAdapter adapter;
    private GridLayoutManager manager;
    private List<FloorPlanInfo> floorPlanInfos;

    @SuppressLint("ValidFragment")
    public UpLoadedFloorPlanFragment(Context context, int fragemntTag) {
        this.context = context;
        this.fragemntTag = fragemntTag;
        // Field initializers run before this body, so these assignments win over type = 0; tag 2
        // asks for type 1, tag 3 for type 2, and any other tag keeps 0.
        if(fragemntTag==2) type = 1;
        else if(fragemntTag==3) type = 2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The inflated view is kept and reused, but it is bound again each time because
        // onDestroyView unbinds it.
        if (rootView == null) {
            rootView = inflater.inflate(
                    R.layout.collect_floor_plan_fragment, container,
                    false);
        }
        unbinder = ButterKnife.bind(this, rootView);

        initRecyclerView();
        // onResume calls this again, so the list is asked for both when the view is built and each
        // time the fragment resumes.
        floorPlanRefreshRecyDraw.autoRefresh();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        floorPlanRefreshRecyDraw.autoRefresh();
    }

    /**
     * 初始化视图
     */
    private void initRecyclerView() {
        // The adapter starts with an empty list; the callback later replaces this field with each
        // page's data.
        floorPlanInfos = new ArrayList<>();
        floorPlanRefreshRecyDraw.setOnListLoadListener(this);
        floorPlanRefreshRecyDraw.setOnRefreshListener(this);
        this.adapter = new FloorPlanRecyAdapter(getActivity(),floorPlanInfos);
        floorPlanRefreshRecyDraw.setAdapter(adapter);
        this.manager = new GridLayoutManager(getActivity(), 2);
        floorPlanRefreshRecyDraw.setLayoutManager(manager);
        adapter.setOnItemClickLitener(new FloorPlanRecyAdapter.OnItemClickLitener() {
            @Override
            public void OnItemClick(FloorPlanInfo floorPlanInfo) {
                // Tag 2 sets source 2 and every other tag sets source 3; both static fields are
                // set before the detail activity opens.
                if(fragemntTag == 2) FloorPlan.floorPlanSource = 2;
                else FloorPlan.floorPlanSource = 3;
                FloorPlan.floorPlanInfo = floorPlanInfo;
                ActivityUtil.Go(getActivity(), FloorPlanDetailActivity.class);
            }
        });
        // Long-press deletion is wired only if FloorPlan.isDraw is true when the view is built.
        if(FloorPlan.isDraw) {
            adapter.setLongClickable(true);
            adapter.setOnItemLongClickLitener(new FloorPlanRecyAdapter.OnItemLongClickLitener() {
                @Override
                public void OnItemLongClick(FloorPlanInfo floorPlanInfo) {
                    showDeleteDialog(floorPlanInfo);
                }
            });
        }
    }

    private void showDeleteDialog(final FloorPlanInfo floorPlanInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("是否要删除户型图【" + floorPlanInfo.getCommName() + "】?");
        builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        // Only sends the request; the result arrives later in
                        // deleteFoorPlanCallBack or one of the Del error methods.
                        deleteFloorPlan(floorPlanInfo);
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        dialog.dismiss();
                    }
                });
        // The dialog can be closed only with its two buttons.
        builder.setCancelable(false);
        builder.show();
    }

    private void deleteFloorPlan(FloorPlanInfo floorPlanInfo) {
        showLoading();
        DeleteFloorPlanRequest request = new DeleteFloorPlanRequest();
        request.setId(floorPlanInfo.getId());
        // The server gets the plan id together with the phone number of the logged-in user.
        request.setPhone(LoginInfo.user.getPhoneNum());
        mControl.deleteFoorPlan(request);
    }

    public void deleteFoorPlanCallBack() {
        hideLoading();
        // The reply is read from mModelMap entry 1, and code "1" means success; other codes go to
        // codeMsg, and a null reply only hides the loading view.
        DeleteFloorPlanResponse response = (DeleteFloorPlanResponse) mModelMap.get(1);
        if (response!=null && response.getCode().equals("1")) {
            adapter.delete();
            ToastUtil.showShort(context,getString(R.string.text_48));
        } else if (response != null) {
            codeMsg(response.getCode(),response.getMsg());
        }
    }

    /**
     * Delete errors leave the grid unchanged and only report through a toast.
     */
    public void serverErrDel() {
        hideLoading();
        ToastUtil.showShort(context,getString(R.string.hint_9));
    }

    public void timeoutExceptionDel() {
        hideLoading();
        ToastUtil.showShort(context,getString(R.string.hint_10));
    }

    /**
     * Sent unchanged with every list request.
     */
    private int type = 0;    // int	否	0=收藏,1=我上传的,2=我的户型
    /**
     * 请求服务器
     */
    public static final int pageSize = 10;
    /**
     * Page numbers start at 1.
     */
    private int currPage = 1;
    private void requestData() {
        FloorPlanListRequest floorPlanListRequest = new FloorPlanListRequest();
        floorPlanListRequest.setCurrentPage(currPage);
        floorPlanListRequest.setPageSize(pageSize);
        // The phone number is added only when a user is logged in.
        if (LoginInfo.user != null) {
            floorPlanListRequest.setPhone(LoginInfo.user.getPhoneNum());
        }
        floorPlanListRequest.setType(type);
        mControl.getFloorPlanList(floorPlanListRequest);
    }

    /**
     * 回调数据
     */
    public void getFloorPlanListCallBack() {
        // Stops the spinner before the reply is checked, so it stops on failure codes too.
        ok();
        FloorPlanListResponse response = (FloorPlanListResponse) mModelMap.get(1);
        if (response != null && response.getCode().equals("1")) {
            floorPlanInfos = response.getData();
            if (floorPlanInfos != null && floorPlanInfos.size()>0) {
                // Page 1 replaces the grid and later pages append to it. For example, a refresh
                // with 10 items shows 10, and a load of page 2 with 4 items makes 14.
                if(currPage==1) adapter.updata(floorPlanInfos);
                else adapter.loadMore(floorPlanInfos);
            } else {
                // An empty or null page 1 clears the grid and shows the empty text. An empty later
                // page leaves the grid as it is, and currPage stays on that page.
                if(currPage==1) {
                    if (floorPlanInfos == null) {
                        floorPlanInfos = new ArrayList<>();
                    }
                    floorPlanInfos.clear();
                    adapter.updata(floorPlanInfos);
                    floorPlanRefreshRecyDraw.setEmptyText(getString(R.string.text_39));
                }
                // Stops further loads for any empty page; onRefresh clears this flag again.
                floorPlanRefreshRecyDraw.setLoadCompleted(true);
            }
        } else {
            // A failed page is asked for again by the next load.
            if (!isRefresh) currPage--;
            if (response != null) codeMsg(response.getCode(),response.getMsg());
        }
    }

    public void serverErr() {
        ok();
        // Steps the page back like the failed-code branch, so the next load asks for the same page
        // again.
        if (!isRefresh) currPage--;
        ToastUtil.showShort(getActivity(),getString(R.string.hint_9));
    }

    public void timeoutException() {
        ok();
        if (!isRefresh) currPage--;
        ToastUtil.showShort(getActivity(),getString(R.string.hint_10));
    }

    /**
     * 请求结束
     */
    private void ok() {
        // isRefresh, set by the last onRefresh or onListLoad, picks which indicator to stop.
        if (isRefresh) {
            floorPlanRefreshRecyDraw.setRefreshing(false);
        } else {
            floorPlanRefreshRecyDraw.setLoading(false);
        }
    }

    private boolean isRefresh = false;
    @Override
    public void onRefresh() {
        // Clears the flag set when an empty page arrived, so loading more works again after a
        // refresh.
        floorPlanRefreshRecyDraw.setLoadCompleted(false);
        isRefresh = true;
        currPage = 1;
        requestData();
    }
    @Override
    public void onListLoad() {
        isRefresh = false;
        // The page number advances before the request, and goes back if the request fails. After
        // page 1 the next load asks for page 2, which is items 11–20 at pageSize 10.
        currPage++;
        requestData();
    }

    private Context context;
    private int fragemntTag;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view field; the next onCreateView binds the kept rootView again.
        unbinder.unbind();
    }
}
