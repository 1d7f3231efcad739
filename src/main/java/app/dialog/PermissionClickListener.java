/*
 * Handles every tappable view in PermissionDialog and picks its behavior from the action code
 * given at construction. Code 0 closes the dialog. Codes 1 and 2, for the icon and its label, flip
 * the dialog's showAgain flag, swap the icon and save the flag to shared preferences. Code 3 tries
 * a maker-specific auto-start or power screen, chosen by substring match on manufacturer plus
 * brand. Any other code opens a permission editor and falls back to the system app-details screen.
 * Codes 3 and above leave the dialog open.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import app.badge.AppPrefs;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.ui.MainActivity;

public final class PermissionClickListener implements View.OnClickListener {
   public final int action;
   public final PermissionDialog dialog;

   public PermissionClickListener(PermissionDialog dialog, int action) {
      this.action = action;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      PermissionDialog dialog = this.dialog;
        switch(action) {
            case 0:
                dialog.cancel();
                break;
            case 1:
                // XOR with true flips the flag. The icon shows bg_not_choose while showAgain is
                // true and bg_view_choose while it is false.
                dialog.showAgain = dialog.showAgain ^ true;
                if (dialog.showAgain) {
                    dialog.notShowAgainIcon.setImageResource(R.drawable.bg_not_choose);
                } else {
                    dialog.notShowAgainIcon.setImageResource(R.drawable.bg_view_choose);
                }

                // apply() writes in the background; PermissionDialog reads this key, with default
                // true, on its next onCreate.
                dialog.getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("ShowDialogAgain", dialog.showAgain).apply();
                break;
            case 2:
                // Same steps as action 1, so tapping the label works like tapping the icon.
                dialog.showAgain = dialog.showAgain ^ true;
                if (dialog.showAgain) {
                    dialog.notShowAgainIcon.setImageResource(R.drawable.bg_not_choose);
                } else {
                    dialog.notShowAgainIcon.setImageResource(R.drawable.bg_view_choose);
                }

                dialog.getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("ShowDialogAgain", dialog.showAgain).apply();
                break;
            case 3:
                String man = Build.MANUFACTURER;
                String brand = Build.BRAND;
                // Joining manufacturer and brand, then lowercasing, lets one substring check match
                // a name in either field, whatever its case.
                brand = (man + brand).toLowerCase();
                MainActivity context = dialog.permissionHelper.activity;

                // Open the vendor's auto-start / battery settings, falling back to the app settings
                if (brand.contains("asus")) {
                    try {
                        AppPrefs.startComponent(context, "com.asus.mobilemanager", "com.asus.mobilemanager.powersaver.PowerSaverSettings");
                    } catch (Exception e) {
                        AppPrefs.openAppSettings(context);
                    }
                } else if (brand.contains("xiaomi")) {
                    try {
                        AppPrefs.startComponent(context, "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
                    } catch (Exception e) {
                        AppPrefs.openAppSettings(context);
                    }
                } else if (brand.contains("letv")) {
                    try {
                        AppPrefs.startComponent(context, "com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity");
                    } catch (Exception e) {
                        AppPrefs.openAppSettings(context);
                    }
                } else if (brand.contains("honor")) {
                    try {
                        AppPrefs.startComponent(context, "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
                    } catch (Exception e) {
                        AppPrefs.openAppSettings(context);
                    }
                } else if (brand.contains("oppo")) {
                    try {
                        // Several component names are tried in turn. Each exception from
                        // startComponent moves on to the next name, and openAppSettings runs only
                        // after the last one fails.
                        AppPrefs.startComponent(context, "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
                    } catch (Exception e) {
                        try {
                            AppPrefs.startComponent(context, "com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity");
                        } catch (Exception ex) {
                            try {
                                AppPrefs.startComponent(context, "com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity");
                            } catch (Exception ex2) {
                                try {
                                    AppPrefs.startComponent(context, "com.oplus.battery", "com.oplus.powermanager.fuelgaue.PowerControlActivity");
                                } catch (Exception ex3) {
                                    AppPrefs.openAppSettings(context);
                                }
                            }
                        }
                    }
                } else if (brand.contains("vivo")) {
                    try {
                        // Three candidates are tried in order before the app-settings fallback.
                        AppPrefs.startComponent(context, "com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity");
                    } catch (Exception e) {
                        try {
                            AppPrefs.startComponent(context, "com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
                        } catch (Exception ex) {
                            try {
                                AppPrefs.startComponent(context, "com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager");
                            } catch (Exception ex2) {
                                AppPrefs.openAppSettings(context);
                            }
                        }
                    }
                } else if (brand.contains("nokia")) {
                    try {
                        AppPrefs.startComponent(context, "com.evenwell.powersaving.g3", "com.evenwell.powersaving.g3.exception.PowerSaverExceptionActivity");
                    } catch (Exception e) {
                        AppPrefs.openAppSettings(context);
                    }
                }
                break;
            default:
                // Tries the editor activity under two explicit class names, each time passing this
                // app's package name as extra_pkgname. If both fail, it opens the standard
                // application-details screen.
                Context act = dialog.permissionHelper.activity;
                Intent intent;
                try {
                    intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                    intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                    intent.putExtra("extra_pkgname", act.getPackageName());
                    act.startActivity(intent);
                } catch (Exception e) {
                    try {
                        intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                        intent.putExtra("extra_pkgname", act.getPackageName());
                        act.startActivity(intent);
                    } catch (Exception e2) {
                        intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Builds the package:<name> URI that ACTION_APPLICATION_DETAILS_SETTINGS
                        // needs to open this app's page.
                        Uri uri = Uri.fromParts("package", act.getPackageName(), null);
                        intent.setData(uri);
                        // This last start is outside any try, so if it throws, the exception
                        // leaves onClick.
                        act.startActivity(intent);
                    }
                }
        }

   }
}
