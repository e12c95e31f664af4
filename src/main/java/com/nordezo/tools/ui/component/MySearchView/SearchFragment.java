/*
 * A search box fragment with a history list kept in SharedPreferences: typing into et_search
 * filters the list, and clicking tv_ping or a list entry hands the trimmed text to the registered
 * IOnSearchClickListener and moves it to the front of the history. History is one comma-joined
 * string stored under the key historyName in the preferences file of the same name, capped at five
 * entries. saveSearchData writes it, readSearchHistory parses it into lstAllHistory, and
 * lstHistory is the filtered copy the adapter shows. Setup follows the lifecycle: arguments in
 * onCreate, view lookup in onViewCreated, then preferences, adapter and listeners in
 * onActivityCreated.
 */
package com.nordezo.tools.ui.component.MySearchView;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordezo.imp.wifi.bean.NetStateInfo;
import com.nordezo.imp.wifi.manage.WifiManage;
import com.nordezo.tools.R;
import com.nordezo.tools.ui.component.MySearchView.adapter.ItemAdapter;
import com.nordezo.tools.ui.component.MySearchView.bean.SearchData;
import com.nordezo.tools.ui.component.MySearchView.custom.CustomerListView;
import com.nordezo.tools.ui.component.MySearchView.custom.CustomerScrollView;
import com.nordezo.tools.ui.component.MySearchView.myinterface.IOnSearchClickListener;
import com.nordezo.tools.utils.KeyBoradUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Describe: 自定义搜索控件
 */

public class SearchFragment extends Fragment implements View.OnClickListener {
    /**
     * Each fragment's own history name, from its arguments; it is both the preferences file name
     * and the key.
     */
    private String historyName;
    /**
     * Label shown on tv_ping.
     */
    private String buttonName;
    /**
     * When non-empty, onActivityCreated puts this text in the box and searches it at once.
     */
    private String traceToPing;
    private SharedPreferences sp;
    /**
     * Backs mAdapter; it is refilled in place and never replaced, so the adapter keeps seeing the
     * same list.
     */
    private List<SearchData> lstHistory;//过滤后的历史记录
    private List<SearchData> lstAllHistory;//所有历史记录
    private ItemAdapter mAdapter;

    View outside;//空白区域

    public EditText et_search;
    public TextView tv_ping;

    CustomerListView customerListView;
    LinearLayout linear;
    Button clearBtn;
    CustomerScrollView customerScrollView;
    /**
     * Replaced in initData by the object WifiManage returns; its gateway is seeded into the
     * history.
     */
    private NetStateInfo netStateInfo = new NetStateInfo();
    /**
     * Arguments must be set through this factory, because onCreate reads all three keys from
     * getArguments() with no null check.
     */
    public static SearchFragment newInstance(String name, String pingName, String traceToPing) {
        Bundle bundle = new Bundle();
        bundle.putString("historyName", name);
        bundle.putString("buttonName", pingName);
        bundle.putString("traceToPing", traceToPing);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        historyName = getArguments().getString("historyName");
        buttonName = getArguments().getString("buttonName");
        traceToPing = getArguments().getString("traceToPing");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        et_search = view.findViewById(R.id.et_search);
        tv_ping = view.findViewById(R.id.tv_ping);
        customerListView = view.findViewById(R.id.customerListView);
        clearBtn = view.findViewById(R.id.btn_clear_history);
        customerScrollView = view.findViewById(R.id.customerScrollView);
        outside = view.findViewById(R.id.outside);
        linear = view.findViewById(R.id.linear1);
        tv_ping.setText(buttonName);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must run before initOnClicker and the auto-search below, because onClick uses
        // sp, lstHistory and mAdapter; the listeners must be attached before performClick or the
        // click does nothing.
        KeyBoradUtil.closeKeyboard(getActivity(), et_search);
        initData();
        initOnClicker();
        if (traceToPing != null && !traceToPing.isEmpty()) {
            et_search.setText(traceToPing);
            tv_ping.performClick();
        }
    }

    //初始化设置适配器
    private void initData() {
        sp = getActivity().getSharedPreferences(historyName, Context.MODE_PRIVATE);
        lstHistory = new ArrayList<>();
        lstAllHistory = new ArrayList<>();
        //检测WiFi的状态信息
        netStateInfo = WifiManage.getIntance(getActivity()).setWifiStateInfo(netStateInfo);
        saveSearchData(netStateInfo.getGeteway());
        saveSearchData("www.baidu.com");
        readSearchHistory();
        lstHistory.addAll(lstAllHistory);
        mAdapter = new ItemAdapter(getActivity(), lstHistory);
        customerListView.setAdapter(mAdapter);
        Log.i("TEST", "长度---" + lstHistory.size());
        // 没有历史记录时隐藏列表
        if (lstHistory.size() < 1) {
            linear.setVisibility(View.GONE);//隐藏
        }
    }

    /**
     * 填充 lstAllHistory
     */
    private void readSearchHistory() {
        if (lstAllHistory.size() > 0) {
            lstAllHistory.clear();
        }

        // Only commas separate entries, so a name containing a comma is split into several entries
        // when read back.
        String values = sp.getString(historyName, "");
        if (TextUtils.isEmpty(values)) {
            return;
        }
        // split drops trailing empty strings, so the final comma written by saveSearchData adds no
        // empty entry; for example "a,b," gives a and b.
        String[] sourceStrArray = values.split(",");
        for (int i = 0; i < sourceStrArray.length; i++) {
            SearchData mS = new SearchData();
            mS.setName(sourceStrArray[i]);
            lstAllHistory.add(mS);
        }
    }

    private void initOnClicker() {
        clearBtn.setOnClickListener(this);
        tv_ping.setOnClickListener(this);
        outside.setOnClickListener(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                performFiltering(s);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 历史记录列表的 item 监听
        customerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchData mS = (SearchData) mAdapter.getItem(position);
                et_search.setText(mS.getName());
                tv_ping.performClick();
            }
        });
    }

    /**
     * Matches case-insensitively on the start of the whole entry or of any space-separated word.
     * For example, typing "ba" matches "foo bar" through the word "bar". Matches are stored
     * lowercased, so the list shows "foo bar" even if "Foo Bar" was saved.
     */
    public void performFiltering(CharSequence constraint) {
        if (TextUtils.isEmpty(constraint)) {//搜索内容为空时，显示所有内容
            if (lstHistory.size() > 0) {
                lstHistory.clear();
            }
            lstHistory.addAll(lstAllHistory);
        } else {
            String prefixString = constraint.toString().toLowerCase();

            final int count = lstAllHistory.size();
            final List<SearchData> newValues = new ArrayList<>(count);

            for (int i = 0; i < count; i++) {
                final String value = lstAllHistory.get(i).getName().toLowerCase();
                if (value.startsWith(prefixString)) {
                    SearchData mS = new SearchData();
                    mS.setName(value);
                    newValues.add(mS);

                } else {
                    final String[] words = value.split(" ");
                    for (String word : words) {
                        if (word.startsWith(prefixString)) {
                            SearchData mS = new SearchData();
                            mS.setName(value);
                            newValues.add(mS);
                            // The break keeps an entry from being added once per matching word.
                            break;
                        }
                    }
                }
            }

            if (lstHistory.size() > 0) {
                lstHistory.clear();
            }
            lstHistory.addAll(newValues);

        }
        mAdapter.notifyDataSetChanged();
        if (lstHistory.size() < 1) {
            linear.setVisibility(View.GONE);
        } else {
            linear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.outside) {
            linear.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tv_ping) {
            String values = et_search.getText().toString().trim();
            // The listener is called even for empty text, with no null check, so
            // setOnSearchClickListener must be called before any search is triggered; history is
            // updated only when the text is non-empty.
            iOnSearchClickListener.OnSearchClick(values);
            if (!TextUtils.isEmpty(values)) {
                linear.setVisibility(View.GONE);
                saveSearchData(values);
                readSearchHistory();
                if (lstHistory.size() > 0) {
                    lstHistory.clear();
                }
                lstHistory.addAll(lstAllHistory);
                mAdapter.notifyDataSetChanged();
            }
        } else if (v.getId() == R.id.btn_clear_history) {
            // clear() removes every key in this preferences file, which only holds the history
            // key, so readSearchHistory then finds an empty value and leaves lstAllHistory empty.
            clearAllSearchHistory();
            //重新初始化适配器
            readSearchHistory();
            if (lstHistory.size() > 0) {
                lstHistory.clear();
            }
            lstHistory.addAll(lstAllHistory);
            mAdapter.notifyDataSetChanged();
            linear.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "清空历史记录成功", Toast.LENGTH_SHORT).show();
        }
    }

    public void clearAllSearchHistory() {
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Removes an existing copy of name, puts it first and writes back at most five entries. For
     * example, with stored "a,b,c,d,e,", saving "c" gives "c,a,b,d,e,", while saving "f" gives
     * "f,a,b,c,d," and drops e. With nothing stored, split returns one empty string, so the result
     * is "f,,", which reads back as just f.
     */
    public void saveSearchData(String name) {
        String values = sp.getString(historyName, "");
        String[] sou = values.split(",");
        List<String> sourceList = new ArrayList<>(Arrays.asList(sou));
        if (sourceList.size() > 0) {
            for (int i = 0; i < sourceList.size(); i++) {
                if (name.equals(sourceList.get(i))) {
                    sourceList.remove(i);
                    break;
                }
            }
            sourceList.add(0, name);
        }
        if (sourceList.size() > 0) {
            StringBuilder mBuilder = new StringBuilder();
            // 最多保存 5 条记录
            for (int i = 0; i < sourceList.size(); i++) {
                // Indexes 0 to 4 are kept, which is the five-entry cap.
                if (i > 4) {
                    break;
                } else {
                    mBuilder.append(sourceList.get(i) + ",");
                }
            }
            sp.edit().putString(historyName, mBuilder.toString()).commit();
        } else {
            // Reached only when split yields no elements, such as when the stored value is made
            // only of commas.
            sp.edit().putString(historyName, name + ",").commit();
        }
    }


    /**
     * 设置搜索框内容并触发搜索
     */
    public void startPerformClick(String content) {
        // The concatenation turns a null content into the text "null" rather than throwing.
        et_search.setText("" + content);
        tv_ping.performClick();
    }


    public void setOnSearchClickListener(IOnSearchClickListener iOnSearchClickListener) {
        this.iOnSearchClickListener = iOnSearchClickListener;
    }

    private IOnSearchClickListener iOnSearchClickListener;


}
