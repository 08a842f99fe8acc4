/*
 * Builds a title-less dialog from the protocol_base_dialog layout. The dialog has a title text, a
 * centre container and two buttons. The container is filled with the body passed in, or by the
 * subclass's addContentView when that body is null. Confirm calls performConfirm and then
 * dismisses the dialog. The cancel button only calls performCancel and leaves closing to the
 * listener. A cancel of the dialog itself reaches the ICloseDlgListener. Both listeners must be
 * set before the buttons are used or the dialog is cancelled.
 */
package com.calvovex.protocol;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.unity3d.player.R;

/**
 * Dialog with a title, a centre area for its body, and a confirm and a cancel button.
 */
public abstract class ProtocolBaseDialog extends Dialog {

    protected Context mContext;
    private String title;
    private View body;
    /**
     * Assigned in onCreate, so addCenterView works only from then on, including inside
     * addContentView.
     */
    private ViewGroup centerView;
    private BaseDialogClickListener mClickListener;
    private ICloseDlgListener mCloseDlgListener;

    public interface BaseDialogClickListener {
        void performConfirm(View view);

        void performCancel(View view);
    }

    public ProtocolBaseDialog(Context context, String title, View body) {
        super(context);
        this.mContext = context;
        this.title = title;
        this.body = body;
    }

    /** Called from onCreate when no body was given. */
    protected abstract void addContentView();

    /**
     * Appends after the container's existing children, so views added in addContentView keep their
     * call order.
     */
    protected void addCenterView(View view) {
        centerView.addView(view);
    }

    public void setOnclickListener(BaseDialogClickListener listener) {
        this.mClickListener = listener;
    }

    public void setICloseDlgListener(ICloseDlgListener listener) {
        this.mCloseDlgListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android throws if a window feature is requested after content is set, so this call comes
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.protocol_base_dialog);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        centerView = findViewById(R.id.dialog_center);
        if (body != null) {
            addCenterView(body);
        } else {
            addContentView();
        }

        findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.performConfirm(v);
                // dismiss is not cancel, so a confirm closes the dialog without telling the close
                // listener.
                dismiss();
            }
        });
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismiss here, so the dialog stays open unless performCancel closes it.
                mClickListener.performCancel(v);
            }
        });

        // The margin is UiHelper.dp2px of 200 in landscape or of 30 otherwise. The window width is
        // the screen width minus that margin, and its height wraps the content.
        int margin = (int) UiHelper.dp2px(mContext, UiHelper.isLandscape(mContext) ? 200 : 30);
        getWindow().setLayout(UiHelper.getScreenWidth(mContext) - margin, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** A cancel, from the cancel button or Back, tells the close listener. */
    @Override
    public void cancel() {
        // super.cancel also dismisses the dialog. The listener is told after that.
        super.cancel();
        mCloseDlgListener.onCloseDlg();
    }
}
