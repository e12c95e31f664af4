/*
 * Shows evaluation points in a RecyclerView, followed by one extra row whose icon opens a dialog
 * for adding a new point. Each point row shows its signal figures and a room icon chosen by its
 * name. The row's button confirms in a dialog and then starts RepeatEvalActivity with the row
 * index, while the add dialog starts it with the entered name and position -1. Both paths refuse
 * to continue when the static ssid holds a value that differs from the currently connected Wi-Fi
 * SSID. The evaluate button and the dialog's start button also require a Wi-Fi connection.
 */
package com.nordezo.tools.ui.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nordezo.imp.wifi.manage.WifiManage;
import com.nordezo.tools.R;
import com.nordezo.tools.entity.evaluation.EvaluationPoint;
import com.nordezo.tools.entity.evaluation.ReportItem;
import com.nordezo.tools.ui.activity.networkTesting.EvaluationTwoActivity;
import com.nordezo.tools.ui.activity.networkTesting.RepeatEvalActivity;
import com.nordezo.tools.utils.GsonUtil;
import com.nordezo.tools.utils.NetUtils;
import com.nordezo.tools.utils.SharedPreferencesHelp;
import com.nordezo.tools.utils.SignUtil;
import com.nordezo.tools.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RvAdapter extends RecyclerView.Adapter {

    private OnItemClickLitener mOnItemClickLitener;
    private OnItemLongClickLitener mOnItemLongClickLitener;
    /**
     * View type values: getItemViewType returns them and onCreateViewHolder uses them to pick a
     * layout and holder.
     */
    private final int NORMAL = 0;
    private final int LAST = 1;
    private final Activity activity;
    /**
     * Indices 0 to size-1 are point rows and index size is the add row. upData swaps in a new list
     * reference.
     */
    private List<EvaluationPoint> points;
    /**
     * Rewritten on every button click from whether that point's SSID is empty, so it only carries
     * meaning within that click, where it picks which confirmation dialog to show.
     */
    private boolean firstCheck=true; //首次测评为true，重测为false

    public RvAdapter(Activity activity, List<EvaluationPoint> points) {
        this.activity = activity;
        this.points = points;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == NORMAL) {
            // Inflating with a null parent means the parent does not apply the item layout's root
            // layout_width and layout_height. The RecyclerView supplies its own default layout
            // params instead.
            View view = View.inflate(parent.getContext(), R.layout.item_evaluation, null);
            return new MyViewHolder(view);
        } else {
            View view = View.inflate(parent.getContext(), R.layout.evaluation_add, null);
            return new LastViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only point rows are bound here. The add row's click handler is fixed in its holder's
        // constructor because that row has no data.
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myHolder = (MyViewHolder) holder;
            final EvaluationPoint point = points.get(position);

            // A non-empty SSID marks a point that has already been measured, so the button reads
            // 重测 (re-test) instead of 测评 (evaluate).
            if (!point.getSSID().isEmpty()) {
                myHolder.evaluation.setText("重测");
            } else {
                myHolder.evaluation.setText("测评");
            }
            // Exact name match against the six preset names that showDialog's radio buttons offer.
            // 主卧 and 次卧 share the bedroom icon, and any other name, including free text typed in
            // the dialog, gets evalua_other.
            if (point.getName().equals("客厅")) {
                myHolder.homeMark.setImageResource(R.mipmap.evalua_living);
            } else if (point.getName().equals("主卧")) {
                myHolder.homeMark.setImageResource(R.mipmap.evalua_bedroom);
            } else if (point.getName().equals("次卧")) {
                myHolder.homeMark.setImageResource(R.mipmap.evalua_bedroom);
            } else if (point.getName().equals("餐厅")) {
                myHolder.homeMark.setImageResource(R.mipmap.evalua_dinner);
            } else if (point.getName().equals("厨房")) {
                myHolder.homeMark.setImageResource(R.mipmap.evalua_kitchen);
            } else if (point.getName().equals("卫生间")) {
                myHolder.homeMark.setImageResource(R.mipmap.evalua_wc);
            } else {
                myHolder.homeMark.setImageResource(R.mipmap.evalua_other);
            }
            // SignUtil turns the numeric strength into a drawable resource id, so that one value
            // drives both the icon and the dBm text below it.
            myHolder.streng.setImageResource(SignUtil.signTransformToTag(point.getSignStrength()));
            myHolder.ganRao.setText("邻频干扰:" + point.getAdjoinFrequencyDisturb());
            myHolder.rssI.setText("信号强度:" + point.getSignStrength() + "dBm");
            myHolder.linkSpeed.setText("连接速率:" + point.getLinkSpeed() + "Mbps");
            myHolder.tvHomeName.setText(point.getName());

            // Set again on every bind because holders are recycled; the listener captures this
            // binding's point and position.
            myHolder.evaluation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Evaluation proceeds only on a Wi-Fi connection. Any other result just shows
                    // the prompt_wifi_disconnected toast.
                    if (NetUtils.getConnectedType(activity)!=ConnectivityManager.TYPE_WIFI){
                        ToastUtil.showShort(activity,activity.getResources().getString(R.string.prompt_wifi_disconnected));
                    }else {
                        // For example, a point whose SSID is empty gives firstCheck true and the
                        // first-time message, while any stored SSID gives the re-test message.
                        if (!point.getSSID().isEmpty()) {
                            firstCheck = false;
                        } else {
                            firstCheck = true;
                        }
                        // Same-network rule: when ssid holds a value and the connected SSID is a
                        // different string, the user is told to switch networks and no evaluation
                        // starts.
                        if (!WifiManage.getIntance(activity).getConnectedWifiInfo().getSSID().equals(ssid) && ssid != "") {
                            showDialogDifferentWifi(view);
                        } else if (firstCheck) {
                            // The first-time and re-test dialogs differ only in their message.
                            // Both start RepeatEvalActivity with this row's index as the
                            // "position" extra, and cancelling only dismisses.
                            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                            builder.setMessage("　　现在测评【" + points.get(position).getName() + "】\n" + activity.getString(R.string.hint_7));
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent intent = new Intent(activity, RepeatEvalActivity.class);
                                    // position is the adapter index captured at bind time, which
                                    // equals the index in points because the add row comes last.
                                    intent.putExtra("position", position);
                                    activity.startActivity(intent);
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            builder.show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                            builder.setMessage("    现在重新测评【" + points.get(position).getName() + "】，测试过程中请勿走动");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent intent = new Intent(activity, RepeatEvalActivity.class);
                                    intent.putExtra("position", position);
                                    activity.startActivity(intent);
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            builder.show();
                        }
                    }
                }
            });
            //给items设置点击监听
            if (mOnItemClickLitener != null) {
                // Attached only if a listener was registered before this bind. A listener
                // registered later reaches rows only after they are rebound, for example through
                // upData.
                myHolder.evalItemRecycle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //回调给activity的点击方法
                        mOnItemClickLitener.OnItemClick(point.getName(),position);
                    }
                });
            }
            if (mOnItemLongClickLitener != null) {
                myHolder.evalItemRecycle.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        //回调给activity的长按方法
                        mOnItemLongClickLitener.OnItemLongClick(point.getName(),position);
                        // Returning false leaves the touch unconsumed, so Android can also deliver
                        // the item's click when the finger lifts after a long press.
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Static, so it is shared by every adapter instance. While it is the empty string, the
     * same-network check in both click paths is skipped. Nothing in this class assigns it.
     */
    public static String ssid = "";

    /**
     * Used both by the evaluate button and by the add row. It has one OK button that only
     * dismisses, so the user must change networks outside the app.
     */
    private void showDialogDifferentWifi(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setMessage("    与上一个测试点不在统一网络环境下，不具备测试条件，请切换到同一网络环境下。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public int getItemViewType(int position) {
        // The index one past the last point is the add row. With an empty list, position 0 is the
        // add row and nothing else shows.
        if (position == points.size()) {
            return LAST;
        }
        return NORMAL;
    }

    @Override
    public int getItemCount() {
        // One more than the points, for the trailing add row, so an empty list still shows a
        // single row.
        return points.size() + 1;
    }

    /**
     * Receives the point's name and its adapter position, which is also its index in points.
     */
    public interface OnItemClickLitener {
        void OnItemClick(String point,int position);
    }

    public interface OnItemLongClickLitener {
        void OnItemLongClick(String point,int position);
    }

    //用于添加测评点
    private EditText etShuru;
    /**
     * Builds the add-point dialog from R.layout.choicehome. Room radio buttons fill the name
     * field, the start button validates the name against the stored report and launches the
     * evaluation, and the cancel button only dismisses.
     */
    private void showDialog(final View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(), -2);
        View dialogView = View.inflate(view.getContext(), R.layout.choicehome, null);
        final RadioGroup rg = dialogView.findViewById(R.id.rg);
        final RadioButton rbBedroom=dialogView.findViewById(R.id.aler_bed);
        final RadioButton rbKitchen=dialogView.findViewById(R.id.aler_kitch);
        final RadioButton rbLiving=dialogView.findViewById(R.id.aler_living);
        final RadioButton rbDining=dialogView.findViewById(R.id.aler_rest);
        final RadioButton rbSecondBedroom=dialogView.findViewById(R.id.aler_secbed);
        final RadioButton rbToilet=dialogView.findViewById(R.id.aler_wc);
        Button btnStart=dialogView.findViewById(R.id.bt_start_evalua);
        Button btnCancel=dialogView.findViewById(R.id.bt_cancle);
        etShuru=dialogView.findViewById(R.id.et_shuru);
        // List order fixes the index each handler checks: 0 主卧, 1 厨房, 2 客厅, 3 餐厅, 4 次卧, 5 卫生间.
        // Each handler checks its own index and unchecks the other five, so only one stays
        // selected.
        final ArrayList<RadioButton> radioButtons = new ArrayList<>();
        radioButtons.add(rbBedroom);
        radioButtons.add(rbKitchen);
        radioButtons.add(rbLiving);
        radioButtons.add(rbDining);
        radioButtons.add(rbSecondBedroom);
        radioButtons.add(rbToilet);
        rbBedroom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Writes the preset name into the text field; the user may still edit it before
                // starting. For example, tapping the dining button sets 餐厅 and checks only index
                // 3.
                etShuru.setText("主卧");
                for(int i=0;i<radioButtons.size();i++){
                    if (i==0){
                        radioButtons.get(i).setChecked(true);
                    }else{
                        radioButtons.get(i).setChecked(false);
                    }

                }


            }
        });
        rbKitchen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etShuru.setText("厨房");
                for(int i=0;i<radioButtons.size();i++){
                    if (i==1){
                        radioButtons.get(i).setChecked(true);
                    }else{
                        radioButtons.get(i).setChecked(false);
                    }

                }
            }
        });
        rbLiving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etShuru.setText("客厅");
                for(int i=0;i<radioButtons.size();i++){
                    if (i==2){
                        radioButtons.get(i).setChecked(true);
                    }else{
                        radioButtons.get(i).setChecked(false);
                    }

                }
            }
        });
        rbDining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etShuru.setText("餐厅");
                for(int i=0;i<radioButtons.size();i++){
                    if (i==3){
                        radioButtons.get(i).setChecked(true);
                    }else{
                        radioButtons.get(i).setChecked(false);
                    }

                }
            }
        });
        rbSecondBedroom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etShuru.setText("次卧");
                for(int i=0;i<radioButtons.size();i++){
                    if (i==4){
                        radioButtons.get(i).setChecked(true);
                    }else{
                        radioButtons.get(i).setChecked(false);
                    }

                }
            }
        });
        rbToilet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etShuru.setText("卫生间");
                for(int i=0;i<radioButtons.size();i++){
                    if (i==5){
                        radioButtons.get(i).setChecked(true);
                    }else{
                        radioButtons.get(i).setChecked(false);
                    }

                }
            }
        });

        // The dialog is created before the button listeners are set so they can dismiss this exact
        // instance.
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Wi-Fi is checked again at start time because the connection can change while the
                // dialog is open. On failure, only a toast shows and the dialog stays open.
                if (NetUtils.getConnectedType(activity)!=ConnectivityManager.TYPE_WIFI){
                    ToastUtil.showShort(activity,activity.getResources().getString(R.string.prompt_wifi_disconnected));
                }else {
                    // A name that is empty after trimming shows a toast. No activity starts, but
                    // the dialog is still dismissed below.
                    if (TextUtils.isEmpty(etShuru.getText().toString().trim())){
                        Toast.makeText(activity,"名字不能为空",Toast.LENGTH_SHORT).show();
                    }else{
                        String pointName = etShuru.getText().toString().trim();
                        // The saved report is JSON under key "item" in the "evaluat_file"
                        // preferences. It is parsed into a ReportItem so the new name can be
                        // compared with existing points.
                        String sp_report = SharedPreferencesHelp.getInstance("evaluat_file").getString("item");
                        if(sp_report!=null){
                            ReportItem reportItem = GsonUtil.getInstance().fromJson(sp_report, ReportItem.class);
                            if (reportItem!=null&&reportItem.getPoints() != null) {//判断是否已存在同名测评点
                                for (int i = 0;i < reportItem.getPoints().size(); i++) {
                                    // A point with the same name that was already measured
                                    // (non-empty SSID) blocks the add. The return skips the
                                    // dismiss, so the dialog stays open for a new name. An
                                    // unmeasured point with that name is removed, and the
                                    // shortened report is saved back at once.
                                    if (reportItem.getPoints().get(i).getName().equals(pointName)) {
                                        if (!reportItem.getPoints().get(i).getSSID().isEmpty()){
                                            ToastUtil.showShort(activity,"测试点已存在,请修改测试点名称");
                                            return;
                                        }else{
                                            reportItem.getPoints().remove(i);
                                            SharedPreferencesHelp.getInstance("evaluat_file").putString("item",GsonUtil.getInstance().toJson(reportItem));
                                        }

                                    }
                                }
                            }
                        }
                        Intent intent = new Intent(v.getContext(), RepeatEvalActivity.class);
                        intent.putExtra("name", pointName);
                        // -1 is used instead of a row index, and the new point's name travels in
                        // the "name" extra.
                        intent.putExtra("position", -1);
                        v.getContext().startActivity(intent);
                    }
                    alertDialog.dismiss();
                }

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();

        // After show(), the window is resized to 80% of the default display width with
        // wrap-content height. For example, a 1080 px wide display gives a 864 px dialog.
        WindowManager.LayoutParams params =alertDialog.getWindow().getAttributes();
        Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        params.height=WindowManager.LayoutParams.WRAP_CONTENT;
        params.width=(int)(d.getWidth()*0.8);
        alertDialog.getWindow().setAttributes(params);
    }

    /**
     * Listeners are read only while rows bind, so register them before the list is shown or call
     * upData afterwards.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    public void setOnItemLongClickLitener(OnItemLongClickLitener mOnItemLongClickLitener) {
        this.mOnItemLongClickLitener = mOnItemLongClickLitener;
    }

    /**
     * Replaces the list reference and rebinds every row, which also attaches any listeners
     * registered since the last bind.
     */
    public void upData(List<EvaluationPoint> points) {
        this.points = points;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView rssI;
        TextView ganRao;
        TextView linkSpeed;
        Button evaluation;
        ImageView streng;
        ImageView homeMark;
        TextView tvHomeName;
        LinearLayout evalItemRecycle;

        public MyViewHolder(final View itemView) {
            super(itemView);
            // Tapping the row opens EvaluationTwoActivity with no extras. Touches taken by child
            // views that have their own click listeners, such as the evaluate button, do not reach
            // this handler.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), EvaluationTwoActivity.class));
                }
            });
            linkSpeed = itemView.findViewById(R.id.linkspeed);
            rssI = itemView.findViewById(R.id.rssi);
            ganRao = itemView.findViewById(R.id.ganrao);
            homeMark = itemView.findViewById(R.id.homeMark);
            evaluation = itemView.findViewById(R.id.evaluation);
            streng = itemView.findViewById(R.id.streng);
            tvHomeName = itemView.findViewById(R.id.tv_homeName);
            evalItemRecycle = itemView.findViewById(R.id.eval_item_recycle);
        }
    }

    /**
     * The add icon's listener is set once here because this row shows no data and is never bound.
     */
    class LastViewHolder extends RecyclerView.ViewHolder {
        ImageView addhome;

        public LastViewHolder(final View itemView) {
            super(itemView);
            addhome = itemView.findViewById(R.id.eval_addhome);
            addhome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On another network than the earlier points, adding is refused as the
                    // evaluation button refuses it.
                    if (!WifiManage.getIntance(activity).getConnectedWifiInfo().getSSID().equals(ssid) && ssid != "") {
                        showDialogDifferentWifi(view);
                    } else {
                        // Passes itemView, so both the dialog's context and the view used to build
                        // it come from this row.
                        showDialog(itemView);
                    }
                }
            });

        }
    }
    /**
     * 删除事件
     */
    private void deleteItem() {
    }


}
