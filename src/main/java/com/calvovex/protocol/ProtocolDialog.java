/*
 * Privacy consent dialog built on ProtocolBaseDialog that places a caller-supplied content view in
 * its center area. onCreate fills that view: the intro text gets two styled, clickable ranges that
 * open WebViewActivity on the agreement or privacy page. The confirm and cancel buttons are wired
 * through BaseDialogClickListener. Confirm stores the checkbox state in SharedInfoService and then
 * calls the ProtocolDialogCallback given to setCallback; cancel only cancels the dialog.
 */
package com.calvovex.protocol;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.unity3d.player.R;

public class ProtocolDialog extends ProtocolBaseDialog {

    private View contentView ;
    private ProtocolDialogCallback mCallback ;

    /**
     * Implemented by the dialog's owner; okCallback fires after the consent choice has been
     * stored.
     */
    public interface ProtocolDialogCallback{
        void cancelCallback() ;
        void okCallback(boolean checked) ;
    }

    public ProtocolDialog(@NonNull Context context, String title, View contentView) {
        super(context, title, null);
        this.contentView = contentView ;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    protected void addContentView() {
        // Hands the view given to the constructor to the base class's center area.
        addCenterView(this.contentView);
    }

    public void setCallback(ProtocolDialogCallback callback){
        this.mCallback = callback ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tip = this.contentView.findViewById(R.id.center_content);




        String des="\t\t欢迎使用农场大亨!农场大亨非常重视您的隐私和个人信息保护。\n\t\t "
                + "在您使用农场大亨前,请认真阅读《用户协议》及《隐私政策》，您同意并接受全部条款后方可开始使用农场大亨。" ;
        SpannableStringBuilder style = new SpannableStringBuilder(des);

        // These are fixed character indices into des. Counting the two leading tabs, 50 is the
        // first 《 and the exclusive end 56 covers 《用户协议》, stopping before 及. Any edit to des means
        // recounting both ranges.
        int start = 50;
        int end = 56;

        //处理文字大小和颜色
        style.setSpan(new RelativeSizeSpan(1.2f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#315693")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //处理点击事件
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                System.out.println("click span1");
                // mContext comes from the base dialog; the page address travels under the
                // web_view_url key that WebViewActivity reads.
                Intent intent =new Intent(mContext, WebViewActivity.class) ;
                intent.putExtra("web_view_url","http://privacy.example/company-user.html");
                mContext.startActivity(intent) ;
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 57 skips 及, and the exclusive end 63 covers 《隐私政策》.
        start = 57;
        end = 63;

        // 大小
        style.setSpan(new RelativeSizeSpan(1.2f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //颜色
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#315693")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 点击事件
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                System.out.println("click span2");
                Intent intent =new Intent(mContext, WebViewActivity.class) ;
                intent.putExtra("web_view_url","http://privacy.example/company-privacyy.html");
                mContext.startActivity(intent) ;
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod routes taps to the ClickableSpans; without it the ranges are styled
        // but do not respond.
        tip.setMovementMethod(LinkMovementMethod.getInstance());

        tip.setText(style);

        TextView agreeTip = contentView.findViewById(R.id.agree_tip) ;
        // The resource string is parsed as HTML so its own links render and, with the movement
        // method, respond to taps.
        agreeTip.setText(Html.fromHtml(mContext.getString(R.string.privacy_agree_tip))) ;
        agreeTip.setMovementMethod(LinkMovementMethod.getInstance());
        TextView agreePrivacy = contentView.findViewById(R.id.agree_tip_privacy) ;
        agreePrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        CheckBox notPromptBox = contentView.findViewById(R.id.prompt_check_box);
        this.setOnclickListener(new BaseDialogClickListener() {
            @Override
            public void performConfirm(View view) {
                // The checkbox state is what setIsAgreeProtocol stores as the agreement flag;
                // okCallback always receives false.
                boolean checked = notPromptBox.isChecked() ;
                SharedInfoService.getInstance(mContext).setIsAgreeProtocol(checked);
                if(mCallback != null){
                    mCallback.okCallback(false);
                }
            }

            @Override
            public void performCancel(View view) {
                // This path does not call mCallback.cancelCallback.
                ProtocolDialog.this.cancel() ;
            }
        });
    }
}
