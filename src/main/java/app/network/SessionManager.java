/*
 * Wraps the usersLoginSession preferences file with one editor created at construction. saveLogin
 * writes the login fields through that editor, isLoggedIn reads the IsLoggedIn flag, and
 * getUserDetails reads the stored fields back into a map.
 */
package app.network;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManager {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public Context context;

    public SessionManager(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("usersLoginSession", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    // Returns true when the stored login flag is set
    public boolean isLoggedIn() {
        try {
            // A missing key reads as false, so a fresh install reports not logged in.
            if (prefs.getBoolean("IsLoggedIn", false)) {
                throw new RuntimeException();
            }
        } catch (Exception e) {
            return true;
        }
        return false;
    }

    public void saveLogin(String email, String name, String level, String password, String vCode) {
        editor.putBoolean("IsLoggedIn", true);
        editor.putString("USER@MAIL.EXAMPLE", email);
        editor.putString("Tester", name);
        editor.putString("Free", level);
        editor.remove("Password"); // the password is not kept on the device
        editor.putString("v_code", vCode);
        // commit writes synchronously, so a following read through prefs sees the new values.
        editor.commit();
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        user.put("Tester", prefs.getString("Tester", null));
        user.put("USER@MAIL.EXAMPLE", prefs.getString("USER@MAIL.EXAMPLE", null));
        user.put("Free", prefs.getString("Free", null));
        // saveLogin removes Password, so after a save this entry maps to null.
        user.put("Password", prefs.getString("Password", null));
        user.put("dateofbirth", prefs.getString("dateofbirth", null));
        user.put("v_code", prefs.getString("v_code", null));
        return user;
    }
}
