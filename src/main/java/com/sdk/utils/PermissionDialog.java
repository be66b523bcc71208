/*
 * Builds a rounded white dialog, entirely in code, that describes two permissions to the player
 * and offers a single button. Callers construct it with the host activity and the list of missing
 * permissions, optionally call setOpenSetting, then show it. Tapping the button either asks the
 * system for the listed permissions or opens this app's system settings page, depending on the
 * flag. The flag is read only at tap time, so it can still be changed while the dialog is showing.
 */
package com.sdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class PermissionDialog extends Dialog {
    /**
     * Held in a static field, so each new dialog replaces it for every instance; the click handler
     * uses it as the target of the permission request and of the failure toast.
     */
    public static Activity mActivity;
    /**
     * Only turned into an array in the click handler. The rows shown are fixed text and do not
     * depend on this list, and an empty list yields an empty request array.
     */
    public List<String> mLackedPermission;
    public boolean mOpenSetting;
    public PermissionDialog(Activity act, List<String> list) {
        super(act);
        mActivity = act;
        mLackedPermission = list;
    }

    @Override
    public void onCreate(Bundle bundle){
        super.onCreate(bundle);
        // The no-title feature has to be requested before setContentView at the end of this
        // method. The window background is made transparent so that only the rounded white
        // GradientDrawable shows at the corners.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor("#FFFFFF"));
        // The corner radius of 5, and every margin and height below, is first passed through
        // DisplayUtils.dip2px.
        gd.setCornerRadius(DisplayUtils.dip2px(getContext(),5));
        linearLayout.setBackground(gd);
        linearLayout.setLayoutParams(new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Title
        TextView titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setText("游戏需要获取以下权限才可正常使用");
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = DisplayUtils.dip2px(getContext(),30);
        titleParams.rightMargin = DisplayUtils.dip2px(getContext(),30);
        titleParams.topMargin = DisplayUtils.dip2px(getContext(),18);
        linearLayout.addView(titleView,titleParams);
        // title1
        TextView phoneStateTitle = new TextView(getContext());
        phoneStateTitle.setText(" 手机识别码");
        phoneStateTitle.setGravity(Gravity.CENTER_VERTICAL);
        // The icon bitmap comes from the classpath via ResUtil.getBitmap and is drawn to the left
        // of the label; the leading space in the text separates the label from it.
        phoneStateTitle.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(ResUtil.getBitmap("/assets/permission_03.png")),null,null,null);
        phoneStateTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        phoneStateTitle.setTextColor(Color.parseColor("#333333"));
        LinearLayout.LayoutParams phoneStateTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        phoneStateTitleParams.topMargin = DisplayUtils.dip2px(getContext(),15);
        phoneStateTitleParams.leftMargin = DisplayUtils.dip2px(getContext(),30);
        linearLayout.addView(phoneStateTitle,phoneStateTitleParams);
        // content1
        TextView phoneStateDesc = new TextView(getContext());
        phoneStateDesc.setText("手机识别码，用于标识用户个性化信息。");
        phoneStateDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        phoneStateDesc.setTextColor(Color.parseColor("#808080"));
        LinearLayout.LayoutParams phoneStateDescParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        phoneStateDescParams.topMargin = DisplayUtils.dip2px(getContext(),8);
        // Descriptions are indented 54 against their titles' 30, so each description sits further
        // right than its title.
        phoneStateDescParams.leftMargin = DisplayUtils.dip2px(getContext(),54);
        phoneStateDescParams.rightMargin = DisplayUtils.dip2px(getContext(),30);
        linearLayout.addView(phoneStateDesc,phoneStateDescParams);
        // title2
        TextView storageTitle = new TextView(getContext());
        storageTitle.setText(" 存储权限");
        storageTitle.setGravity(Gravity.CENTER_VERTICAL);
        storageTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        storageTitle.setTextColor(Color.parseColor("#333333"));
        storageTitle.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(ResUtil.getBitmap("/assets/permission_06.png")),null,null,null);
        LinearLayout.LayoutParams storageTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        storageTitleParams.topMargin = DisplayUtils.dip2px(getContext(),15);
        storageTitleParams.leftMargin = DisplayUtils.dip2px(getContext(),30);
        linearLayout.addView(storageTitle,storageTitleParams);
        // content2
        TextView storageDesc = new TextView(getContext());
        storageDesc.setText("用于游戏配置文件下载、存储，缓存图片信息，降低流量消耗。");
        storageDesc.setTextColor(Color.parseColor("#808080"));
        storageDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        LinearLayout.LayoutParams storageDescParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        storageDescParams.topMargin = DisplayUtils.dip2px(getContext(),8);
        storageDescParams.leftMargin = DisplayUtils.dip2px(getContext(),54);
        storageDescParams.rightMargin = DisplayUtils.dip2px(getContext(),30);
        linearLayout.addView(storageDesc,storageDescParams);
        // 分割线
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#e0e0e0"));
        // The divider's height is passed as the float 0.5, and it spans the full width.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtils.dip2px(getContext(),0.5f));
        dividerParams.topMargin = DisplayUtils.dip2px(getContext(),22);
        linearLayout.addView(view, dividerParams);
        // 底部按钮
        TextView openButton = new TextView(getContext());
        openButton.setText("---去开启---");
        openButton.setTextColor(Color.parseColor("#dbad0f"));
        openButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        openButton.setGravity(Gravity.CENTER);
        // The button fills the width at a fixed height of 40 and is the last child, below the
        // divider.
        linearLayout.addView(openButton,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtils.dip2px(getContext(),40)));
        this.setContentView(linearLayout);

        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The array is sized from the list, so toArray fills it in place.
                    String[] permissions = new String[mLackedPermission.size()];
                    mLackedPermission.toArray(permissions);
                    // When the flag is set, this app's details page is opened with a URI of
                    // "package:" followed by the context's package name.
                    if(mOpenSetting){
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                        getContext().startActivity(intent);

                    } else {
                        // Otherwise the system permission prompt is shown. Its outcome reaches the
                        // activity's onRequestPermissionsResult with request code 1024, so
                        // whatever handles it must match that number.
                        ActivityCompat.requestPermissions(mActivity, permissions, 1024);
                    }
                    // Dismissal happens only if the request or settings launch returns without
                    // throwing. On an exception the dialog stays open and a long toast asks the
                    // user to open permission management themselves.
                    dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(mActivity,"打开设置界面失败，请自行打开权限管理",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Chooses what the button does; it takes effect at the next tap, not at creation.
     */
    public void setOpenSetting(boolean openSettingTag){
        this.mOpenSetting = openSettingTag;
    }
}
