/*
 * Callback contract that ProtocolActivity implements so a dialog can report being closed.
 */
package com.calvovex.protocol;

public interface ICloseDlgListener {
    public void onCloseDlg();
}
