/*
 * Shows a password-change web page and closes itself once the page reports a result. When a page
 * titled "Password Change Result" finishes loading, injected JavaScript passes the text of the
 * element with id "result" to a Java bridge object. The bridge parses that text as JSON. On
 * success it closes the view; otherwise it shows the message in an alert that closes the view when
 * dismissed.
 */
package com.fenralix.hsp.ui.view.more;

import android.content.DialogInterface;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.hangame.hsp.auth.lnc.LncInfoManager;
import com.hangame.hsp.auth.login.HSPSilosService;
import com.hangame.hsp.ui.DialogManager;
import com.hangame.hsp.ui.HSPUiUri;
import com.hangame.hsp.ui.view.HSPWebView;
import com.hangame.hsp.util.Log;
import com.hangame.hsp.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PasswordChangeWebView extends HSPWebView {

    private static final String TAG = "ToastLoginWebView";
    /**
     * The name under which the bridge object is exposed to page scripts, as window.passwordChange.
     * The script injected in onPageFinished depends on this name.
     */
    private final String mPasswordChange = "passwordChange";

    public PasswordChangeWebView(HSPUiUri uri) {
        super(uri);
        mWebView.addJavascriptInterface(new GetJsonJavaScriptInterface(), mPasswordChange);
    }

    /**
     * Methods marked JavascriptInterface can be called from the page's JavaScript.
     */
    public class GetJsonJavaScriptInterface
    {
        @JavascriptInterface
        public void getResultStatus(String response) {
            Log.d(TAG, "getResultStatus : " + response);
            try {
                JSONObject resJson = new JSONObject(response);

                String errorType = resJson.getString("errorType");

                // The check ignores case, so "Success" or "SUCCESS" also closes the view; any
                // other errorType shows the "msg" field.
                if (null != errorType && errorType.toLowerCase().equalsIgnoreCase("success")) {
                    closeView();
                } else {
                    DialogManager.showAlertDialogWithOkButton(resJson.getString("msg"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            closeView();
                        }
                    });
                }

            } catch (JSONException e) {
                // Text that is not JSON, or that lacks errorType (or msg on failure), throws
                // JSONException. The error is only printed, and the view stays open.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.d(TAG, "@@@@ view.getTitle() : " + view.getTitle() + " || url = " + url);
        // Only the result page triggers the bridge, and its title must match exactly.
        if ("Password Change Result".equals(view.getTitle())) {
            Log.d(TAG, "onPageFinished : " + url);
            view.loadUrl("javascript:window.passwordChange.getResultStatus(document.getElementById('result').innerHTML);");
        }
    }

    @Override
    protected String getWebUrl() {
        Map<String, Object> loginUrlMap = LncInfoManager.getLoginUrlMap();

        // Joins the login base URL from the map with a fixed path, then adds the parameters below
        // as a query string through the utility.
        return StringUtil.makeRequestURLString((String) loginUrlMap.get("toastLoginUrl") + "neidLogin.nhn", getPasswordParam(loginUrlMap));
    }

    private static Map<String, String> getPasswordParam (Map<String, Object> loginUrlMap) {

        Map<String, String> paramMap = new HashMap<String, String>();

        paramMap.put("clientId", LncInfoManager.getIdpClientId());
        paramMap.put("token", HSPSilosService.getExtraData());
        // String.valueOf turns a missing map entry into the text "null" rather than failing.
        paramMap.put("svcUrl", String.valueOf(loginUrlMap.get("paycoPwdChangeUrl")));

        return paramMap;
    }

    @Override
    protected void onBackButtonPressed() {
        // Back closes the whole view, whatever page is showing.
        closeView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
