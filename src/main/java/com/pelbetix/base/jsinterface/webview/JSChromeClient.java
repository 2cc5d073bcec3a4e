/*
 * Shows the page's JavaScript alert, confirm and prompt calls as app dialogs built by the shared
 * DialogHelper, and logs console messages. Each handler passes the WebView's JsResult to the
 * helper, which is responsible for finishing it. If the helper throws, the handler cancels the
 * result itself so the page's script is not left waiting. The static BasicPlugin.dialogType
 * decides which kind of dialog a prompt() becomes.
 */
package com.pelbetix.base.jsinterface.webview;

import android.content.Context;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pelbetix.base.jsinterface.plugins.BasicPlugin;
import com.pelbetix.base.jsinterface.utils.DialogHelper;
import com.fenvinor.school.util.LogUtils;

public class JSChromeClient extends WebChromeClient {

	protected com.pelbetix.base.jsinterface.utils.DialogHelper mDialogHelper;
	protected Context appContext = null;
	public static String LOG_TAG = JSChromeClient.class.getSimpleName();

	public JSChromeClient(Context context) {
		this.mDialogHelper = DialogHelper.getInstance();
		this.appContext = context;
	}

	public void addMessageToConsole(String message, int lineNumber, String sourceID) {
		LogUtils.e(LOG_TAG, sourceID + ": Line " + Integer.toString(lineNumber) + " : " + message);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		boolean retVal = false;

		try {
			// The helper's boolean goes back to the WebView: true means the app is handling the
			// dialog, false lets the WebView show its own. If the helper throws, the method
			// returns false.
			retVal = mDialogHelper.alert("Information", message, result);

		} catch (Exception e) {
			LogUtils.d("[DialogError]" + e.getMessage());
			result.cancel();
		}

		return retVal;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		boolean retVal = false;

		try {
			retVal = mDialogHelper.confirm("Confirm", message, result);

		} catch (Exception e) {
			LogUtils.d("[DialogError]" + e.getMessage());
			result.cancel();
		}

		return retVal;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		// Starts as true, so the default branch, which only cancels, still reports the prompt as
		// handled; the page's prompt() then gets no value.
		boolean retVal = true;

		try {

			// For example, 17 shows a select list titled BasicPlugin.dialogTitle, and any value
			// other than 0 or 16–21 cancels. Whatever sets these static fields must do so before
			// the page calls prompt().
			switch (BasicPlugin.dialogType) {
			case 0:
				// Standard input dialog
				retVal = mDialogHelper.inputDialog("Prompt", message, defaultValue, result);
				break;
			case 16:
				// Yes/No dialog
				retVal = mDialogHelper.dialogYesNo(BasicPlugin.dialogTitle, message, defaultValue, result);
				break;
			case 17:
				// Select list dialog
				retVal = mDialogHelper.selectList(BasicPlugin.dialogTitle, message, defaultValue, result);
				break;
			case 18:
				// Checkbox list dialog
				retVal = mDialogHelper.checkboxList(BasicPlugin.dialogTitle, message, defaultValue, result);
				break;
			case 19:
				// Date picker dialog
				retVal = mDialogHelper.datePickerDialog(BasicPlugin.dialogTitle, message, defaultValue, result);
				break;
			case 20:
				// Time picker dialog
				retVal = mDialogHelper.timePickerDialog(BasicPlugin.dialogTitle, message, defaultValue, result);
				break;
			case 21:
				// SeekBar dialog
				retVal = mDialogHelper.seekbarDialog(BasicPlugin.dialogTitle, message, defaultValue, result);
				break;

			default:
				result.cancel();
				break;
			}

		} catch (Exception e) {
			LogUtils.d("[DialogError]" + e.getMessage());
			result.cancel();
		}

		return retVal;
	}

	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {

		LogUtils.d("[onJsBeforeUnload]");

		// Returning false leaves beforeunload handling to the WebView's default.
		return false;
	}

}
