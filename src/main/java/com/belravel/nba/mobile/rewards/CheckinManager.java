/*
 * Records a check-in event with a remote server by posting an XML document and reporting the
 * outcome to an AccountRequestListener. startCheckinSequence keeps the subchannel values in static
 * fields. recordCheckin copies them into an event map, shows a spinner and hands the map to
 * recordAction, which runs requestSync on a new thread. requestSync builds the headers, query
 * parameter, body and URL, sends the request, and turns response code 200 into onSuccess and every
 * other code into onFailure. Both callbacks of recordCheckin hide the spinner and call
 * endCheckinSequence, which clears the stored values for the next check-in.
 */
package com.belravel.nba.mobile.rewards;

import android.content.Context;
import android.content.SharedPreferences;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.network.ConnectionFactory.RequestMethod;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.BelravelAccountManager.AccountRequestListener;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.util.config.Config;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CheckinManager{

	public static final String TAG = "Checkin";
	
	private static final String PATH = "/record";

	/**
	 * Base address of the server; requestSync appends PATH to it, so it must be assigned before
	 * recordAction runs.
	 */
	public static String SERVER_URL = "";

	 // Preferences file name
    public static final String PREFERENCES_FILE_NAME = "YC Mobile Checkin Preferences File Name";
    
    // Sync access ticket key
    public final static String PREFERENCE_ACCESS_TOKEN = "Belravel Checkin manager pref ticket";
    
    /**
     * These keys name the entries of the event map and, in getRequestXml, the XML elements of the
     * request body.
     */
    public final static String KEY_EVENT_TYPE = "Type";
    public final static String KEY_CHANNEL = "Channel";
    public final static String KEY_SUBCHANNEL = "SubChannel";
    public final static String KEY_SUBCHANNEL_DETAIL = "SubChannelDetail";
    
    private static SharedPreferences preferences;
    
    /**
     * True from startCheckinSequence until endCheckinSequence.
     */
    private static boolean checking_in;
    private static String subchannel = "";
    private static String subchannel_detail = "";
    
    private static Context context;

	public static void init(Context context) {

		CheckinManager.context = context;

	}

	
	/**
	 * Runs requestSync on a new thread, so this returns at once, the listener is called on that
	 * thread rather than the caller's, and the boolean result of requestSync is dropped.
	 */
	public static void recordAction(final AccountRequestListener listener, final HashMap<String, String> data) {

		(new Thread() {
			public void run() {

				requestSync(context, listener, data);

			}
		}).start();

	}

	
	/**
	 * Call before recordCheckin: the values kept here are what the next check-in request sends as
	 * SubChannel and SubChannelDetail.
	 */
	public static void startCheckinSequence(String subchannel, String subchannel_detail) {
		CheckinManager.subchannel = subchannel;
		CheckinManager.subchannel_detail = subchannel_detail;
		DLog.v("YCAuth|Loyalty|Gimbal", "CHECKIN SEQUENCE STARTED");
		CheckinManager.checking_in = true;
	}

	/**
	 * Resetting both strings keeps a later check-in from resending the subchannel values of this
	 * one.
	 */
	public static void endCheckinSequence() {
		DLog.v("YCAuth|Loyalty|Gimbal", "CHECKIN SEQUENCE ENDED");
		CheckinManager.checking_in = false;
		CheckinManager.subchannel = "";
		CheckinManager.subchannel_detail = "";
	}

	public static String getCheckinSubchannel() {
		return CheckinManager.subchannel;
	}

	public static String getCheckinSubchannelDetail() {
		return CheckinManager.subchannel_detail;
	}
	
	
	public static void recordCheckin(final YinzMenuActivity yinzMenuActivity) {
		
		
		HashMap<String, String> data = new HashMap<>();
		data.put(KEY_EVENT_TYPE, "checkin");
		data.put(KEY_CHANNEL, "Android");
		data.put(KEY_SUBCHANNEL, CheckinManager.subchannel);
		data.put(KEY_SUBCHANNEL_DETAIL, CheckinManager.subchannel_detail);
		
		
		// The spinner shown here is hidden in both callbacks below, and both also end the
		// sequence, so a failed check-in is not resent with the same subchannel values.
		yinzMenuActivity.postShowSpinner();
		
		recordAction(new AccountRequestListener(){

			@Override
			public void onSuccess(AccountRequestType type,
					Object responseData) {
				
				yinzMenuActivity.postHideSpinner();
				
				DLog.v("SSO|Checkin", "Sucessfully recorded action ");
				
				endCheckinSequence();
				
			}

			@Override
			public void onFailure(AccountRequestType type, int responseCode,
					SSOErrorResponse response) {
				
				yinzMenuActivity.postHideSpinner();
				
				DLog.v("SSO|Checkin", "Failed to record action ");
				endCheckinSequence();
			}
			
		}, data);
		
		
	}
	
	/**
	 * Blocks until the connection completes, which is why recordAction keeps it off its caller's
	 * thread; returns true only for response code 200 and reports every outcome through listener.
	 */
	private static boolean requestSync(Context context, AccountRequestListener listener, Object data) {


		RequestMethod method = RequestMethod.POST;

		String url = "";
		String body = "";
		
		//Default params and headers
		Map<String,String> params = new HashMap<String, String>();
		params.put("application", Config.APP_ID);

		Map<String,String> headers = getDefaultHeaders();
		

		body = getRequestXml(data);
		url = SERVER_URL + PATH;


		DLog.v(TAG, "Attempting 500Friends request at url: " + url + " method: " + method.toString());
		// The body is only sent for methods other than GET; method is fixed to POST above, so it
		// always goes out.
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
		// With no response data an empty Node is used, so the log line and the SSOErrorResponse
		// built below still get a node.
		if (connection.data != null){
			body_node = NodeFactory.nodeFromBytes(connection.data);
		} else {
			DLog.v("YCAuth", "Connection data is null");
			body_node = new Node();
		}
		DLog.v(TAG, "SERVER RESPONSE for type [" + "Checkin" + "]: " + body_node.toNetworkString());


		//Order blocks by response code
		if (connection.code == 200){

			// Success passes a null request type and the UserMessage child of the response to
			// onSuccess.
			final Node userMessage = body_node.getChildWithName("UserMessage");
			DLog.v("YCAuth", "Successfully recorded event, returning to caller");
			listener.onSuccess(null, userMessage);
			
			return true;
			
		} else if (connection.code == 401){

			body_node.getChildWithName("UserMessage"); 
			DLog.v("YCAuth", "Received 401 from server, default block");

			// When the server sent a body the error details come from it; otherwise the response
			// carries a fixed title and message.
			if (connection.data != null){
				body_node.getChildWithName("UserMessage");
				listener.onFailure(null, connection.code, new SSOErrorResponse(body_node, 401));
			} else {
				DLog.v("YCAuth", "Connection data null in /link 403 block, returning generic hardcoded message");
				listener.onFailure(null, connection.code, new SSOErrorResponse(body_node, 401, "Error", "There was a problem with this request.  Please try again later."));
			}
			
			return false;
		}
		else if (connection.code == 403){

			DLog.v("YCAuth", "Received 403 from server, default block");
			if (connection.data != null){
				body_node.getChildWithName("UserMessage");
				// 403 and the fallback below report AccountRequestType.REGISTER, while 401 above
				// reports a null type.
				listener.onFailure(AccountRequestType.REGISTER, connection.code, new SSOErrorResponse(body_node, 403));
			} else {
				DLog.v("YCAuth", "Connection data null in /link 403 block, returning generic hardcoded message");
				listener.onFailure(AccountRequestType.REGISTER, connection.code, new SSOErrorResponse(body_node, 403, "Error", "There was a problem with this request.  Please try again later."));
			}
			
			return false;
		}

		// Every code other than 200, 401 and 403 ends up here.
		DLog.v("YCAuth", "Failed to retrieve YC Ticket in request(), returning to caller");
		if (connection.data != null){
			body_node.getChildWithName("UserMessage");
			listener.onFailure(AccountRequestType.REGISTER, connection.code, new SSOErrorResponse(body_node, connection.code));
		} else {
			DLog.v("YCAuth", "COnnection data null, returning generic hardcoded message");
			listener.onFailure(AccountRequestType.REGISTER, connection.code, new SSOErrorResponse(body_node, connection.code, "Error", "There was a problem with this request.  Please try again later."));
		}
		
		return false;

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
			DLog.v("Checkin", "Loyalty Ticket Header attached");
			headers.put("X-BelraVel-Ticket", BelravelAccountManager.getCachedAccessTicket());
		}

		return headers;
	}

	/**
	 * Get the xml body of the record request
	 * 
	 * @param extra map of event values
	 * @return the xml body
	 */
	private static String getRequestXml(Object extra) {

		// The payload must be a HashMap holding a Type entry, since its value is lowercased with
		// no null check; Locale.US keeps the result free of locale-specific case rules, so
		// "Checkin" becomes "checkin" on any device.
		@SuppressWarnings("unchecked")
		HashMap<String, String> data = (HashMap<String, String>)extra;
		Node root;
		
		root = new Node("FiveHundredFriendsRecordRequest");
		Node event_type = new Node(KEY_EVENT_TYPE, data.get(KEY_EVENT_TYPE).toLowerCase(Locale.US));
		// Channel is always "Android" here, whatever the map holds under that key.
		Node channel = new Node(KEY_CHANNEL, "Android");

		Node subchannel = new Node(KEY_SUBCHANNEL, data.get(KEY_SUBCHANNEL));
		Node subchannel_detail = new Node(KEY_SUBCHANNEL_DETAIL, data.get(KEY_SUBCHANNEL_DETAIL));

		
		root.addChild(event_type);
		root.addChild(channel);
		root.addChild(subchannel);
		root.addChild(subchannel_detail);
	
		String xml = root.toNetworkString();
		
		DLog.v("Checkin", "Action report body xml generated [length = "+ xml.length() + "] : " + xml);
		// The declaration is prepended after logging, so the logged length counts only the element
		// markup.
		xml = "<?xml version=\"1.0\"?>" + xml;
		return xml;
	}

	
	/**
	 * Opens the preferences file once and caches it in a static field; later calls return the
	 * cached instance and do not use their context argument.
	 */
	private static SharedPreferences getSharedPreferences(Context context) {
		if (preferences == null) {
			preferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
		}
		return preferences;
	}

}
