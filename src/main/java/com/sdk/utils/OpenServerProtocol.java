/*
 * Builds, in code, a dialog that asks the user to accept the agreement and privacy policy before
 * playing, and passes the choice to an OnServerAgreeListener. The constructor stores the listener
 * and turns off cancelling. onCreate lays out a white rounded card with a title, the text and a
 * row of two equal-width buttons, then wires the buttons. Each button calls the listener first and
 * only then dismisses, so the listener runs while the dialog is still showing.
 */
package com.sdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The user agreement and privacy policy dialog. It closes only through its two buttons.
 */
public class OpenServerProtocol extends Dialog {
    /**
     * Receives the user's choice; each click calls one of the two methods, and the dialog is
     * dismissed after that call returns.
     */
    public interface OnServerAgreeListener {
        void onAgree();

        void onRefuse();
    }

    /**
     * Both button handlers call this without a null check, so a listener must be given.
     */
    private final OnServerAgreeListener mListener;

    public OpenServerProtocol(Activity act, OnServerAgreeListener listener) {
        super(act);
        mListener = listener;
        setCancelable(false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView, which is why this is the first
        // window call here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the rounded corners of the card's own drawable show
        // instead of the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor("#FFFFFF"));
        // A 5 dp corner radius, converted to pixels for the current screen density.
        gd.setCornerRadius(DisplayUtils.dip2px(getContext(), 5));
        linearLayout.setBackground(gd);
        // Title
        TextView title = new TextView(getContext());
        title.setText("用户协议与隐私政策");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DisplayUtils.dip2px(getContext(), 18);
        linearLayout.addView(title, titleParams);
        // Content
        TextView content = new TextView(getContext());
        content.setText("开始游戏前，请阅读《用户协议》和《隐私政策》。您需要接受以上协议和政策后才能进入游戏。");
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.setTextColor(Color.parseColor("#808080"));
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = DisplayUtils.dip2px(getContext(), 15);
        contentParams.leftMargin = DisplayUtils.dip2px(getContext(), 30);
        contentParams.rightMargin = DisplayUtils.dip2px(getContext(), 30);
        linearLayout.addView(content, contentParams);
        // Buttons: refuse in grey, agree in the accent colour
        LinearLayout buttons = new LinearLayout(getContext());
        // Gives the button row a fixed 40 dp height; each button inside fills that height through
        // MATCH_PARENT.
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(getContext(), 40));
        buttonsParams.topMargin = DisplayUtils.dip2px(getContext(), 22);
        linearLayout.addView(buttons, buttonsParams);
        TextView refuse = new TextView(getContext());
        refuse.setText("拒绝");
        refuse.setTextColor(Color.parseColor("#808080"));
        TextView agree = new TextView(getContext());
        agree.setText("同意");
        agree.setTextColor(Color.parseColor("#dbad0f"));
        for (TextView button : new TextView[]{refuse, agree}) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            button.setGravity(Gravity.CENTER);
            // Width 0 with weight 1 on both buttons splits the row into equal halves; refuse is on
            // the left because it is added first.
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        this.setContentView(linearLayout);

        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onAgree();
                dismiss();
            }
        });
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onRefuse();
                dismiss();
            }
        });
    }
}
