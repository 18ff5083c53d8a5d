/*
 * Talks to the account service and keeps the last successful reply as the signed-in account.
 * signIn, register and updateProfileSegment build XML request bodies from Nodes, and
 * getProfileSegment sends a GET. request runs each on its own thread, adds the app id and, when
 * signed in, the stored ticket as headers, and on a 200 with parseable XML stores the raw reply in
 * preferences before calling back. Every getter re-reads and re-parses that stored XML, so the
 * user's state is whatever the last stored reply says; signed in means it carries a non-empty
 * Ticket attribute.
 */
package com.belravel.nba.mobile.accounts;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.common.android.util.KeyValuePair;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.ProfileData;
import com.belravel.nba.mobile.accounts.data.RegistrationData;
import com.belravel.nba.mobile.util.config.Config;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The signed-in user. Signing in, registering and updating the profile POST XML to the account
 * service under the backend base URL; its Account reply (Ticket and YinzId attributes, FirstName,
 * LastName, City, Email, one Feature element per feature the account may use and the profile's
 * Segment elements) is kept in
 * preferences until the next reply replaces it. Listeners are called on the request's thread.
 */
public class BelravelAccountManager {
    /**
     * Appended to Config.getBaseUrl() to form each request URL.
     */
    public static final String PATH_LOGIN = "accounts/login";
    public static final String PATH_REGISTER = "accounts/register";
    public static final String PATH_PROFILE = "accounts/profile";

    private static final String PREFERENCES = "belravel account";
    /**
     * Holds the raw XML of the last successful reply, which account() parses on each read.
     */
    private static final String KEY_ACCOUNT = "account";
    /**
     * Holds the enum name of the AuthenticationType given to setAuthType.
     */
    private static final String KEY_AUTH_TYPE = "authentication type";

    public interface AccountRequestListener {
        void onSuccess(AccountRequestType type, Object responseData);

        void onFailure(AccountRequestType type, int responseCode, SSOErrorResponse response);
    }

    /**
     * Sends <Login><Email>e</Email><Password>p</Password></Login>; toNetworkString escapes &, <, >
     * and double quotes inside the values.
     */
    public static void signIn(String email, String password, AccountRequestListener listener) {
        Node login = new Node("Login");
        login.addChild(new Node("Email", email));
        login.addChild(new Node("Password", password));
        request(AccountRequestType.LOGIN, PATH_LOGIN, login, listener);
    }

    public static void register(RegistrationData data, AccountRequestListener listener) {
        Node registration = new Node("Register");
        registration.addChild(new Node("FirstName", data.getFirstName()));
        registration.addChild(new Node("LastName", data.getLastName()));
        registration.addChild(new Node("Email", data.getEmail()));
        registration.addChild(new Node("Password", data.getPassword()));
        request(AccountRequestType.REGISTER, PATH_REGISTER, registration, listener);
    }

    /** Sets the given fields of one profile segment. */
    public static void updateProfileSegment(String segment, List<KeyValuePair> keyValuePairs, AccountRequestListener listener) {
        Node profile = new Node("Profile");
        profile.attributes.put("Segment", segment);
        for (KeyValuePair pair : keyValuePairs) {
            // Each pair becomes one Field child: key phone with value 555 gives <Field
            // Name="phone">555</Field> inside <Profile Segment="...">.
            Node field = new Node("Field", pair.value);
            field.attributes.put("Name", pair.key);
            profile.addChild(field);
        }
        request(AccountRequestType.UPDATE_PROFILE_SEGMENT, PATH_PROFILE, profile, listener);
    }

    /**
     * Fetches the profile (GET PATH_PROFILE?segment=) and hands the ProfileData to the listener;
     * with useStored, a profile already kept answers without a request.
     */
    public static void getProfileSegment(String segment, AccountRequestListener listener, boolean useStored) {
        // With useStored and a stored ticket, the listener is called at once on the caller's
        // thread with the whole stored account, whatever segment was asked for; otherwise a
        // request goes out.
        if (useStored && isUserAuthenticated()) {
            listener.onSuccess(AccountRequestType.GET_PROFILE_SEGMENT, getStoredUserProfile());
            return;
        }
        // Uri.encode escapes the segment for the query string, so a space becomes %20; the null
        // body makes request use GET.
        request(AccountRequestType.GET_PROFILE_SEGMENT, PATH_PROFILE + "?segment=" + Uri.encode(segment), null, listener);
    }

    /** The signed-in user's profile; an empty one when signed out. */
    public static ProfileData getStoredUserProfile() {
        // When signed out, an empty Node means every ProfileData lookup finds nothing instead of
        // reading a stored account.
        return new ProfileData(isUserAuthenticated() ? account() : new Node());
    }

    /** POSTs body, or GETs when there is none. */
    private static void request(final AccountRequestType type, final String path, final Node body, final AccountRequestListener listener) {
        new Thread(() -> {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-BelraVel-AppId", Config.APP_ID);
            // The ticket header goes out only when the stored account has a ticket, so signing in
            // or registering while signed out sends none.
            if (isUserAuthenticated()) {
                headers.put("X-BelraVel-Ticket", getCachedAccessTicket());
            }
            Connection connection = ConnectionFactory.getConnection(Config.getBaseUrl() + path,
                    body == null ? ConnectionFactory.RequestMethod.GET : ConnectionFactory.RequestMethod.POST,
                    body == null ? null : body.toNetworkString().getBytes(StandardCharsets.UTF_8), headers, null, false, false, false);
            // Parsed before the status check so a failure can pass the error body on to
            // SSOErrorResponse; reply is null when the body is missing or not XML.
            Node reply = NodeFactory.nodeFromBytes(connection.data);
            if (connection.code == 200 && reply != null) {
                // A successful reply of any request type replaces the stored account; apply writes
                // to disk later, but the in-memory preferences change at once, so the next getter
                // already sees it.
                preferences().edit().putString(KEY_ACCOUNT, new String(connection.data, StandardCharsets.UTF_8)).apply();
                // Profile fetches are wrapped in ProfileData; every other type gets the parsed
                // reply Node.
                listener.onSuccess(type, type == AccountRequestType.GET_PROFILE_SEGMENT ? new ProfileData(reply) : reply);
            } else {
                // Any other status, or a 200 whose body is not XML, fails with the status code and
                // a reply that may be null.
                listener.onFailure(type, connection.code, new SSOErrorResponse(reply, connection.code));
            }
        }, "account").start();
    }

    /** Which service the user's account signs in with from now on. */
    public static void setAuthType(Context context, AuthenticationType type) {
        // Opens the preferences file of the same name as preferences() through the given context,
        // so both reach the same store.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(KEY_AUTH_TYPE, type.name()).apply();
    }

    private static SharedPreferences preferences() {
        return BaseApplication.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static Node account() {
        String xml = preferences().getString(KEY_ACCOUNT, null);
        // Nothing stored and an unparsable string both give an empty Node, so getters chain
        // without null checks: child text reads "" and attributes read null.
        Node account = xml == null ? null : NodeFactory.nodeFromBytes(xml.getBytes(StandardCharsets.UTF_8));
        return account == null ? new Node() : account;
    }

    public static String getCachedAccessTicket() {
        return account().getAttributeWithName("Ticket");
    }

    public static boolean isUserAuthenticated() {
        // TextUtils.isEmpty treats a missing Ticket and an empty one alike as signed out.
        return !TextUtils.isEmpty(getCachedAccessTicket());
    }

    public static boolean isFeatureAuthenticated(String featureId) {
        Set<String> features = new HashSet<>();
        // Collects the text of every Feature child; an account with none, or the empty Node when
        // signed out, grants no feature.
        for (Node feature : account().getChildrenWithName("Feature")) {
            features.add(feature.text);
        }
        return features.contains(featureId);
    }

    public static String getUserFullName() {
        // Parses the stored account twice; trim drops the joining space when one name is missing,
        // so a first name alone comes back unpadded and neither gives "".
        return (account().getTextForChild("FirstName") + " " + account().getTextForChild("LastName")).trim();
    }

    public static String getUserCity() {
        return account().getTextForChild("City");
    }

    public static String getUserEmail() {
        return account().getTextForChild("Email");
    }

    public static String getYinzId() {
        return account().getAttributeWithName("YinzId");
    }
}
