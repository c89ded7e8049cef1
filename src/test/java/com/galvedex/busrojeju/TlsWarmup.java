package com.galvedex.busrojeju;

import javax.net.ssl.SSLContext;
import org.junit.runner.notification.RunListener;

/** Surefire listener: initialises JSSE before Robolectric installs Conscrypt, so the stand-in HTTPS server can start. */
public class TlsWarmup extends RunListener {
    public TlsWarmup() throws Exception { SSLContext.getDefault().createSSLEngine(); }
}
