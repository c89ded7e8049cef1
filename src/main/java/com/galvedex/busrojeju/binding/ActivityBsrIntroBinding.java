/*
 * Gives typed access to the intro screen's views, so code can reach each error panel's message and
 * buttons without id lookups. A subclass finds the views and passes them to the protected
 * constructor. The constructor stores each one in a final public field, so callers can keep the
 * references for the binding's lifetime.
 */
package com.galvedex.busrojeju.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the intro screen's two error panels (network, server), each with a message and exit/retry
 * buttons.
 */
public abstract class ActivityBsrIntroBinding extends ViewDataBinding {
    /**
     * The four buttons pair up by suffix: the network panel and the server panel each get one exit
     * button and one refresh button.
     */
    public final Button btnExitNetwork;
    public final Button btnExitServer;
    public final Button btnRefreshNetwork;
    public final Button btnRefreshServer;
    public final LinearLayout layoutNetworkError;
    public final LinearLayout layoutServerError;
    public final TextView tvNetworkMessage;
    public final TextView tvServerMessage;

    /**
     * _localFieldCount goes straight to ViewDataBinding, which uses it to size its table of
     * observed fields.
     */
    protected ActivityBsrIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      Button btnExitNetwork, Button btnExitServer,
                                      Button btnRefreshNetwork, Button btnRefreshServer,
                                      LinearLayout layoutNetworkError,
                                      LinearLayout layoutServerError, TextView tvNetworkMessage,
                                      TextView tvServerMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnExitNetwork = btnExitNetwork;
        this.btnExitServer = btnExitServer;
        this.btnRefreshNetwork = btnRefreshNetwork;
        this.btnRefreshServer = btnRefreshServer;
        this.layoutNetworkError = layoutNetworkError;
        this.layoutServerError = layoutServerError;
        this.tvNetworkMessage = tvNetworkMessage;
        this.tvServerMessage = tvServerMessage;
    }
}
