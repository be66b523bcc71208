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
     * Static, so each new dialog replaces the activity used by every instance, and the reference
     * outlives the dialog.
     */
    public static Activity mActivity;
    public List<String> mLackedPermission;
    public boolean mOpenSetting;
    /**
     * Shows the missing permissions list and, from the button, either requests them or opens app
     * settings; the list must not be null by the time the button is clicked.
     */
    public PermissionDialog(Activity act, List<String> list) {
        super(act);
        mActivity = act;
        mLackedPermission = list;
    }

    @Override
    public void onCreate(Bundle bundle){
        super.onCreate(bundle);
        // The window feature must be requested before content is set, so it comes ahead of
        // setContentView at the end of this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window background is transparent so that only the rounded white drawable of the
        // layout shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor("#FFFFFF"));
        gd.setCornerRadius(DisplayUtils.dip2px(getContext(),5));
        linearLayout.setBackground(gd);
        linearLayout.setLayoutParams(new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Title
        TextView textView1 = new TextView(getContext());
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        textView1.setTextColor(Color.parseColor("#333333"));
        textView1.setText("游戏需要获取以下权限才可正常使用");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DisplayUtils.dip2px(getContext(),30);
        layoutParams.rightMargin = DisplayUtils.dip2px(getContext(),30);
        layoutParams.topMargin = DisplayUtils.dip2px(getContext(),18);
        linearLayout.addView(textView1,layoutParams);
        // title1
        TextView textView2 = new TextView(getContext());
        textView2.setText(" 手机识别码");
        textView2.setGravity(Gravity.CENTER_VERTICAL);
        textView2.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(ResUtil.getBitmap("/assets/permission_03.png")),null,null,null);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        textView2.setTextColor(Color.parseColor("#333333"));
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.topMargin = DisplayUtils.dip2px(getContext(),15);
        layoutParams3.leftMargin = DisplayUtils.dip2px(getContext(),30);
        linearLayout.addView(textView2,layoutParams3);
        // content1
        TextView textView3 = new TextView(getContext());
        textView3.setText("手机识别码，用于标识用户个性化信息。");
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        textView3.setTextColor(Color.parseColor("#808080"));
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams4.topMargin = DisplayUtils.dip2px(getContext(),8);
        // The 54 dp left margin indents the description text past the title icon, while titles
        // start at 30 dp.
        layoutParams4.leftMargin = DisplayUtils.dip2px(getContext(),54);
        layoutParams4.rightMargin = DisplayUtils.dip2px(getContext(),30);
        linearLayout.addView(textView3,layoutParams4);
        // title2
        TextView textView5 = new TextView(getContext());
        textView5.setText(" 存储权限");
        textView5.setGravity(Gravity.CENTER_VERTICAL);
        textView5.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        textView5.setTextColor(Color.parseColor("#333333"));
        textView5.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(ResUtil.getBitmap("/assets/permission_06.png")),null,null,null);
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams6.topMargin = DisplayUtils.dip2px(getContext(),15);
        layoutParams6.leftMargin = DisplayUtils.dip2px(getContext(),30);
        linearLayout.addView(textView5,layoutParams6);
        // content2
        TextView textView7 = new TextView(getContext());
        textView7.setText("用于游戏配置文件下载、存储，缓存图片信息，降低流量消耗。");
        textView7.setTextColor(Color.parseColor("#808080"));
        textView7.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams8.topMargin = DisplayUtils.dip2px(getContext(),8);
        layoutParams8.leftMargin = DisplayUtils.dip2px(getContext(),54);
        layoutParams8.rightMargin = DisplayUtils.dip2px(getContext(),30);
        linearLayout.addView(textView7,layoutParams8);
        // 分割线
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#e0e0e0"));
        // A 0.5 dp high full-width view serves as the divider above the button.
        LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtils.dip2px(getContext(),0.5f));
        layoutParams9.topMargin = DisplayUtils.dip2px(getContext(),22);
        linearLayout.addView(view, layoutParams9);
        // 底部按钮
        TextView textView9 = new TextView(getContext());
        textView9.setText("---去开启---");
        textView9.setTextColor(Color.parseColor("#dbad0f"));
        textView9.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        textView9.setGravity(Gravity.CENTER);
        // The button row is a fixed 40 dp tall with its text centred.
        linearLayout.addView(textView9,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtils.dip2px(getContext(),40)));
        this.setContentView(linearLayout);

        textView9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The list is copied into an array because requestPermissions takes a String
                    // array; an empty list sends an empty request.
                    String[] permissions = new String[mLackedPermission.size()];
                    mLackedPermission.toArray(permissions);
                    // When setOpenSetting(true) was called, the button opens this app's system
                    // settings page instead of asking again, since a repeated request can no
                    // longer show the system prompt.
                    if(mOpenSetting){
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                        getContext().startActivity(intent);

                    } else {
                        // The request code 1024 is the value the host activity receives in
                        // onRequestPermissionsResult; any handler there must match it.
                        ActivityCompat.requestPermissions(mActivity, permissions, 1024);
                    }
                    // The dialog closes after either branch; if anything above throws, it stays
                    // open and the toast below is shown instead.
                    dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(mActivity,"打开设置界面失败，请自行打开权限管理",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Set this before the button is clicked; the flag is read only inside the click handler.
     */
    public void setOpenSetting(boolean openSettingTag){
        this.mOpenSetting = openSettingTag;
    }
}
