/*
 * Lists floor plans in a two-column grid with pull-to-refresh and paged load-more. A refresh first
 * fetches the city list if none is held yet, then requests the selected city's floor plans, page
 * 1. Load-more asks for the next page. Each public ...CallBack method reads its result from
 * mModelMap under key 1 and continues the chain: authentication success leads to the city fetch,
 * and city success leads to the floor-plan fetch. The shared AuthenticationInfo.SIGN is cleared
 * when a city or floor-plan request fails and when the view is destroyed.
 */
package com.nordezo.tools.ui.fragment.similationTesting;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nordezo.tools.R;
import com.nordezo.tools.common.AuthenticationInfo;
import com.nordezo.tools.common.FloorPlan;
import com.nordezo.tools.common.LocationInfo;
import com.nordezo.tools.entity.authentication.AuthenticationResponse;
import com.nordezo.tools.entity.floorplan.FloorPlanInfo;
import com.nordezo.tools.entity.floorplan.FloorPlanInfoResponse;
import com.nordezo.tools.entity.region.City;
import com.nordezo.tools.entity.region.CityResponse;
import com.nordezo.tools.entity.region.Province;
import com.nordezo.tools.proxy.control.RequestDataControl;
import com.nordezo.tools.ui.activity.simulationTesting.FloorPlanDetailActivity;
import com.nordezo.tools.ui.adapter.FloorPlanRecyAdapter;
import com.nordezo.tools.ui.component.swipeRefresh.SwipeRefreshAdapterView;
import com.nordezo.tools.ui.component.swipeRefresh.SwipeRefreshRecyclerView;
import com.nordezo.tools.ui.fragment.BaseFragment;
import com.nordezo.tools.utils.ActivityUtil;
import com.nordezo.tools.utils.L;
import com.nordezo.tools.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AllFloorPlanFragment extends BaseFragment<RequestDataControl> implements SwipeRefreshLayout.OnRefreshListener, SwipeRefreshAdapterView.OnListLoadListener {
    private static final String TAG = "AllFloorPlanFragment";
    public static final int pageSize = 20;
    SwipeRefreshRecyclerView allFloorPlanRecy;
    Spinner spinner;
    EditText searchView;
    Unbinder unbinder;
    private View view;
    private FloorPlanRecyAdapter adapter;
    private GridLayoutManager manager;
    /**
     * Empty until the city list arrives; then set to the first city and changed by location
     * matching or the spinner.
     */
    private String cityid = "";
    private String query = "";
    /**
     * Records whether the last request was a refresh or a load-more, so ok() and the error
     * handlers undo the right state.
     */
    private boolean isRefresh = true;
    /**
     * One-based page number of the last page requested.
     */
    private int currPage = 1;
    private List<FloorPlanInfo> infos;
    private List<City> cityList;
    /**
     * Once true, a refresh skips the city request and asks for floor plans directly.
     */
    private boolean hasGotCity = false;

    private Context context;

    public AllFloorPlanFragment() {
    }

    public AllFloorPlanFragment(Context mContext) {
        context = mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.all_floor_plan_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        initRecyclerView();
        allFloorPlanRecy.autoRefresh();
        return view;
    }

    private void initRecyclerView() {
        // This list stays empty and is reused to clear the adapter when page 1 comes back with no
        // data.
        infos = new ArrayList<>();
        allFloorPlanRecy.setOnListLoadListener(this);
        allFloorPlanRecy.setOnRefreshListener(this);
        adapter = new FloorPlanRecyAdapter(getActivity(), infos);
        allFloorPlanRecy.setAdapter(adapter);
        manager = new GridLayoutManager(getActivity(), 2);
        allFloorPlanRecy.setLayoutManager(manager);
        adapter.setOnItemClickLitener(new FloorPlanRecyAdapter.OnItemClickLitener() {
            @Override
            public void OnItemClick(FloorPlanInfo floorPlanInfo) {
                // The selection is handed to the detail activity through static FloorPlan fields,
                // with the source marked as 1.
                FloorPlan.floorPlanSource = 1;
                FloorPlan.floorPlanInfo = floorPlanInfo;
                ActivityUtil.Go(getActivity(), FloorPlanDetailActivity.class);
            }
        });

    }

    private void interfaceAuthentication() {
        mControl.authentication();
    }

    public void authenticationCallBack() {
        AuthenticationResponse authenticationResponse = (AuthenticationResponse) mModelMap.get(1);
        // Success is the string "1"; the returned sign is stored globally before the city request.
        // On failure the server text is shown, or a generic hint when there is no response.
        if (authenticationResponse != null && authenticationResponse.getSuccess().equals("1")) {
            AuthenticationInfo.isAuthenticationSuccess = true;
            AuthenticationInfo.SIGN = authenticationResponse.getRespJson().getSign();
            getCity();
        } else {
            ToastUtil.showShort(getActivity(), authenticationResponse != null ? authenticationResponse.getFailDesc() : getString(R.string.hint_9));
        }
    }

    private void getCity() {
        // A new list for each request keeps a repeated city fetch from appending the same cities
        // twice.
        cityList = new ArrayList<>();
        mControl.getFloorPlanCity();
    }

    public void getFloorPlanCityCallBack() {
        CityResponse cityResponse = (CityResponse) mModelMap.get(1);
        if (cityResponse != null && cityResponse.getCode().equals("1")) {
            // 接口返回成功
            List<Province> provinces = cityResponse.getData();
            // Flattens provinces into one list. Example: provinces with 3 and 4 cities give 7
            // entries, and spinner position i maps to cityList index i.
            for (Province province : provinces) {
                cityList.addAll(province.getCities());
            }
            // Needs at least one city, because get(0) throws on an empty list.
            cityid = cityList.get(0).getCityid();
            setSpinnerView(cityList);
            hasGotCity = true;
            getFloorPlan();
        } else {
            // Failure resets the flag and the sign, so the next refresh starts again with the city
            // request.
            hasGotCity = false;
            AuthenticationInfo.SIGN = "";
            if (cityResponse != null) {
                ToastUtil.showShort(getActivity(), cityResponse.getFailDesc());
            }
        }
    }

    private void setSpinnerView(final List<City> cityList) {
        List<String> items_spinner = new ArrayList<>();
        for (City city : cityList) {
            items_spinner.add(city.getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.floor_plan_spinner_item, R.id.floorPlanSpinnerItemText, items_spinner);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Picking a city only changes cityid; nothing is fetched until the next refresh or
                // search.
                cityid = cityList.get(position).getCityid();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Selects the first city whose name occurs in the located city text; the loop does not
        // stop, so when several names match, the last one wins.
        if (LocationInfo.location != null) {
            for (int i = 0; i < cityList.size(); i++) {
                if (LocationInfo.location.getCity().contains(cityList.get(i).getName())) {
                    spinner.setSelection(i);
                    cityid = cityList.get(i).getCityid();
                }
            }
        }

    }

    private void getFloorPlan() {
        mControl.getFloorPlanInfos(cityid, query, currPage);
    }

    public void getFloorPlanInfosCallBack() {
        // The refresh or loading indicator is stopped before the result is checked, so it stops on
        // failure too.
        ok();
        FloorPlanInfoResponse floorPlanInfoResponse = (FloorPlanInfoResponse) mModelMap.get(1);
        if (floorPlanInfoResponse != null && floorPlanInfoResponse.getCode().equals("1")) {
            List<FloorPlanInfo> infos = floorPlanInfoResponse.getData();
            if (infos != null && infos.size() > 0) {
                // Page 1 replaces the grid contents and later pages are appended.
                if (currPage == 1) {
                    adapter.updata(infos);
                } else {
                    adapter.loadMore(infos);
                }
            } else {
                // An empty page 1 clears the grid and shows the empty text; any empty page marks
                // loading complete, which ends further load-more.
                if (currPage == 1) {
                    adapter.updata(this.infos);
                    allFloorPlanRecy.setEmptyText(getString(R.string.text_39));
                }
                allFloorPlanRecy.setLoadCompleted(true);
            }
        } else {
            ToastUtil.showShort(getActivity(), getActivity().getString(R.string.text_60));
            // A failed page is asked for again by the next load.
            if (!isRefresh) currPage--;
            // Cleared like in the city callback.
            AuthenticationInfo.SIGN = "";
            if (floorPlanInfoResponse != null) {
                L.i(TAG, floorPlanInfoResponse.getFailDesc());
            }
        }
    }

    /**
     * 服务器异常
     */
    public void serverErr() {
        ok();
        // Example: load-more raised currPage from 2 to 3; a server error sets it back to 2, so the
        // next load asks for page 3 again.
        if (!isRefresh) currPage--;
        ToastUtil.showShort(getActivity(), getString(R.string.hint_9));

    }

    /**
     * 请求超时异常
     */
    public void timeoutException() {
        ok();
        if (!isRefresh) currPage--;
        ToastUtil.showShort(getActivity(), getString(R.string.hint_10));
    }

    /**
     * Stops only the indicator that matches the kind of request recorded in isRefresh.
     */
    private void ok() {
        if (isRefresh) {
            allFloorPlanRecy.setRefreshing(false);
        } else {
            allFloorPlanRecy.setLoading(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The sign is shared through a static field, so it is also cleared when this view goes
        // away.
        AuthenticationInfo.SIGN = "";
    }

    @Override
    public void onRefresh() {
        // The search text is read on every refresh, so a pull-to-refresh also applies whatever is
        // typed.
        query = searchView.getText().toString().trim();
        // Reopens load-more that an earlier empty page closed, and restarts paging at page 1.
        allFloorPlanRecy.setLoadCompleted(false);
        isRefresh = true;
        currPage = 1;
        if (!hasGotCity) {
            getCity();
        } else {
            getFloorPlan();
        }
    }

    @Override
    public void onListLoad() {
        isRefresh = false;
        // The page advances before the request goes out, and goes back if the request fails.
        currPage++;
        getFloorPlan();
    }

    /**
     * Called by the search button binding; it stores the query and starts a refresh, and onRefresh
     * reads the same text again.
     */
    public void onViewClicked() {
        query = searchView.getText().toString().trim();
        allFloorPlanRecy.autoRefresh();
    }
}
