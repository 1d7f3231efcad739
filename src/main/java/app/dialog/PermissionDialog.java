/*
 * Shows a permission help dialog at four fifths of screen width and routes each of its five
 * tappable views to a PermissionClickListener with its own action code, 0 to 4. onCreate first
 * loads showAgain from shared preferences; the listener then flips and saves it. notShowAgainIcon
 * is kept so the listener can swap its image.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.callback.AdEventHandler;
import app.lockscreen.util.AppUtils;

import com.zenritec.ios.lockscreen.R;

public final class PermissionDialog extends BaseDialog2 {
   /**
    * Loaded in onCreate with a default of true; PermissionClickListener flips it and writes it
    * back.
    */
   public boolean showAgain;
   public final AdEventHandler permissionHelper;
   public ImageView notShowAgainIcon;

   public PermissionDialog(Context context, AdEventHandler permissionHelper) {
      super(context);
      this.permissionHelper = permissionHelper;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Read before any listener is attached, because actions 1 and 2 flip this value.
      this.showAgain = this.getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE).getBoolean("ShowDialogAgain", true);
      int width = this.getContext().getResources().getDisplayMetrics().widthPixels;
      Context context = this.getContext();
      LinearLayout root = new LinearLayout(context);
      root.setGravity(Gravity.CENTER);
      this.setContentView(root);
      View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_permission_china, (ViewGroup) null);
      // Corner radius is width/20 and panel width is four fifths of the screen; on a 1080 px
      // screen that gives 54 px and 864 px.
      view.setBackground(AppUtils.createRoundedDrawable(Color.WHITE, 4.0F * (float)width / 80.0F));
      root.addView(view, width * 4 / 5, -2);
      view.findViewById(R.id.im_close).setOnClickListener(new PermissionClickListener(this, 0));
      this.notShowAgainIcon = view.findViewById(R.id.im_not_show_again);
      this.notShowAgainIcon.setOnClickListener(new PermissionClickListener(this, 1));
      view.findViewById(R.id.tv_not_show_again).setOnClickListener(new PermissionClickListener(this, 2));
      view.findViewById(R.id.l_auto_start).setOnClickListener(new PermissionClickListener(this, 3));
      view.findViewById(R.id.l_background).setOnClickListener(new PermissionClickListener(this, 4));
   }

}
