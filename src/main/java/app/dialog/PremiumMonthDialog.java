/*
 * Inflates the offer layout at 88% of screen width, paints the title with a two-color gradient and
 * wires two buttons through RunnableClickListener. updatePrices fills the two price labels, and
 * onCreate calls it once the labels exist.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenritec.ios.lockscreen.R;

/**
 * A dialog offering the monthly premium subscription.
 * <p>
 * It shows the prices and lets the user dismiss the dialog or go premium.
 */
public final class PremiumMonthDialog extends BaseDialog2 {
   public TextView firstPriceView;
   public TextView salePriceView;
   public final Runnable onGoPremium;
   /**
    * Divided by 1,000,000 for the sale label and by 500,000 for the first-price label, so the
    * first price shows as twice the sale price.
    */
   public long price;
   public String currency;

   public PremiumMonthDialog(Context context, Runnable onGoPremium) {
      super(context);
      this.onGoPremium = onGoPremium;
   }


   /**
    * Returns early before onCreate has found the labels, or while currency is unset, so it can be
    * called again after price and currency are set. Integer division drops fractions: a price of
    * 4,990,000 gives 4 for the sale label and 9 for the first-price label, each followed by a
    * space and the currency.
    */
   public final void updatePrices() {
      if (this.firstPriceView == null || this.currency == null) {
         return;
      }

      String salePriceText = this.price/1000000 + " " + this.currency;

      this.salePriceView.setText(salePriceText);

      String firstPriceText = this.price/(500000) + " " + this.currency;

      this.firstPriceView.setText(firstPriceText);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      int width = this.getContext().getResources().getDisplayMetrics().widthPixels;
      Context context = this.getContext();
      LinearLayout root = new LinearLayout(context);
      root.setGravity(Gravity.CENTER);
      this.setContentView(root);
      View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_premium_month, (ViewGroup) null);
      root.addView(view, new android.widget.LinearLayout.LayoutParams(width * 88 / 100, -2));
      TextView titleView = view.findViewById(R.id.tv_title);
      // The gradient runs from the origin to half the width across and 11% of the width down,
      // clamped past both ends. Once the shader is set, it gives the drawn colors rather than the
      // text color.
      LinearGradient gradient = new LinearGradient(0.0F, 0.0F, (float)width / 2.0F, (float)width * 11.0F / 100.0F, new int[]{Color.parseColor("#26CBFF"), Color.parseColor("#6980FD")}, null, Shader.TileMode.CLAMP);
      titleView.getPaint().setShader(gradient);
      titleView.setTextColor(Color.BLACK);
      view.findViewById(R.id.tv_maybe).setOnClickListener(new RunnableClickListener(this, 0));
      view.findViewById(R.id.tv_go_premium).setOnClickListener(new RunnableClickListener(this, 1));
      this.firstPriceView = view.findViewById(R.id.tv_price_fist);
      this.salePriceView = view.findViewById(R.id.tv_price_sale);
      // Fills the labels now if price and currency were set before the dialog was created.
      this.updatePrices();
   }
}
