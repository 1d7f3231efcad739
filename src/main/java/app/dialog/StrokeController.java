/*
 * Edits one widget's name text and stroke in a dialog built in code, with a live preview. The
 * constructor fills in missing name data and pairs the widget with a preview in a StrokeHost.
 * onCreate lays out the preview, text field, stroke slider and Done button, each sized from the
 * screen width. The text watcher writes into the shared item and redraws the preview. Done passes
 * the item to the listener before closing.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.custom.MyText;
import com.zenritec.ios.lockscreen.custom.ViewProgressStroke;
import com.zenritec.ios.lockscreen.item.lock.ItemWidget;
import com.zenritec.ios.lockscreen.ui.ActivityEditTheme;

import app.theme.ui.ItemWidgetListener;
import app.weather.view.NameWidget;
import text.TextName;
import widget.StrokeResultListener;

/**
 * Editor dialog of the Name widget: a preview, the name field and the stroke slider; Done hands
 * the widget to the listener (the panel adds it).
 */
public final class StrokeController extends Dialog implements StrokeResultListener {
    public static final int DEFAULT_VALUE = 0;
    public final StrokeHost host;
    public final ItemWidgetListener listener;

    public StrokeController(ActivityEditTheme activity, ItemWidget itemWidget, ItemWidgetListener listener) {
        super(activity);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before setContentView,
        // which runs later in onCreate.
        requestWindowFeature(1);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
        // A widget with no name data gets a fresh TextName at percent 25, so onCreate can read its
        // text and stroke without null checks.
        if (itemWidget.itemTextName == null) {
            itemWidget.itemTextName = new TextName();
            itemWidget.itemTextName.percent = 25;
        }
        // The preview holds the same ItemWidget, so writes to the item show on its next draw.
        NameWidget preview = new NameWidget(activity);
        preview.setItemWidget(itemWidget);
        this.host = new StrokeHost(itemWidget, preview);
        this.listener = listener;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        // Padding is 1/25 of the screen width, so a 1080 px screen gives 43 px.
        int margin = width / 25;
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(margin, margin, margin, margin);
        host.previewView.setBackgroundResource(R.drawable.bg_widget);
        // The preview is 42% by 19% of the width, which is 453 by 205 px on a 1080 px screen.
        layout.addView(host.previewView, width * 42 / 100, width * 19 / 100);
        EditText name = new EditText(getContext());
        name.setSingleLine();
        name.setHint(R.string.your_name);
        name.setText(host.item.itemTextName.text);
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text goes straight into the shared item on every change, so it is kept even
                // if the dialog closes without Done.
                host.item.itemTextName.text = s.toString();
                host.previewView.invalidate();
            }
        });
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        layout.addView(name, -1, -2);
        ViewProgressStroke stroke = new ViewProgressStroke(getContext(), null);
        // The slider starts at the stored stroke and reports its results to this dialog.
        stroke.setPos(host.item.itemTextName.stroke);
        stroke.setStrokeResult(this);
        layout.addView(stroke, -1, (int) getContext().getResources().getDimension(R.dimen._25sdp));
        MyText done = new MyText(getContext());
        done.setText(R.string.done);
        done.setGravity(Gravity.CENTER);
        done.setTextColor(Color.parseColor("#3478f6"));
        // The size is in raw pixels at 4.3% of the width, which is 46.44 px on a 1080 px screen.
        done.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 4.3f / 100f);
        done.setOnClickListener(v -> {
            // The listener gets the item before cancel() closes the dialog.
            listener.onItemWidgetClick(host.item);
            cancel();
        });
        // The height is 11.5% of the width, so 1080 px gives 124 px.
        layout.addView(done, -1, width * 115 / 1000);
        setContentView(layout);
    }
}
