/*
 * Builds an alert-style dialog in code. A title, a message, an optional confirm row and a cancel
 * row are appended in that order to contentLayout, with 1-pixel rows from createOverlay between
 * the blocks. The resource-id constructor resolves all three strings at once and shows the confirm
 * row. The String constructor has empty confirm text and shows only the cancel row. Clicks go to
 * ConfirmClickListener, which reports to ConfirmCallback by view id and cancels the dialog.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.custom.MyText;

public final class ConfirmDialog extends BaseDialog2 {
   public final ConfirmCallback callback;
   public final String confirmText;
   public final boolean showConfirm;
   public final String message;
   public final String title;

   public ConfirmDialog(Context context, int titleRes, int messageRes, int confirmRes, ConfirmCallback callback) {
      super(context);
      this.showConfirm = true;
      this.callback = callback;
      this.title = context.getString(titleRes);
      this.message = context.getString(messageRes);
      this.confirmText = context.getString(confirmRes);
   }

   public ConfirmDialog(Context context, String title, String message, ConfirmCallback callback) {
      super(context);
      this.callback = callback;
      this.title = title;
      this.message = message;
      this.showConfirm = false;
      this.confirmText = "";
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Action code for the confirm row's listener; ConfirmClickListener handles it the same way
      // as the cancel row's code 1.
      byte confirmAction = 0;
      int width = this.getContext().getResources().getDisplayMetrics().widthPixels;
      // All sizes scale with screen width. At 1080 px the margin is 43, the title's top margin is
      // 57 and its bottom margin is 7. Text is 46.44 px for the title and buttons and 35.64 px for
      // the message.
      int margin = width / 25;
      Context context = this.getContext();
      MyText textView = new MyText(context);
      textView.setTextColor(Color.BLACK);
      textView.setStyleText(600);
      float widthF = (float)width;
      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthF * 4.3F / 100.0F);
      android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(-2, -2);
      params.setMargins(margin, margin * 4 / 3, margin, margin / 6);
      this.contentLayout.addView(textView, params);
      textView.setText(this.title);
      // The title stays on one line as a marquee; setSelected(true) makes the marquee scroll
      // without focus.
      textView.setSingleLine();
      textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
      textView.setSelected(true);
      textView = new MyText(this.getContext());
      textView.setText(this.message);
      textView.setGravity(Gravity.CENTER_HORIZONTAL);
      textView.setTextColor(Color.BLACK);
      textView.setEllipsize(TextUtils.TruncateAt.END);
      textView.setStyleText(400);
      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.3F * widthF / 100.0F);
      params = new android.widget.LinearLayout.LayoutParams(-2, -2);
      params.setMargins(margin, 0, margin, margin * 4 / 3);
      this.contentLayout.addView(textView, params);
      // A full-width row, 1 pixel high, separates the message from the buttons.
      this.contentLayout.addView(this.createOverlay(), -1, 1);
      if (this.showConfirm) {
         textView = new MyText(this.getContext());
         // Id 123 marks the confirm row; ConfirmClickListener calls onConfirm only for this id.
         textView.setId(123);
         textView.setStyleText(600);
         textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.3F * widthF / 100.0F);
         textView.setTextColor(Color.parseColor("#3478f6"));
         textView.setText(this.confirmText);
         textView.setOnClickListener(new ConfirmClickListener(this, confirmAction));
         textView.setGravity(Gravity.CENTER);
         // Row height is 11.5% of width, about 124 px on a 1080 px screen.
         this.contentLayout.addView(textView, -1, (int)(11.5F * widthF / 100.0F));
         this.contentLayout.addView(this.createOverlay(), -1, 1);
      }

      textView = new MyText(this.getContext());
      // Any id other than 123 makes the listener call onCancel.
      textView.setId(124);
      textView.setStyleText(400);
      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.3F * widthF / 100.0F);
      textView.setTextColor(Color.parseColor("#3478f6"));
      textView.setText(R.string.cancel);
      ConfirmClickListener cancelListener = new ConfirmClickListener(this, 1);
      textView.setOnClickListener(cancelListener);
      textView.setGravity(Gravity.CENTER);
      this.contentLayout.addView(textView, -1, (int)(11.5F * widthF / 100.0F));
   }
}
