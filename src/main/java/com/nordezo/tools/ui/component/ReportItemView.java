/*
 * Shows a report as five collapsible groups inflated from one layout: five title TextViews act as
 * headers, and five LinearLayouts hold each group's detail texts. Clicking a header toggles its
 * group between visible and gone, keeps the state in the container's tag, and tells an optional
 * OnStateChangeListener the group index. Two setData overloads fill titles and details, one from a
 * ReportConclusion and one from a flat list of strings. Every group starts tagged as expanded.
 */
package com.nordezo.tools.ui.component;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordezo.imp.analyze.bean.ReportConclusion;
import com.nordezo.tools.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类用于自定义检测报告的View
 */
public class ReportItemView extends FrameLayout {

    private static final int COLLAPSED = 0;
    private static final int EXPANDED = 1;

    //标题文本框
    private TextView tv_g1;
    private TextView tv_g2;
    private TextView tv_g3;
    private TextView tv_g4;
    private TextView tv_g5;
    //LinearLayout
    private LinearLayout ll_c1;
    private LinearLayout ll_c2;
    private LinearLayout ll_c3;
    private LinearLayout ll_c4;
    private LinearLayout ll_c5;

    //详情文本框
    private TextView tv_c1_g1;
    private TextView tv_c2_g1;
    private TextView tv_c1_g2;
    private TextView tv_c2_g2;
    private TextView tv_c1_g3;
    private TextView tv_c2_g3;
    private TextView tv_c1_g4;
    private TextView tv_c2_g4;
    private TextView tv_c3_g4;
    private TextView tv_c1_g5;
    private TextView tv_c2_g5;
    private TextView tv_c3_g5;

    /**
     * Parallel lists: header i in groupList controls container i in childList, and i is the index
     * that expandGroup, collapseGroup and the state listener use.
     */
    private List<View> childList = new ArrayList<>();
    private List<View> groupList = new ArrayList<>();

    public ReportItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ReportItemView(Context context) {
        this(context, null);
    }

    public ReportItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        inflate(getContext(), R.layout.item_report, this);

        tv_g1 = findViewById(R.id.tv_g1);
        tv_g2 = findViewById(R.id.tv_g2);
        tv_g3 = findViewById(R.id.tv_g3);
        tv_g4 = findViewById(R.id.tv_g4);
        tv_g5 = findViewById(R.id.tv_g5);

        ll_c1 = findViewById(R.id.ll_c1);
        ll_c2 = findViewById(R.id.ll_c2);
        ll_c3 = findViewById(R.id.ll_c3);
        ll_c4 = findViewById(R.id.ll_c4);
        ll_c5 = findViewById(R.id.ll_c5);

        tv_c1_g1 = findViewById(R.id.tv_c1_g1);
        tv_c2_g1 = findViewById(R.id.tv_c2_g1);
        tv_c1_g2 = findViewById(R.id.tv_c1_g2);
        tv_c2_g2 = findViewById(R.id.tv_c2_g2);
        tv_c1_g3 = findViewById(R.id.tv_c1_g3);
        tv_c2_g3 = findViewById(R.id.tv_c2_g3);
        tv_c1_g4 = findViewById(R.id.tv_c1_g4);
        tv_c2_g4 = findViewById(R.id.tv_c2_g4);
        tv_c3_g4 = findViewById(R.id.tv_c3_g4);
        tv_c1_g5 = findViewById(R.id.tv_c1_g5);
        tv_c2_g5 = findViewById(R.id.tv_c2_g5);
        tv_c3_g5 = findViewById(R.id.tv_c3_g5);


        groupList.add(tv_g1);
        groupList.add(tv_g2);
        groupList.add(tv_g3);
        groupList.add(tv_g4);
        groupList.add(tv_g5);

        childList.add(ll_c1);
        childList.add(ll_c2);
        childList.add(ll_c3);
        childList.add(ll_c4);
        childList.add(ll_c5);

        // The click handler unboxes the tag, so every container is tagged before any click;
        // starting as EXPANDED means the first click on a header collapses it.
        for (int i = 0; i < childList.size(); i++) {
            childList.get(i).setTag(new Integer(EXPANDED));
        }
        for (int i = 0; i < groupList.size(); i++) {
            groupList.get(i).setOnClickListener(listener);
        }
    }

    /**
     * 针对无线环境评估报告
     *
     * @param titles     标题
     * @param conclusion 结论
     */
    public void setData(List<String> titles, ReportConclusion conclusion) {
        // titles needs at least five entries; any beyond the fifth are ignored.
        for (int i = 0; i < groupList.size(); i++) {
            ((TextView) groupList.get(i)).setText(titles.get(i));
        }
        tv_c1_g1.setText(conclusion.getName());
        tv_c2_g1.setText(conclusion.getTime());
        List<String> wrongSignalRoom = conclusion.getSignalLowRoom();
        String cont = "";
        // List.toString yields text like "[a, b]", and cutting from index 1 to the last bracket
        // leaves "a, b"; a null or empty list shows 无 instead.
        if (wrongSignalRoom != null && !wrongSignalRoom.isEmpty()) {
            String string = wrongSignalRoom.toString();
            cont = string.substring(1, string.lastIndexOf("]"));
        } else {
            cont = "无";
        }
        tv_c1_g2.setText(cont);
        tv_c2_g2.setText(conclusion.getLinkSpeed() + " Mbps");
        // Appending "" turns the value into a String before it reaches setText.
        tv_c1_g3.setText(conclusion.getEqualFrequencyDisturb() + "");
        tv_c2_g3.setText(conclusion.getAdjoinFrequencyDisturb() + "");
        tv_c1_g4.setText(conclusion.getLossPacket());
        tv_c2_g4.setText(conclusion.getNetTimeTelay() + " ms");
        tv_c3_g4.setText(conclusion.getTtl());
        tv_c1_g5.setText(conclusion.getMaxSpeedDown());
        tv_c2_g5.setText(conclusion.getMinSpeedDown());
        tv_c3_g5.setText(conclusion.getAvgSpeedDown());
    }

    /**
     * Reads indexes 0 to 5 and 7 to 12, so contents needs at least 13 entries and index 6 is never
     * shown. titles needs at least five.
     */
    public void setData(List<String> titles, List<String> contents) {
        for (int i = 0; i < groupList.size(); i++) {
            ((TextView) groupList.get(i)).setText(titles.get(i));
        }
        tv_c1_g1.setText(contents.get(0));
        tv_c2_g1.setText(contents.get(1));
        tv_c1_g2.setText(contents.get(2));
        tv_c2_g2.setText(contents.get(3));

        tv_c1_g3.setText(contents.get(4));
        tv_c2_g3.setText(contents.get(5));

        tv_c1_g4.setText(contents.get(7));
        tv_c2_g4.setText(contents.get(8));
        tv_c3_g4.setText(contents.get(9));

        tv_c1_g5.setText(contents.get(10));
        tv_c2_g5.setText(contents.get(11));
        tv_c3_g5.setText(contents.get(12));
    }


    /**
     * Fake bold thickens the strokes through the paint, with no bold typeface needed.
     */
    public void setGroupStyleBold() {
        for (int i = 0; i < groupList.size(); i++) {
            TextPaint paint = ((TextView) groupList.get(i)).getPaint();
            paint.setFakeBoldText(true);
        }
    }

    /**
     * These public methods change visibility and the tag but do not call the state listener; only
     * header clicks notify it.
     */
    public void expandGroup(int index) {
        childList.get(index).setVisibility(VISIBLE);
        childList.get(index).setTag(new Integer(EXPANDED));
    }

    public void collapseGroup(int index) {
        childList.get(index).setVisibility(GONE);
        childList.get(index).setTag(new Integer(COLLAPSED));
    }

    private View.OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = -1;
            // Maps the clicked header id to its group index; any other id leaves -1 and the click
            // is ignored.
            switch (v.getId()) {
                case R.id.tv_g1:
                    index = 0;
                    break;
                case R.id.tv_g2:
                    index = 1;
                    break;
                case R.id.tv_g3:
                    index = 2;
                    break;
                case R.id.tv_g4:
                    index = 3;
                    break;
                case R.id.tv_g5:
                    index = 4;
                    break;

                default:
                    break;
            }
            if (index != -1) {
                //判断是否展开
                if ((Integer) childList.get(index).getTag() == EXPANDED) {
                    collapseGroup(index);
                    if (stateChangeListener != null) {
                        stateChangeListener.onCollapse(index);
                    }
                } else {
                    expandGroup(index);
                    if (stateChangeListener != null) {
                        stateChangeListener.onExpand(index);
                    }
                }
            }
        }
    };

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollViewListener != null)
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
    }

    private OnScrollViewListener scrollViewListener;

    public void setOnScrollViewListener(OnScrollViewListener l) {
        this.scrollViewListener = l;
    }

    public interface OnScrollViewListener {
        public void onScrollChanged(View view, int l, int t, int oldl, int oldt);
    }


    private OnStateChangeListener stateChangeListener;

    public interface OnStateChangeListener {
        public void onExpand(int index);

        public void onCollapse(int index);
    }

    public void setOnStateChangeListener(OnStateChangeListener l) {
        this.stateChangeListener = l;
    }
}
