/*
 * Enrolls users with, and records check-in events on, a rewards server, posting XML on background
 * threads and reporting outcomes to an AccountRequestListener. No request is sent unless the
 * static ENABLED flag is true, and init must first store the context that enrollUser, the generic
 * error strings and the check-in success path use. A check-in runs startCheckinSequence,
 * recordCheckin and endCheckinSequence: the stored subchannel values go into the record request,
 * and the callbacks show the server's message or error in a popup before clearing them. request
 * starts requestSync on a new thread, which picks path and body by FFRequestType and maps the
 * response code to a callback.
 */
package com.belravel.nba.mobile.rewards;

import android.content.Context;
import android.content.SharedPreferences;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.network.ConnectionFactory.RequestMethod;
import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.BelravelAccountManager.AccountRequestListener;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.RegistrationData;
import com.belravel.nba.mobile.gimbal.Message;
import com.belravel.nba.mobile.gimbal.MessageCenterActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.steelers.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FiveHundredFriendsManager{
	
	/**
	 * Selects the path, the body built by getRequestXml and the success callback in requestSync.
	 */
	public static enum FFRequestType {
		ENROLL,
		RECORD;
	}
	
	public static enum FFEventType {
		CHECKIN,
		;
	}
	
	public static final String TAG = "FiveHundredFriends";
	
	public final static String PATH_ENROLL = "/enroll";
	public final static String PATH_RECORD = "/record";
	
	/**
	 * Base address of the server; PATH_ENROLL or PATH_RECORD is appended to it for each request.
	 */
	public static String SERVER_URL = "";
	public static String HUB_URL = "";
	 // Preferences file name
    public static final String PREFERENCES_FILE_NAME = "YC Mobile FF Preferences File Name";
    
    public final static String PREFERENCE_ACCESS_TOKEN = "Belravel ff manager pref ticket";

	/**
	 * Stored by init; enrollUser, requestSync's generic error strings and recordCheckin's success
	 * path read it, so init must run before them.
	 */
	private static Context context;
	private static SharedPreferences preferences;
	
	public final static String KEY_EVENT_TYPE = "Type";
    public final static String KEY_CHANNEL = "Channel";
    public final static String KEY_SUBCHANNEL = "SubChannel";
    public final static String KEY_SUBCHANNEL_DETAIL = "SubChannelDetail";
    
    private static boolean checking_in;
    private static String subchannel = "";
    private static String subchannel_detail = "";
	
	/**
	 * Gate for every network call here: while false, enrollUser, recordAction, request and
	 * requestSync return without sending anything.
	 */
	public static boolean ENABLED = false;


	public static void init(Context context) {
		
		FiveHundredFriendsManager.context = context;
			
	}
	
	
	public static void enrollUser(final AccountRequestListener listener, RegistrationData data) {

		if (!ENABLED){
			return;
		}
		
		// The authentication type is set before the enroll request starts, whatever the request's
		// outcome.
		BelravelAccountManager.setAuthType(context, AuthenticationType.FIVE_HUNDRED_FRIENDS);
		request(context, FFRequestType.ENROLL, listener, data);
	}
	
	
	public static void recordAction(final AccountRequestListener listener, HashMap<String, String> data) {

		if (!ENABLED){
			return;
		}
		
		request(context, FFRequestType.RECORD, listener, data);
	}
	
	
	public static void startCheckinSequence(String subchannel, String subchannel_detail) {
		FiveHundredFriendsManager.subchannel = subchannel;
		FiveHundredFriendsManager.subchannel_detail = subchannel_detail;
		DLog.v("YCAuth|Loyalty|Gimbal", "CHECKIN SEQUENCE STARTED");
		checking_in = true;
	}

	public static void endCheckinSequence() {
		DLog.v("YCAuth|Loyalty|Gimbal", "CHECKIN SEQUENCE ENDED");
		checking_in = false;
		subchannel = "";
		subchannel_detail = "";
	}

	/**
	 * Reports whether a check-in was started and not yet ended, logging the answer.
	 */
	public static boolean checkinPending() {
		DLog.v("YCAuth|Loyalty|Gimbal", "Checkin is pending: " + checking_in);
		return checking_in;
	}

	public static String getCheckinSubchannel() {
		return subchannel;
	}

	public static String getCheckinSubchannelDetail() {
		return subchannel_detail;
	}
	
	
	/**
	 * The request carries whatever subchannel values startCheckinSequence stored, so it is meant
	 * to follow that call.
	 */
	public static void recordCheckin(final YinzMenuActivity menuActivity) {
		
		
		HashMap<String, String> data = new HashMap<>();
		data.put(KEY_EVENT_TYPE, "checkin");
		data.put(KEY_CHANNEL, "Android");
		data.put(KEY_SUBCHANNEL, subchannel);
		data.put(KEY_SUBCHANNEL_DETAIL, subchannel_detail);
		
		// While disabled nothing is recorded, so no spinner is shown and the sequence ends here.
		if (!ENABLED){
			endCheckinSequence();
			return;
		}
		
		menuActivity.postShowSpinner();
		
		recordAction(new AccountRequestListener(){

			@Override
			public void onSuccess(AccountRequestType type,
					Object responseData) {
				
				// requestSync reports a successful record with a null type, so this branch handles
				// it: the UserMessage node gives the popup's Title and Content, the same text goes
				// into the message inbox, and the sequence ends.
				if (type == null){

					menuActivity.postHideSpinner();
					
					final Node userMessage = (Node)responseData;

					Popup.actionPopup(menuActivity, menuActivity.mainHandler, userMessage.getTextForChild("Title"), userMessage.getTextForChild("Content"), new Runnable(){
						public void run() { } },
						"OK");
					
					DLog.v("SSO|FiveHundredFriends", "Sucessfully recorded action and adding message to inbox: " + userMessage.getTextForChild("Content"));
					
					MessageCenterActivity.addToMessageInbox(context, new Message(userMessage.getTextForChild("Title"), userMessage.getTextForChild("Content"), ""));
					endCheckinSequence();

				}
			}

			@Override
			public void onFailure(AccountRequestType type, int responseCode,
					SSOErrorResponse response) {
				
				// The popup shows the title and message of the SSOErrorResponse, which requestSync
				// builds from the server body or, without one, from the generic error strings.
				menuActivity.postHideSpinner();

				Popup.actionPopup(menuActivity, menuActivity.mainHandler, response.errorTitle, response.errorMessage, new Runnable(){
					public void run() { } },
					"OK");

				endCheckinSequence();
			}
			
		}, data);
		
		
	}
	

	/**
	 * Convenience overload that passes null as the request payload.
	 */
	private static void request(final Context context, final FFRequestType type, final AccountRequestListener listener) {

		request(context, type, listener, null);

	}

	/**
	 * Starts requestSync on a new thread, so the caller returns at once, the listener runs on that
	 * thread and requestSync's boolean result is dropped.
	 */
	private static void request(final Context context, final FFRequestType type, final AccountRequestListener listener, final Object data) {

		if (!ENABLED){
			return;
		}
		
		(new Thread() {
			public void run() {

				requestSync(context, type, listener, data);

			}
		}).start();

	}
	
	/**
	 * ENABLED is checked again because it is a public static field that can change between request
	 * and the start of this thread; the call blocks on the connection and returns true only for
	 * code 200.
	 */
	private static boolean requestSync(Context context, FFRequestType type, final AccountRequestListener listener, Object data) {

		if (!ENABLED){
			return false;
		}
		
		RequestMethod method = RequestMethod.POST;

		String url = "";
		String body = "";
		
		//Default params and headers
		Map<String,String> params = new HashMap<String, String>();
		params.put("application", Config.APP_ID);

		Map<String,String> headers = getDefaultHeaders();
		

		//Params and url body for each request type
		switch (type){
		case ENROLL:

			// ENROLL needs a RegistrationData payload and RECORD a HashMap of event values; each
			// cast throws ClassCastException on any other type.
			RegistrationData userInfo = (RegistrationData)data;
			
			body = getRequestXml(FFRequestType.ENROLL, userInfo);

			url = SERVER_URL + PATH_ENROLL;

			break;
		case RECORD:

			url = SERVER_URL + PATH_RECORD;
			
			body = getRequestXml(FFRequestType.RECORD, data);
			
			break;
		}

		DLog.v(TAG, "Attempting 500Friends request at url: " + url + " method: " + method.toString());
		// The body is only sent for methods other than GET; method is fixed to POST, so it always
		// goes out.
		final Connection connection = ConnectionFactory.getConnection(
				url, 
				method,
				method == RequestMethod.GET  ? null : body.getBytes(),
				headers, 
				params, 
				false, 
				false, 
				true,
				30000,
				30000);

		DLog.v(TAG, "500Friends request response code: " + connection.code);
		Node body_node;
		// With no response data an empty Node is used, so logging and the SSOErrorResponse objects
		// below still get a node.
		if (connection.data != null){
			body_node = NodeFactory.nodeFromBytes(connection.data);
		} else {
			DLog.v("YCAuth", "Connection data is null");
			body_node = new Node();
		}
		DLog.v(TAG, "SERVER RESPONSE for type [" + type.name() + "]: " + body_node.toNetworkString());


		//Order blocks by response code
		if (connection.code == 200){

			// On 200, ENROLL reports AccountRequestType.REGISTER with no data, while RECORD
			// reports a null type with the UserMessage node that recordCheckin's callback reads.
			switch (type){

			case ENROLL:
				
				DLog.v("YCAuth", "Successfully registered with 500Friends, return to caller");
				listener.onSuccess(AccountRequestType.REGISTER, null);
				break;

			case RECORD:
				
				final Node userMessage = body_node.getChildWithName("UserMessage");

				DLog.v("YCAuth", "Successfully recorded event to 500Friends, returning to caller");
				
					listener.onSuccess(null, userMessage);

				break;

			}

			return true;

		}

		else if (connection.code == 401){

			body_node.getChildWithName("UserMessage"); 
			switch (type){

			case ENROLL:
				break;

			case RECORD:
				break;
			}

			DLog.v("YCAuth", "Received 401 from server, default block");

			// 401 is reported with a null type; without a response body the title and message come
			// from the app's generic error string resources.
			if (connection.data != null){
				body_node.getChildWithName("UserMessage");
				listener.onFailure(null, connection.code, new SSOErrorResponse(body_node, 401));
			} else {
				DLog.v("YCAuth", "Connection data null in /link 403 block, returning generic hardcoded message");
				listener.onFailure(null, connection.code, new SSOErrorResponse(body_node, 401, context.getResources().getString(R.string.generic_error_title), context.getResources().getString(R.string.yc_account_generic_request_error)));
			}
			
			return false;
		}
		else if (connection.code == 403){

			switch (type){

			case ENROLL:
				break;

			case RECORD:
				break;
			}

			DLog.v("YCAuth", "Received 403 from server, default block");
			if (connection.data != null){
				body_node.getChildWithName("UserMessage");
				// 403 and the fallback below report the type from fromFFRequestType, which is
				// REGISTER for both request types.
				listener.onFailure(fromFFRequestType(type), connection.code, new SSOErrorResponse(body_node, 403));
			} else {
				DLog.v("YCAuth", "Connection data null in /link 403 block, returning generic hardcoded message");
				listener.onFailure(fromFFRequestType(type), connection.code, new SSOErrorResponse(body_node, 403, context.getResources().getString(R.string.generic_error_title), context.getResources().getString(R.string.yc_account_generic_request_error)));
			}
			
			return false;
		}


		// Every code other than 200, 401 and 403 is reported here as a failure.
		DLog.v("YCAuth", "Failed to retrieve YC Ticket in request(), returning to caller");
		if (connection.data != null){
			body_node.getChildWithName("UserMessage");
			listener.onFailure(fromFFRequestType(type), connection.code, new SSOErrorResponse(body_node, connection.code));
		} else {
			DLog.v("YCAuth", "COnnection data null, returning generic hardcoded message");
			listener.onFailure(fromFFRequestType(type), connection.code, new SSOErrorResponse(body_node, connection.code, context.getResources().getString(R.string.generic_error_title), context.getResources().getString(R.string.yc_account_generic_request_error)));
		}

		return false;

	}

	/**
	 * Logs the response and returns null for both request types; ENROLL falls through to RECORD's
	 * break.
	 */
	private static Object handleResponse(final Context context, final Node responseNode, final FFRequestType type) {
		DLog.v("YCAuth|Five", "Handling Response: " + responseNode.toNetworkString());
		
		Object returnData = null;
		switch (type){

		case ENROLL:

		case RECORD:
			break;

		}

		return returnData;
	}

    /**
     * Every FFRequestType, and the default branch, maps to AccountRequestType.REGISTER, so
     * failures from enroll and record carry the same type.
     */
    public static AccountRequestType fromFFRequestType(FFRequestType type) {
    	
    	AccountRequestType refType;
    	switch (type) {
		case ENROLL:
			refType = AccountRequestType.REGISTER;
			break;
		case RECORD:
			refType = AccountRequestType.REGISTER;
			break;
		default:
			refType = AccountRequestType.REGISTER;
			break;
		}
    	
		return refType;
    }


	/**
	 * Builds the default request headers; a Belravel Ticket is added
	 * if the user is authenticated
	 * 
	 * @return A Map of headers
	 */
	private static Map<String,String> getDefaultHeaders() {
	

		//Headers
		Map<String,String> headers = new HashMap<String,String>();
		// Requests and responses are XML, and Connection: close signals that the connection closes
		// after this exchange.
		headers.put("Content-Type","application/xml");
		headers.put("Accept","application/xml");
		headers.put("Connection", "close");

		//Attach ticket to header if available
		if (BelravelAccountManager.isUserAuthenticated()){
			DLog.v(TAG, "Loyalty Ticket Header attached");
			headers.put("X-BelraVel-Ticket", BelravelAccountManager.getCachedAccessTicket());
		}

		return headers;
	}

	/**
	 * Get the xml body of the request
	 * 
	 * @param type the request type
	 * @param extra registration data for enroll, a map of event values for record
	 * @return the xml body
	 */
	private static String getRequestXml(FFRequestType type, Object extra) {

		Node root;
		String xml = "";
		
		switch (type){
		
		case ENROLL:
			
			// The enroll body carries AppId, Email and Password; its log line gives only the
			// length, not the body holding the password.
			RegistrationData user = (RegistrationData)extra;

			root = new Node("FiveHundredFriendsEnrollRequest");
			Node appId = new Node("AppId", Config.APP_ID);
			Node email = new Node("Email", user.getEmail());
			Node password = new Node("Password", user.getPassword());

			
			root.addChild(appId);
			root.addChild(email);
			root.addChild(password);
			xml = root.toNetworkString();
			DLog.v(TAG, "Auth xml generated [length = " + xml.length() + "]");
			xml = "<?xml version=\"1.0\"?>" + xml;
			break;
			
		case RECORD:
			
			@SuppressWarnings("unchecked")
			HashMap<String, String> data = (HashMap<String, String>)extra;
			root = new Node("FiveHundredFriendsRecordRequest");
			Node event_type = new Node(KEY_EVENT_TYPE, data.get(KEY_EVENT_TYPE).toLowerCase(Locale.US));
			Node channel = new Node(KEY_CHANNEL, "Android");
	
			Node subchannel = new Node(KEY_SUBCHANNEL, data.get(KEY_SUBCHANNEL));
			Node subchannel_detail = new Node(KEY_SUBCHANNEL_DETAIL, data.get(KEY_SUBCHANNEL_DETAIL));
	
			
			root.addChild(event_type);
			root.addChild(channel);
			root.addChild(subchannel);
			root.addChild(subchannel_detail);
		
			xml = root.toNetworkString();
			
			DLog.v(TAG, "Action report body xml generated [length = "+ xml.length() + "] : " + xml);
			// The XML declaration is prepended after logging, so the logged length leaves it out.
			xml = "<?xml version=\"1.0\"?>" + xml;
			break;
		}

		return xml;
	}

	
	/**
	 * Opens the preferences file once and caches it statically; later calls ignore their context
	 * and return the cached instance.
	 */
	private static SharedPreferences getSharedPreferences(Context context) {
		if (preferences == null) {
			preferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
		}
		return preferences;
	}

}
