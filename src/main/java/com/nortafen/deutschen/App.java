/*
 * Application subclass that builds a single Billing object configured with a public key, exposes
 * it through getBilling, and stores itself in the static instance field during onCreate so
 * activities can reach that Billing.
 */
package com.nortafen.deutschen;

import android.app.Application;

import org.solovyev.android.checkout.Billing;

public class App extends Application{
    private final Billing mBilling = new Billing(this, new Billing.DefaultConfiguration() {
        @Override
        public String getPublicKey() {
            return BASE64_PUBLIC_KEY;
        }
    });

    public Billing getBilling(){
        return mBilling;
    }

    private static final String BASE64_PUBLIC_KEY =
            "YOUR_BASE64_PUBLIC_KEY";

    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
