/*
 * Controls what a WebView loads and when the SDK's JavaScript interface is attached to it.
 * loadSecureUrl is the entry point. shouldOverrideUrlLoadingInner first hands intent links and
 * other non-http(s) links to other apps. Only an address it leaves alone reaches
 * checkUrlAndInjectJsInterface, which attaches the interface when isSecureUrlCheck accepts the URL
 * and removes it otherwise, before the page loads. Attach state is kept per WebView in a static
 * SparseArray keyed by the view's hashCode, so repeated attaches are skipped until a removal
 * resets it.
 */
package com.welnemex.sdk.core.control;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.webkit.WebView;

import com.black.tools.log.BlackLog;
import com.welnemex.sdk.frame.IConfig;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class WebViewJsControl {
    /**
     * Each suffix starts with a dot, so subdomains match but the bare domain does not.
     */
    private final static String[] secureUrls = {
            ".alpha-portal.example",
            ".beta-portal.example",
            ".gamma-portal.example",
            ".delta-portal.example"
    };

    /**
     * True once the interface is attached, false after removal, absent for a view never seen.
     */
    private static SparseArray<Boolean> jsInterfaceEnabled = new SparseArray<>();

    public static boolean isSecureUrlCheck(String url) {
        return isSecureUrlCheck(url, false);
    }

    public static boolean isSecureUrlCheck(String url, boolean simpleCheck) {
        BlackLog.showLogD("WebViewJsControl isSecureUrlCheck -> url = " + url + " isSimple = " + simpleCheck);

        if (TextUtils.isEmpty(url)) return false;

        if (url.startsWith("http://test-host.example:8889/")) return true;

        if (url.startsWith("https://")) {
            if (simpleCheck) return true;

            if (url.startsWith("intent://"))
                return true;

            String host = Uri.parse(url).getHost();

            BlackLog.showLogD("WebViewJsControl isSecureUrlCheck -> host = " + host);

            if (TextUtils.isEmpty(host)) return false;

            host = host.toLowerCase(Locale.ROOT);

            for (String secure : secureUrls) {
                if (host.endsWith(secure))
                    return true;
            }
        }

        return false;
    }

    /**
     * Returns true when the URL was handled here and the WebView must not load it; false tells the
     * caller to load it normally.
     */
    public static boolean shouldOverrideUrlLoadingInner(WebView webView, String url){
        BlackLog.showLogD("WebViewJsControl shouldOverrideUrlLoadingInner -> url = " + url);

        List schemeList = Arrays.asList(new String[]{"http", "https"});

        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            BlackLog.showLogD("WebViewJsControl shouldOverrideUrlLoadingInner -> uri = " + uri.toString());

            if (uri != null) {

                BlackLog.showLogD("WebViewJsControl shouldOverrideUrlLoadingInner -> uri scheme= " + uri.getScheme());

                // Every intent: URL returns true, even when parsing throws, so the WebView never
                // loads one directly.
                if ("intent".equals(uri.getScheme())) {
                    try {
                        Intent intent = Intent.parseUri(uri.toString(),Intent.URI_INTENT_SCHEME);

                        if (intent != null) {
                            // A page may start only what a browser link could: no explicit
                            // component or selector.
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            PackageManager packageManager = webView.getContext().getPackageManager();
                            //Resolve the best activity to handle the intent if it's installed
                            ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

                            BlackLog.showLogD("WebViewJsControl shouldOverrideUrlLoadingInner -> info " + info);
                            BlackLog.showLogD("WebViewJsControl shouldOverrideUrlLoadingInner -> intent " + intent.getStringExtra("browser_fallback_url"));

                            // app installed
                            if (info != null) {
                                // An app matched the restricted intent, so it is started from the
                                // WebView's context.
                                webView.getContext().startActivity(intent);
                                return true;
                            } else {
                                // app not installed. load fallback url
                                String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                                BlackLog.showLogD("WebViewJsControl shouldOverrideUrlLoadingInner -> fallbackUrl " + fallbackUrl);

                                if (!TextUtils.isEmpty(fallbackUrl)) {
                                    // openWeb is false, so the store package is pinned only when
                                    // the store can handle the link.
                                    if (fallbackUrl.startsWith("market://")) {
                                        WebViewJsControl.startAppMarketWithUrl(webView.getContext(), fallbackUrl, false);
                                    } else {
                                        // The page chose this address: the JS interface stays
                                        // only for a secure one.
                                        if (!isSecureUrlCheck(fallbackUrl)) {
                                            removeJavascriptInterface(webView);
                                        }
                                        webView.loadUrl(fallbackUrl);
                                    }
                                }
                            }
                        }
                    } catch (Exception ignore) {

                    }
                    return true;
                }

                // Any other scheme, such as mailto or tel, goes to the system as a VIEW intent in
                // a new task; the match is case-sensitive.
                if (!schemeList.contains(uri.getScheme())) {
                    WebViewJsControl.startUrl(webView.getContext(), url, true);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * With a null interface nothing is attached or removed, so the view keeps whatever state it
     * had.
     */
    public static void checkUrlAndInjectJsInterface(WebView webView, String url, Object jsInterface) {
        if (jsInterface != null) {
            BlackLog.showLogD("WebViewJsControl checkUrlAndInjectJsInterface -> JsInterface:" + jsInterface.getClass().getName());

            if (WebViewJsControl.isSecureUrlCheck(url)) {
                addJavascriptInterface(webView, jsInterface);
                BlackLog.showLogW("WebViewJsControl checkUrlAndInjectJsInterface -> isSecureUrlCheck");
            } else {
                removeJavascriptInterface(webView);
                BlackLog.showLogW("WebViewJsControl checkUrlAndInjectJsInterface -> removeJavascriptInterface");
            }
        } else {
            BlackLog.showLogW("WebViewJsControl checkUrlAndInjectJsInterface -> JsInterface:null");
        }
    }

    /**
     * 安全检查，如果非安全URl屏蔽js接口。触发跳转
     * @param webView 目标WebView
     * @param url 跳转的url
     */
    public static void loadSecureUrl(WebView webView, String url, Object jsInterface) {
        if (TextUtils.isEmpty(url) || webView == null) return;

        // Override handling must come first so intent and custom-scheme links never reach loadUrl.
        if (WebViewJsControl.shouldOverrideUrlLoadingInner(webView, url)) return;

        WebViewJsControl.checkUrlAndInjectJsInterface(webView, url, jsInterface);

        webView.loadUrl(url);
    }

    public static void addJavascriptInterface(WebView webView, Object jsInterface) {
        BlackLog.showLogW("addJavascriptInterface:" + jsInterface.getClass().getName());
        if (webView == null) return;

        // An absent or false entry enables JavaScript and attaches the interface under the
        // configured name; a true entry skips both.
        Boolean enabled = jsInterfaceEnabled.get(webView.hashCode());
        if (enabled == null || !enabled) {
            jsInterfaceEnabled.put(webView.hashCode(), true);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(jsInterface, IConfig.getSdkWebJSInterfaceExposeName());

            BlackLog.showLogW("addJavascriptInterface:" + IConfig.getSdkWebJSInterfaceExposeName());
        }
    }

    public static void removeJavascriptInterface(WebView webView) {
        if (webView == null) return;
        webView.removeJavascriptInterface(IConfig.getSdkWebJSInterfaceExposeName());
        // Resetting the flag lets a later addJavascriptInterface attach the interface again.
        jsInterfaceEnabled.put(webView.hashCode(), false);
    }

    /**
     * True when any activity resolving the intent belongs to the given package.
     */
    public static boolean hasActivity(Context context, Intent intent, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : list) {
            if (resolveInfo.activityInfo.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static void startAppMarketWithUrl(Context context, String url, boolean openWeb) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // With openWeb true the store package is set without checking; if the start then
            // throws, the catch falls back to startUrl.
            if (openWeb || hasActivity(context, intent, "com.android.vending")) {
                intent.setPackage("com.android.vending");
            }

            // Needed because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ex) {
            try {
                startUrl(context, url, true);
            } catch (Exception ignore) {

            }
        }
    }

    public static void startUrl(Context context,String url, boolean newTask) {
        // A null context or empty URL does nothing, and a failed start is swallowed.
        if (context != null && !TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (newTask)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception ignore) {

            }
        }
    }
}
