/*
 * Stand-in for the HiPermission library: checks one runtime permission and reports the answer
 * through PermissionCallback. It only looks at the current grant; it shows no dialog.
 */
package me.weyye.hipermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class HiPermission {
    private final Context context;

    private HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    /**
     * Granted → onGuarantee, otherwise → onDeny. The position of a single permission is 0.
     */
    public void checkSinglePermission(String permission, PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onGuarantee(permission, 0);
        } else {
            callback.onDeny(permission, 0);
        }
    }
}
