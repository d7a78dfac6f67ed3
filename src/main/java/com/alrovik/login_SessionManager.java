/*
 * Stores a login flag and five user details in the private SharedPreferences file sm_fareast,
 * reads them back, and opens Login or Fareast_Islami_Life through startActivity.
 * createLoginSessionsm writes all the values together with the flag, isLoggedIn and checkLogin
 * read the flag, and logoutUser wipes the whole file. Each instance holds its own Editor taken at
 * construction time.
 */
package com.alrovik;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

public class login_SessionManager {

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREF_NAME = "sm_fareast";
    private static final String IS_LOGIN = "login_user";
    public static final String KEY_EMP_TYPE = "EMP_TYPE";
    public static final String KEY_EMP_CODE = "EMP_CODE";
    public static final String KEY_EMP_NAME = "EMP_NAME";
    public static final String KEY_EMP_MOBILE = "EMP_MOBILE";
    public static final String KEY_EMAIL = "EMAIL";


    public login_SessionManager(Context context) {

        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void createLoginSessionsm(String emp_type, String emp_code, String emp_name, String emp_mobile,String email) {
        // The flag and all five values are written in one commit. commit saves them synchronously,
        // so they are stored by the time the method returns.
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_EMP_TYPE, emp_type);
        editor.putString(KEY_EMP_CODE, emp_code);
        editor.putString(KEY_EMP_NAME, emp_name);
        editor.putString(KEY_EMP_MOBILE, emp_mobile);
        editor.putString(KEY_EMAIL, email);
        editor.commit();
    }

    public boolean checkLogin() {

        // The method returns false whether or not the flag is set. It also opens Login when the
        // flag is not set.
        if (!this.isLoggedIn()) {
            Intent i = new Intent(_context, Login.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.setFlags(i.FLAG_ACTIVITY_NEW_TASK);
            _context.startActivity(i);

        }
        return false;
    }

    public HashMap<String, String> getUserDetails() {
        // Each of the five keys is always present in the map; a value that was never stored maps
        // to null.
        HashMap<String, String> uesr = new HashMap<String, String>();
        uesr.put(KEY_EMP_TYPE, pref.getString(KEY_EMP_TYPE, null));
        uesr.put(KEY_EMP_CODE, pref.getString(KEY_EMP_CODE, null));
        uesr.put(KEY_EMP_NAME, pref.getString(KEY_EMP_NAME, null));
        uesr.put(KEY_EMP_MOBILE, pref.getString(KEY_EMP_MOBILE, null));
        uesr.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        return uesr;
    }

    public void logoutUser() {

        // clear removes every key in sm_fareast, including the login flag, so isLoggedIn returns
        // false afterwards.
        editor.clear();
        editor.commit();
        Intent i = new Intent(_context, Fareast_Islami_Life.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.setFlags(i.FLAG_ACTIVITY_NEW_TASK);
        _context.startActivity(i);

    }

    // Check for login
    public boolean isLoggedIn() {
        // Defaults to false when the flag was never written or after logoutUser has cleared the
        // file.
        return pref.getBoolean(IS_LOGIN, false);
    }
}
