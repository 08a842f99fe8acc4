/*
 * Decides whether the user agreement and privacy dialog appears before the splash screen. onCreate
 * calls initProtocol, which fetches a remote config when no agreement is stored and reads its
 * paramValue. An empty or "0" value, an empty response or bad JSON goes straight to
 * SplashActivity; any other value shows ProtocolDialog. The dialog reports back through
 * ProtocolDialogCallback and ICloseDlgListener: confirm moves on to the splash, and cancel or
 * close finishes the activity.
 */
package com.calvovex.protocol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.calvovex.ncdh.SplashActivity;
import com.unity3d.player.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolActivity extends Activity implements ProtocolDialog.ProtocolDialogCallback, ICloseDlgListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initProtocol();
    }

    private void initProtocol() {
        // A stored agreement skips both the network request and the dialog.
        if (!SharedInfoService.getInstance(this).getIsAgreeProtocol()) {
            HttpsGet.sendHttps(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // The response body is expected under the "result" key of the message data.
                    String result = msg.getData().getString("result") ;
                    if(!TextUtils.isEmpty(result)){

                        try {
                            JSONObject json = new JSONObject(result) ;
                            String paramValue = json.optString("paramValue") ;
                            // Example: {"paramValue":"1"} shows the dialog, while a missing field
                            // (optString gives an empty string) or "0" skips it.
                            if(TextUtils.isEmpty(paramValue)){
                                enterSplash() ;
                            }else if("0".equals(paramValue)){
                                enterSplash() ;
                            }else{
                                showProtocol() ;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            enterSplash() ;
                        }

                    }else{
                        enterSplash() ;
                    }
                }
            },"https://config.example/param/get?key=qmnjl") ;
        } else {
            enterSplash() ;
        }
    }

    private void showProtocol() {
        View view = LayoutInflater.from(this).inflate(R.layout.privacy_dialog_content, null);
        ProtocolDialog dialog = new ProtocolDialog(this, "用户协议和隐私政策", view);
        dialog.setCallback(this);
        dialog.setICloseDlgListener(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void enterSplash() {
        // Finishing here drops this activity from the back stack, so Back from the splash does not
        // return to it.
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }




    @Override
    public void okCallback(boolean checked) {
        enterSplash();
    }

    @Override
    public void cancelCallback() {
        // Declining or closing the dialog ends the activity without reaching the splash.
        finish();
    }

    @Override
    public void onCloseDlg() {
        finish();
    }

    private void handleRuntimePermission() {
        // Runs initProtocol only when every permission in PermissionUtil.PERMISSIONS is granted;
        // otherwise it requests just the denied ones with request code 0, and it finishes if none
        // are reported as denied.
        if (PermissionUtil.verifyPermissions(this, PermissionUtil.PERMISSIONS)) {
            initProtocol();
        } else {
            String[] deniedPermissions = PermissionUtil.getDenyPermissions(this, PermissionUtil.PERMISSIONS);
            if (deniedPermissions == null || deniedPermissions.length == 0) {
                finish();
                return;
            }
            PermissionUtil.requestPermissions(this, deniedPermissions, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Finishes whatever the requestCode or grant results are.
        finish();
    }
}
