/*
 * Builds the popup content anew on each show call: one TextView per added ActionItem, inside a
 * LinearLayout, wrapped in a PopupWindow dropped below the anchor. Items and the listener may be
 * set in either order before show. The listener is read only when an entry is tapped, so one set
 * after show still gets later taps.
 */
package black.video.converter.popmenu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Popup next to an anchor listing its action items, icon and title, in the order they were added,
 * along the LinearLayout orientation given (VERTICAL or HORIZONTAL). Tapping an item closes the
 * popup and calls the listener with the item's position and action id.
 */
public class QuickAction {

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	private final Context context;
	private final int orientation;
	private final ArrayList<ActionItem> actionItems = new ArrayList<ActionItem>();
	private OnActionItemClickListener listener;
	private PopupWindow window;

	public QuickAction(Context context, int orientation) {
		this.context = context;
		this.orientation = orientation;
	}

	public void addActionItem(ActionItem action) {
		actionItems.add(action);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		// 12 dp in pixels, used for the entry padding and the icon gap; a density of 2.0 gives 24
		// px.
		int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(orientation);
		for (int i = 0; i < actionItems.size(); i++) {
			// Captured per iteration, so each entry reports its own index.
			final int pos = i;
			ActionItem item = actionItems.get(i);
			TextView entry = new TextView(context);
			entry.setText(item.title);
			entry.setTextColor(0xFF212121);
			entry.setGravity(Gravity.CENTER_VERTICAL);
			entry.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
			entry.setCompoundDrawablePadding(padding);
			entry.setPadding(padding, padding, padding, padding);
			entry.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// window is the popup from the latest show call, and it closes before the
					// listener runs.
					window.dismiss();
					if (listener != null) {
						listener.onItemClick(QuickAction.this, pos, actionItems.get(pos).actionId);
					}
				}
			});
			list.addView(entry);
		}
		// The fourth argument makes the window focusable, so it takes key events such as back.
		window = new PopupWindow(list, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		window.showAsDropDown(anchor);
	}
}
